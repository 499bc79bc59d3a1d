/*
 * Robolectric tests that drive EraserActivity on a generated 64 x 48 photo and check what each
 * tool does to the view's working bitmap. Setup puts the photo in AppSettings, starts the activity
 * and then drains the main looper so that the eraser view exists before any test reads it. The
 * drag helper turns picture coordinates into touch coordinates, and the tests compare whole pixel
 * arrays taken before and after a gesture. The tests cover erasing, repairing, undo, redo and
 * reset, the zoom drag, the tool preview, the hand-off of the cut-out on done, and the back
 * dialog.
 */
package com.norbedor.men.women.suit.photo.editor.autocutpaste;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.norbedor.men.women.suit.photo.editor.demo.Im_StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AppSettings;
import unnamed.EraserView;

/**
 * EraserActivity as the start screen opens it: the picked photo in AppSettings.sourceBitmap and
 * its Uri as the intent's data. The brush starts 20 px wide, 50 px above the finger.
 */
@RunWith(RobolectricTestRunner.class)
public class EraserActivityTest {
    /**
     * Added to every touch y so that the brush centre, which sits this far above the finger, lands
     * on the row the test names.
     */
    private static final int OFFSET = 50;
    private EraserActivity activity;
    private EraserView view;

    /** A 64 x 48 opaque photo whose every pixel differs: red grows with x, green with y. */
    @Before
    public void openWithPickedPhoto() {
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 64; x++) {
                photo.setPixel(x, y, Color.rgb(x * 4, y * 5, 128));
            }
        }
        AppSettings.sourceBitmap = photo;
        // Cleared so that the done test can only see a cut-out written by this activity instance.
        AppSettings.cutoutBitmap = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EraserActivity.class)
                .setData(Uri.parse("content://media/external/images/media/7"));
        // setup() runs create, start and resume, and visible() attaches the window so that the
        // first layout happens and posts the view's creation.
        activity = Robolectric.buildActivity(EraserActivity.class, intent).setup().visible().get();
        // The eraser view is created in a runnable posted after the first layout.
        shadowOf(Looper.getMainLooper()).idle();
        view = activity.eraserView;
    }

    /** Sends a drag to the view whose brush centre goes from (x0, y) to (x1, y) in picture pixels. */
    private void drag(float x0, float x1, float y) {
        // The picture is centred in the screen width; for example, with a 480-wide screen and a
        // 400-wide bitmap, left is 40 and picture x 40 becomes touch x 80.
        float left = (activity.screenWidth - view.bitmapWidth) / 2f;
        // The picture is centred vertically in the view height, and OFFSET puts the finger below
        // the wanted brush row.
        float top = (activity.viewHeight - view.bitmapHeight) / 2f + OFFSET;
        touch(MotionEvent.ACTION_DOWN, x0 + left, y + top);
        touch(MotionEvent.ACTION_MOVE, x1 + left, y + top);
        // UP repeats the MOVE position, so the stroke ends where the move ended and adds no
        // further segment.
        touch(MotionEvent.ACTION_UP, x1 + left, y + top);
    }

    private void touch(int action, float x, float y) {
        // The down and event times are both 0 and metaState is 0; only the action and the position
        // matter to these strokes.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // dispatchTouchEvent runs synchronously, so the event can go back to the pool at once.
        event.recycle();
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The stride equals the width, so the array is row-major and index i is pixel (i % w, i /
        // w), as the tests decode it.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /** Distance from pixel (x, y)'s centre to the horizontal segment from (x0, y0) to (x1, y0). */
    private static double distance(int x, int y, int x0, int x1, int y0) {
        // The distance is measured from the pixel's centre, half a pixel in from its corner.
        double cx = x + 0.5, cy = y + 0.5;
        // dx is zero while the centre lies between x0 and x1, and otherwise it is the gap to the
        // nearer end; for pixel (30, y0) with x0 = 40, the centre (30.5, y0 + 0.5) gives
        // hypot(9.5, 0.5), which is about 9.51.
        return Math.hypot(cx < x0 ? x0 - cx : cx > x1 ? cx - x1 : 0, cy - y0);
    }

    @Test
    public void dragWithHardBrushErasesOnlyThePixelsUnderIt() {
        ((SeekBar) activity.findViewById(R.id.sb_border_smooth)).setProgress(0);
        int w = view.bitmapWidth, y0 = view.bitmapHeight / 2;
        int[] before = pixels(view.workingBitmap);
        drag(40, 120, y0);

        int[] after = pixels(view.workingBitmap);
        for (int i = 0; i < after.length; i++) {
            // A 20 px brush has radius 10: pixels closer than 9 must be fully cleared, pixels
            // beyond 11 must be bit-identical, and the 9 to 11 band may be partly cleared.
            double d = distance(i % w, i / w, 40, 120, y0);
            // Every pixel starts opaque, so any alpha of 0 afterwards can only come from the
            // stroke.
            assertEquals(255, Color.alpha(before[i]));
            if (d < 9) {
                assertEquals("erased at " + i % w + "," + i / w, 0, Color.alpha(after[i]));
            } else if (d > 11) {
                assertEquals("kept at " + i % w + "," + i / w, before[i], after[i]);
            }
        }
        // The view shows the cut picture centred: the stroke is see-through, the rest as it is.
        Bitmap screen = Bitmap.createBitmap(activity.screenWidth, activity.viewHeight, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        // These are the same integer centring offsets the view uses, so left + 80 lands in the
        // middle of the stroke's length.
        int left = (activity.screenWidth - w) / 2, top = (activity.viewHeight - view.bitmapHeight) / 2;
        assertEquals(0, Color.alpha(screen.getPixel(left + 80, top + y0)));
        assertEquals(before[5 * w + 5], screen.getPixel(left + 5, top + 5));
        // A single stroke leaves one step to undo and nothing to redo.
        assertTrue(activity.findViewById(R.id.buttonUndo).isEnabled());
        assertFalse(activity.findViewById(R.id.buttonRedo).isEnabled());
    }

    @Test
    public void repairWithAWiderBrushBringsEveryErasedPixelBack() {
        int[] before = pixels(view.workingBitmap);
        int y0 = view.bitmapHeight / 2;
        drag(40, 120, y0);
        assertEquals(0, Color.alpha(view.workingBitmap.getPixel(80, y0)));

        // Tab index 2 is repair; the mode is checked so that the second drag cannot silently erase
        // again.
        activity.tabLayout.getTabAt(2).select();
        assertEquals(EraserView.MODE_REPAIR, view.getMode());
        ((SeekBar) activity.findViewById(R.id.sb_circle_space)).setProgress(80);
        drag(40, 120, y0);
        // Repair restores pixels from the source, so the result matches the original exactly and
        // not just in alpha.
        assertArrayEquals(before, pixels(view.workingBitmap));
    }

    @Test
    public void undoAndRedoMoveBetweenSnapshots() {
        int[] original = pixels(view.workingBitmap);
        drag(20, 60, 20);
        int[] first = pixels(view.workingBitmap);
        drag(20, 60, 60);
        // History holds the original plus one snapshot per stroke: 1 + 2 = 3.
        assertEquals(3, view.history.size());
        ImageView undo = activity.findViewById(R.id.buttonUndo), redo = activity.findViewById(R.id.buttonRedo);

        undo.performClick();
        assertArrayEquals(first, pixels(view.workingBitmap));
        assertTrue(undo.isEnabled());
        assertTrue(redo.isEnabled());
        undo.performClick();
        assertArrayEquals(original, pixels(view.workingBitmap));
        // At the oldest snapshot there is nothing left to undo.
        assertFalse(undo.isEnabled());
        redo.performClick();
        assertArrayEquals(first, pixels(view.workingBitmap));
        assertTrue(undo.isEnabled());

        // A new stroke drops the snapshot that redo could still reach.
        drag(100, 140, 40);
        assertEquals(3, view.history.size());
        assertFalse(redo.isEnabled());
    }

    @Test
    public void resetShowsTheUntouchedPictureAndKeepsRedo() {
        int[] original = pixels(view.workingBitmap);
        drag(20, 60, 20);
        activity.findViewById(R.id.buttonReset).performClick();
        // Reset shows the first snapshot without clearing history, so undo becomes disabled while
        // redo can still go forward.
        assertArrayEquals(original, pixels(view.workingBitmap));
        assertFalse(activity.findViewById(R.id.buttonUndo).isEnabled());
        assertTrue(activity.findViewById(R.id.buttonRedo).isEnabled());
    }

    @Test
    public void zoomSliderScalesTheViewAndADragMovesIt() {
        int[] before = pixels(view.workingBitmap);
        // Tab index 3 is zoom; in this mode drags move the view, and the last assertion checks
        // that no pixel changed.
        activity.tabLayout.getTabAt(3).select();
        ((SeekBar) activity.findViewById(R.id.zoomSeekBar)).setProgress(50);
        assertEquals(1.5f, view.getScaleX(), 0.001f);
        assertEquals(1.5f, view.getScaleY(), 0.001f);

        // The finger moves 20 and 10 view pixels, 30 and 15 on screen at 1.5 times.
        drag(50, 70, 40);
        // Only x changed during this drag, so the y translation stays 0.
        assertEquals(30f, view.getTranslationX(), 0.01f);
        assertEquals(0f, view.getTranslationY(), 0.01f);
        // Raw view coordinates are used here: a new gesture moving 10 px down adds 15 px of y
        // translation at 1.5 times.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 100, 110);
        assertEquals(15f, view.getTranslationY(), 0.01f);
        assertArrayEquals(before, pixels(view.workingBitmap));
    }

    @Test
    public void mainOptionsButtonShowsItsSuitInThePreview() {
        // Tab index 0 holds the main options, whose first tool button sets the preview image.
        activity.tabLayout.getTabAt(0).select();
        activity.findViewById(R.id.toolButton_0).performClick();
        ImageView preview = activity.findViewById(R.id.brush_preview);
        // Robolectric records the resource id the preview drawable was loaded from.
        int shown = shadowOf(preview.getDrawable()).getCreatedFromResId();
        // The expected drawable depends on the static AppSettings.isFirstStyle, so the test holds
        // for either value.
        assertEquals(AppSettings.isFirstStyle ? R.drawable.alisaque1 : R.drawable.alisaque_11, shown);
    }

    @Test
    public void doneOpensFeatherWithTheCutOut() {
        int y0 = view.bitmapHeight / 2;
        drag(40, 120, y0);
        // Done passes the cut-out through AppSettings.cutoutBitmap rather than through the intent.
        activity.findViewById(R.id.done_button).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeatherActivity.class.getName(), next.getComponent().getClassName());
        Bitmap cutout = AppSettings.cutoutBitmap;
        assertEquals(view.bitmapWidth, cutout.getWidth());
        assertEquals(view.bitmapHeight, cutout.getHeight());
        assertArrayEquals(pixels(view.workingBitmap), pixels(cutout));
        assertEquals(0, Color.alpha(cutout.getPixel(80, y0)));
        // Row 2 is far from the stroke row, so the pixel there keeps its full alpha in the
        // cut-out.
        assertEquals(255, Color.alpha(cutout.getPixel(80, 2)));
    }

    @Test
    public void backAsksFirstThenCancelStaysAndOkReturnsToTheStartScreen() {
        activity.findViewById(R.id.backButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // In this dialog the positive button is the one that stays: nothing finishes and no screen
        // starts.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the dialog's posted dismissal before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.backButton).performClick();
        // The negative button leaves: it starts the start screen and finishes the eraser.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Im_StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
