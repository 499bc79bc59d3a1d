package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A text sticker on AddBackgroundActivity's stage. setTextInfo shows a TextStickerInfo: the text
 * centred in a width x height box, placed at x, y through the view's translation (the same
 * translation DragTouchListener changes when the sticker is dragged) and turned by rotation.
 * getTextInfo hands the info back with the position the sticker has been dragged to.
 */
public class TextStickerView extends TextView {

    private TextStickerInfo info;
    private boolean borderVisible;
    private final Paint borderPaint = new Paint();

    public TextStickerView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
    }

    /**
     * The text's alpha is textColor's scaled by textAlpha percent, the background's is bgColor's
     * scaled by bgAlpha out of 255, so a transparent bgColor stays transparent. The text size is a
     * fifth of the box height.
     */
    public void setTextInfo(TextStickerInfo info) {
        this.info = info;

        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(info.width, info.height);
        } else {
            params.width = info.width;
            params.height = info.height;
        }
        setLayoutParams(params);
        setTranslationX(info.x);
        setTranslationY(info.y);
        setRotation(info.rotation);

        setText(info.text);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, info.height / 5f);
        setTypeface(info.fontName.isEmpty() ? Typeface.DEFAULT
                : Typeface.createFromAsset(getContext().getAssets(), info.fontName));
        setTextColor(scaleAlpha(info.textColor, info.textAlpha / 100f));
        setShadowLayer(info.shadowProgress, 0, 0, info.shadowColor);
        setBackgroundColor(scaleAlpha(info.bgColor, info.bgAlpha / 255f));
    }

    /** The info last set, with x and y where the sticker now stands. */
    public TextStickerInfo getTextInfo() {
        info.x = getTranslationX();
        info.y = getTranslationY();
        return info;
    }

    /** Shows or hides the frame round the box; a touch on the sticker shows it. */
    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    /** The frame is shown after the touch has been handled, since selecting first clears every frame. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
            setBorderVisibility(true);
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderVisible)
            canvas.drawRect(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight(), borderPaint);
    }

    private static int scaleAlpha(int color, float factor) {
        return Color.argb(Math.round(Color.alpha(color) * factor), Color.red(color), Color.green(color), Color.blue(color));
    }
}
