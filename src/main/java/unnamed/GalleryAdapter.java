package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * The strip of saved cut-outs: one thumbnail per Uri, decoded small (BitmapUtils.loadScaled) when
 * the item is bound. A Uri that cannot be read leaves its item empty. A tap hands that Uri to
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

	/** The picture with its longer side at most size pixels, or null for a Uri that cannot be read. */
	private Bitmap thumbnail(Uri uri, int size) {
		try {
			return BitmapUtils.loadScaled(uri, context, size);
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
