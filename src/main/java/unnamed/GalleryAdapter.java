package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.List;

/**
 * The strip of saved cut-outs: one thumbnail per Uri, decoded small through the ContentResolver
 * when the item is bound. A Uri that cannot be read leaves its item empty. A tap hands that Uri to
 * listener.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.Holder> {

	public interface OnImagePickListener {
		void onImagePicked(Uri uri);
	}

	/** May be null, in which case taps do nothing. */
	public OnImagePickListener listener;

	private final Context context;
	private final List<Uri> uris;

	public GalleryAdapter(Context context, List<Uri> uris) {
		this.context = context;
		this.uris = uris;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(StickerAdapter.thumbnailView(context));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		holder.image.setImageBitmap(thumbnail(uris.get(position), BitmapUtils.dpToPx(context, 60)));
	}

	@Override
	public int getItemCount() {
		return uris.size();
	}

	/**
	 * Decodes the picture with the largest power-of-two subsampling that keeps both sides at least
	 * size pixels (a 1000x800 picture and size 60 give a sample of 8, 125x100). Returns null for a
	 * Uri that cannot be opened or holds no picture.
	 */
	private Bitmap thumbnail(Uri uri, int size) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			try (InputStream in = context.getContentResolver().openInputStream(uri)) {
				BitmapFactory.decodeStream(in, null, options);
			}
			if (options.outWidth <= 0 || options.outHeight <= 0)
				return null;
			int sample = 1;
			while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size)
				sample *= 2;
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			try (InputStream in = context.getContentResolver().openInputStream(uri)) {
				return BitmapFactory.decodeStream(in, null, options);
			}
		} catch (Exception | OutOfMemoryError e) {
			return null;
		}
	}

	final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
		final ImageView image;

		Holder(ImageView image) {
			super(image);
			this.image = image;
			image.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			int position = getAdapterPosition();
			if (listener != null && position != RecyclerView.NO_POSITION)
				listener.onImagePicked(uris.get(position));
		}
	}
}
