package unnamed;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on with one finger (its translation) and, when scaleEnabled is set,
 * scales it with a two-finger pinch. The finger positions are mapped through the view's own
 * matrix into its parent's coordinates, so a view that is already moved, scaled or flipped still
 * follows the finger exactly. The defaults (enabled and translateEnabled true, scaleEnabled false)
 * give a plain drag, which both callers rely on.
 */
public class DragTouchListener implements View.OnTouchListener {

	/**
	 * onTouchCallback runs when a finger goes down on the view (the caller selects it there) and
	 * onTouchUpCallback when the last finger lifts.
	 */
	public interface TouchCallback {
		void onTouchCallback(View view);

		void onTouchUpCallback(View view);
	}

	/** When false, events still reach gestureDetector, but the view neither moves nor reports. */
	public boolean enabled = true;
	public boolean translateEnabled = true;
	public boolean scaleEnabled = false;
	/** A pinch never makes the view smaller than this factor of its size. */
	public float minimumScale = 0.5f;
	/** Gets every event first, when set (the double tap that edits a text sticker). */
	public GestureDetector gestureDetector;
	/** May be null. */
	public TouchCallback callback;

	/** The tracked finger and its last position in the parent's coordinates. */
	private int activePointerId = MotionEvent.INVALID_POINTER_ID;
	private float lastX, lastY;
	/** Finger distance and view scale when the pinch began; startSpan 0 means no pinch. */
	private float startSpan, startScale;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (gestureDetector != null)
			gestureDetector.onTouchEvent(event);
		if (!enabled)
			return false;

		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				activePointerId = event.getPointerId(0);
				track(view, event, 0);
				startSpan = 0;
				if (callback != null)
					callback.onTouchCallback(view);
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				if (scaleEnabled && event.getPointerCount() == 2) {
					startSpan = span(view, event);
					startScale = view.getScaleX();
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if (startSpan > 0 && event.getPointerCount() >= 2) {
					float scale = Math.max(minimumScale, startScale * span(view, event) / startSpan);
					view.setScaleX(scale);
					view.setScaleY(scale);
				} else {
					int index = event.findPointerIndex(activePointerId);
					if (index < 0)
						break;
					float[] point = toParent(view, event, index);
					if (translateEnabled) {
						view.setTranslationX(view.getTranslationX() + point[0] - lastX);
						view.setTranslationY(view.getTranslationY() + point[1] - lastY);
					}
					lastX = point[0];
					lastY = point[1];
				}
				break;

			// The drag goes on with a finger that stays down, from where that finger is, so the view
			// does not jump.
			case MotionEvent.ACTION_POINTER_UP:
				startSpan = 0;
				int upIndex = event.getActionIndex();
				int keepIndex = upIndex == 0 ? 1 : 0;
				activePointerId = event.getPointerId(keepIndex);
				track(view, event, keepIndex);
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				activePointerId = MotionEvent.INVALID_POINTER_ID;
				startSpan = 0;
				if (callback != null)
					callback.onTouchUpCallback(view);
				break;
		}
		return true;
	}

	private void track(View view, MotionEvent event, int index) {
		float[] point = toParent(view, event, index);
		lastX = point[0];
		lastY = point[1];
	}

	/** Distance between the first two fingers in the parent's coordinates. */
	private static float span(View view, MotionEvent event) {
		float[] a = toParent(view, event, 0);
		float[] b = toParent(view, event, 1);
		return (float) Math.hypot(a[0] - b[0], a[1] - b[1]);
	}

	/** The pointer's position mapped from the view's coordinates through its current transform. */
	private static float[] toParent(View view, MotionEvent event, int index) {
		float[] point = {event.getX(index), event.getY(index)};
		Matrix matrix = view.getMatrix();
		matrix.mapPoints(point);
		return point;
	}
}
