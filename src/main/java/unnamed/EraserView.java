package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.norbedor.men.women.suit.photo.editor.autocutpaste.EraserActivity;

/**
 * EraserActivity's canvas. It draws workingBitmap centred in a viewWidth x viewHeight view and
 * maps each touch from view coordinates to picture pixels by taking off that centring offset. The
 * zoom slider scales the view itself, and touch coordinates arrive already in the view's own
 * (unscaled) space, so no other mapping is needed.
 * <p>
 * Mode 0 erases and MODE_REPAIR paints sourceBitmap back, both with a round brush that follows
 * the finger eraseOffset pixels above it. Each stroke is committed to history when the finger
 * lifts. Undo, redo and reset are the activity's own code working on the public fields.
 */
public class EraserView extends View {
    public static final int MODE_REPAIR = 1;
    public static final int MODE_ZOOM = 2;
    public static final int MODE_MAGIC_ERASE = 3;
    public static final int MODE_MAGIC_RESTORE = 4;

    public String tag = "EraserView";
    /** The untouched picture at bitmapWidth x bitmapHeight, and its pixels in rows. */
    public Bitmap sourceBitmap;
    public int[] sourcePixels;
    /** The bitmap workingBitmap starts as; reset points workingBitmap back at it. */
    public Bitmap initialBitmap;
    /** The mutable ARGB_8888 picture being cut; onDraw reads this field on every draw. */
    public Bitmap workingBitmap;
    /** workingBitmap's pixels at the last touch in a magic mode, with touchPoint in picture pixels. */
    public int[] maskPixels;
    public PointF touchPoint;
    public int magicThreshold;
    public int bitmapWidth, bitmapHeight;
    /**
     * Pixel snapshots of workingBitmap, the first one the untouched picture, with one flip flag
     * each (a stroke's is false); historyIndex is the snapshot on screen.
     */
    public List<int[]> history = new ArrayList<>();
    public List<Boolean> flipHistory = new ArrayList<>();
    public int historyIndex;

    private final float left, top;
    private int mode;
    private int circleSpace, eraseOffset;
    private final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The stroke in progress in picture pixels, or null when there is none. */
    private Path strokePath;
    /** workingBitmap's pixels when the stroke began: each move redraws the whole path over them. */
    private int[] strokeBase;
    /** The brush centre in picture pixels, or in zoom mode the view point the drag started from. */
    private float lastX, lastY;

    public EraserView(Context context, Bitmap bitmap, int bitmapWidth, int bitmapHeight, int viewWidth, int viewHeight) {
        super(context);
        this.bitmapWidth = bitmapWidth;
        this.bitmapHeight = bitmapHeight;
        left = (viewWidth - bitmapWidth) / 2f;
        top = (viewHeight - bitmapHeight) / 2f;
        sourceBitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, false);
        sourcePixels = new int[bitmapWidth * bitmapHeight];
        sourceBitmap.getPixels(sourcePixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        initialBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        workingBitmap = initialBitmap;
        // A copy, since undo and redo rewrite sourcePixels in place when they mirror the source.
        history.add(sourcePixels.clone());
        flipHistory.add(false);
        historyIndex = 0;

        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.RED);
        outlinePaint.setStrokeWidth(2);
    }

    /** Ends any stroke in progress first, so a stroke never changes mode halfway. */
    public void setMode(int mode) {
        finishStroke();
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /** The brush's diameter in picture pixels, for erase and repair. */
    public void setCircleSpace(int circleSpace) {
        this.circleSpace = circleSpace;
    }

    /** How many pixels above the finger the brush works, so the finger does not hide it. */
    public void setEraseOffset(int eraseOffset) {
        this.eraseOffset = eraseOffset;
    }

    /** The blur radius of the brush's edge in pixels; 0 gives a hard edge. */
    public void setEraseSmooth(int eraseSmooth) {
        brushPaint.setMaskFilter(eraseSmooth > 0 ? new BlurMaskFilter(eraseSmooth, BlurMaskFilter.Blur.NORMAL) : null);
    }

    public void setMagicThreshold(int magicThreshold) {
        this.magicThreshold = magicThreshold;
    }

    public boolean canUndo() {
        return historyIndex > 0;
    }

    /** A mutable bitmapWidth x bitmapHeight copy of workingBitmap: the cut-out. */
    public Bitmap getResultBitmap() {
        return workingBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Commits the stroke in progress, if any: the snapshots after historyIndex are dropped,
     * workingBitmap's pixels are appended with flip flag false and historyIndex moves to them.
     * The activity's undo and redo buttons are then brought up to date.
     */
    public void finishStroke() {
        if (strokePath == null) {
            return;
        }
        strokePath = null;
        strokeBase = null;
        history.subList(historyIndex + 1, history.size()).clear();
        flipHistory.subList(historyIndex + 1, flipHistory.size()).clear();
        int[] snapshot = new int[bitmapWidth * bitmapHeight];
        workingBitmap.getPixels(snapshot, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        history.add(snapshot);
        flipHistory.add(false);
        historyIndex = history.size() - 1;
        invalidate();
        if (getContext() instanceof EraserActivity) {
            ((EraserActivity) getContext()).updateUndoButton();
            ((EraserActivity) getContext()).updateRedoButton();
        }
    }

    /**
     * Zoom mode moves the view with the finger: the view point under the finger stays the same
     * while the view follows, so the offset from the start point, times the scale, is added to
     * the translation on each move. A magic mode keeps the touched pixel and the pixels at that
     * moment; a touch outside the picture keeps nothing. Erase and repair mode draw a stroke.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        float x = event.getX() - left, y = event.getY() - top;
        if (mode == MODE_ZOOM) {
            if (action == MotionEvent.ACTION_DOWN) {
                lastX = event.getX();
                lastY = event.getY();
            } else if (action == MotionEvent.ACTION_MOVE) {
                setTranslationX(getTranslationX() + (event.getX() - lastX) * getScaleX());
                setTranslationY(getTranslationY() + (event.getY() - lastY) * getScaleY());
            }
        } else if (mode == MODE_MAGIC_ERASE || mode == MODE_MAGIC_RESTORE) {
            if (action == MotionEvent.ACTION_DOWN && x >= 0 && y >= 0 && x < bitmapWidth && y < bitmapHeight) {
                touchPoint = new PointF(x, y);
                maskPixels = new int[bitmapWidth * bitmapHeight];
                workingBitmap.getPixels(maskPixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
            }
        } else {
            y -= eraseOffset;
            if (action == MotionEvent.ACTION_DOWN) {
                startStroke(x, y);
            } else if (action == MotionEvent.ACTION_MOVE && strokePath != null) {
                strokePath.lineTo(x, y);
                drawStroke(x, y);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                finishStroke();
            }
        }
        return true;
    }

    /**
     * Erase takes alpha away under the brush (DST_OUT), so a soft edge leaves the picture
     * partly visible. Repair puts sourceBitmap, as it is at the stroke's start, behind the
     * picture at the same place (DST_OVER): erased pixels get their colour back and pixels
     * still opaque stay exactly as they are.
     */
    private void startStroke(float x, float y) {
        finishStroke();
        if (mode == MODE_REPAIR) {
            brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
            brushPaint.setShader(new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else {
            brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            brushPaint.setShader(null);
            brushPaint.setColor(Color.BLACK);
        }
        brushPaint.setStrokeWidth(circleSpace);
        strokeBase = new int[bitmapWidth * bitmapHeight];
        workingBitmap.getPixels(strokeBase, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        strokePath = new Path();
        strokePath.moveTo(x, y);
        // A zero-length segment with round caps draws one dab, so a tap works too.
        strokePath.lineTo(x, y);
        drawStroke(x, y);
    }

    /** Puts back the pixels from the stroke's start and draws the whole path over them. */
    private void drawStroke(float x, float y) {
        workingBitmap.setPixels(strokeBase, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        new Canvas(workingBitmap).drawPath(strokePath, brushPaint);
        lastX = x;
        lastY = y;
        invalidate();
    }

    /** The picture, and while a stroke is drawn a ring where the brush is. */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(workingBitmap, left, top, null);
        if (strokePath != null) {
            canvas.drawCircle(left + lastX, top + lastY, circleSpace / 2f, outlinePaint);
        }
    }
}
