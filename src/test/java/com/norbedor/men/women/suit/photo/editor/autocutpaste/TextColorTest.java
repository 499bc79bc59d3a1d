/*
 * Robolectric tests for AddBackgroundActivity opened with the "fromMain" extra, covering text
 * stickers and the colour background. Tapping the text tab sends an intent for TextActivity;
 * because a started activity does not run by itself here, runEditor builds the editor from that
 * intent, types or cancels, and returns its result to the screen with receiveResult. Stickers are
 * children of the stage view, the newest one last, and a double tap on a sticker sends an editor
 * intent carrying its current text. The colour test drives the first SeekBar of the picker dialog
 * and reads the canvas background.
 */
package com.norbedor.men.women.suit.photo.editor.autocutpaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.TextStickerView;

/** Text stickers through the text editor, and the colour background, on the screen as the start screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class TextColorTest {
    private AddBackgroundActivity activity;
    private RelativeLayout stage;

    @Before
    public void openScreen() {
        activity = Robolectric.buildActivity(AddBackgroundActivity.class,
                new Intent().putExtra("fromMain", true)).setup().get();
        // Runs work the screen posted during setup before the stage is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        stage = activity.findViewById(R.id.layout_stage);
    }

    /** Runs the editor on the intent the screen sent: types and confirms, or with null presses back. */
    private void runEditor(Intent editorIntent, String typed) {
        // The editor is built from the exact intent that was sent, so extras such as "text" reach
        // it.
        TextActivity editor = Robolectric.buildActivity(TextActivity.class, editorIntent).setup().get();
        if (typed == null) {
            editor.onBackPressed();
        } else {
            ((EditText) editor.findViewById(R.id.text_input)).setText(typed);
            editor.findViewById(R.id.text_done).performClick();
        }
        assertTrue(editor.isFinishing());
        ShadowActivity shadow = shadowOf(editor);
        // receiveResult matches the request code through the sent intent, so the screen's result
        // handler runs as if the editor had returned.
        shadowOf(activity).receiveResult(editorIntent, shadow.getResultCode(), shadow.getResultIntent());
    }

    /** Taps the text tab, types in the editor and confirms; returns the top stage child. */
    private TextStickerView addText(String typed) {
        activity.findViewById(R.id.tab_text_icon).performClick();
        Intent editorIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextActivity.class.getName(), editorIntent.getComponent().getClassName());
        runEditor(editorIntent, typed);
        // A newly added sticker is the stage's last child.
        return (TextStickerView) stage.getChildAt(stage.getChildCount() - 1);
    }

    private static void touch(View view, long downTime, long time, int action, float x) {
        // y is fixed at 10 and only x varies, which is enough for a horizontal drag and for taps.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Two quick taps on the sticker; returns the editor intent they sent. */
    private Intent doubleTap(View view) {
        // The times start a second ahead of the clock, so they come after any earlier gesture in
        // the same test.
        long t = SystemClock.uptimeMillis() + 1000;
        touch(view, t, t, MotionEvent.ACTION_DOWN, 10);
        touch(view, t, t + 50, MotionEvent.ACTION_UP, 10);
        touch(view, t + 150, t + 150, MotionEvent.ACTION_DOWN, 10);
        // The taps are 50 ms long and their downs are 150 ms apart, close enough to count as a
        // double tap.
        touch(view, t + 150, t + 200, MotionEvent.ACTION_UP, 10);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void confirmedTextBecomesAStickerOnTheStage() {
        int before = stage.getChildCount();
        TextStickerView sticker = addText("Hello");
        assertEquals(before + 1, stage.getChildCount());
        assertEquals("Hello", sticker.getText().toString());
    }

    @Test
    public void doubleTapEditsTheDraggedStickerInPlace() {
        TextStickerView sticker = addText("Hello");
        int count = stage.getChildCount();
        long t = SystemClock.uptimeMillis();
        touch(sticker, t, t, MotionEvent.ACTION_DOWN, 10);
        touch(sticker, t, t + 20, MotionEvent.ACTION_MOVE, 40);
        // The drag moves the sticker 30 px along x; its translation is read now and checked again
        // after the edit.
        touch(sticker, t, t + 40, MotionEvent.ACTION_UP, 40);
        float x = sticker.getTranslationX();

        Intent edit = doubleTap(sticker);
        // The editor intent carries the sticker's current text in the "text" extra.
        assertEquals("Hello", edit.getStringExtra("text"));
        runEditor(edit, "World");

        assertEquals(count, stage.getChildCount());
        // An edit updates the same sticker object in its stage slot instead of adding a new child.
        assertSame(sticker, stage.getChildAt(count - 1));
        assertEquals("World", sticker.getText().toString());
        assertEquals(x, sticker.getTranslationX(), 0.01f);
    }

    @Test
    public void cancelledEditKeepsTheTextAndTheNextTextIsNew() {
        TextStickerView sticker = addText("Hello");
        // After a cancelled edit the next add must create a new sticker rather than overwrite the
        // one the cancelled edit started from.
        runEditor(doubleTap(sticker), null);
        assertEquals("Hello", sticker.getText().toString());

        TextStickerView second = addText("Again");
        assertNotSame(sticker, second);
        assertEquals("Hello", sticker.getText().toString());
        assertEquals("Again", second.getText().toString());
    }

    /**
     * Searches the dialog's views depth first in child order and returns the first SeekBar found,
     * or null if there is none.
     */
    private static SeekBar firstSeekBar(View view) {
        if (view instanceof SeekBar)
            return (SeekBar) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SeekBar found = firstSeekBar(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void pickedColourBecomesTheBackground() {
        activity.findViewById(R.id.button_colour).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker starts from white; red to 0 leaves cyan.
        firstSeekBar(dialog.getWindow().getDecorView()).setProgress(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The picked colour is set on the canvas layout as a ColorDrawable background.
        assertEquals(Color.CYAN, ((ColorDrawable) activity.findViewById(R.id.layout_canvas).getBackground()).getColor());
    }
}
