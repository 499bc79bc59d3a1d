package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A picture sticker on the stage: the drawable of its StickerInfo fitted in its box, which a drag
 * moves. A touch shows a frame round it; the caller hides it again with setBorderVisibility(false)
 * when something else is selected. Touches are reported through callback only, never through
 * DragTouchListener.TouchCallback, since the screen treats those views as photos.
 */
public class StickerView extends ImageView {

	/** onTouchDown runs when a finger goes down on the sticker, onTouchUp when it lifts. */
	public interface TouchCallback {
		void onTouchDown(View view);

		void onTouchUp(View view);
	}

	/** May be null; it is read on each touch, so it can be set after the view is added. */
	public TouchCallback callback;

	private final GradientDrawable border = new GradientDrawable();

	public StickerView(Context context) {
		super(context);
		int px = BitmapUtils.dpToPx(context, 2);
		border.setColor(Color.TRANSPARENT);
		border.setStroke(px, Color.WHITE);
		setPadding(px, px, px, px);
		setScaleType(ScaleType.FIT_CENTER);

		DragTouchListener touchListener = new DragTouchListener();
		// The caller's onTouchDown clears every frame, so the frame is shown after it.
		touchListener.callback = new DragTouchListener.TouchCallback() {
			@Override
			public void onTouchCallback(View view) {
				if (callback != null)
					callback.onTouchDown(view);
				setBorderVisibility(true);
			}

			@Override
			public void onTouchUpCallback(View view) {
				if (callback != null)
					callback.onTouchUp(view);
			}
		};
		setOnTouchListener(touchListener);
	}

	/**
	 * Shows info.resId in a width x height box whose top-left corner is at (x, y) of the parent,
	 * turned by info.rotation. Set before the view is added: the parent takes the box size from
	 * these layout params.
	 */
	public void setComponentInfo(StickerInfo info) {
		setImageResource(info.resId);
		setLayoutParams(new ViewGroup.LayoutParams(info.width, info.height));
		setTranslationX(info.x);
		setTranslationY(info.y);
		setRotation(info.rotation);
	}

	public void setBorderVisibility(boolean visible) {
		setBackground(visible ? border : null);
	}
}
