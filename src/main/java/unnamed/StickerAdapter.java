package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The sticker strip: one square thumbnail per drawable in resIds. A tap hands that drawable's id
 * to listener.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {

	public interface OnStickerClickListener {
		void onStickerPicked(int resId);
	}

	/** May be null, in which case taps do nothing. */
	public OnStickerClickListener listener;

	private final Context context;
	private final int[] resIds;

	public StickerAdapter(Context context, int[] resIds) {
		this.context = context;
		this.resIds = resIds;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(thumbnailView(context));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		holder.image.setImageResource(resIds[position]);
	}

	@Override
	public int getItemCount() {
		return resIds.length;
	}

	/** A 60dp square ImageView with a 4dp margin, the item view of both strips. */
	static ImageView thumbnailView(Context context) {
		ImageView image = new ImageView(context);
		int size = BitmapUtils.dpToPx(context, 60);
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
		int margin = BitmapUtils.dpToPx(context, 4);
		params.setMargins(margin, margin, margin, margin);
		image.setLayoutParams(params);
		image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		return image;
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
				listener.onStickerPicked(resIds[position]);
		}
	}
}
