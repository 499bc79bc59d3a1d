/*
 * Robolectric tests for FeatherActivity, opened in the state EraserActivity leaves behind when its
 * done button is pressed. Setup writes a two-colour PNG photo to the cache folder and places the
 * photo's Uri and size and a mostly transparent cut-out in the static fields the activity reads.
 * The tests cover the feather slider, a full-size save and two kinds of failed save. Feathering
 * and saving finish on other threads and post their results to the main looper, so
 * runMainLooperUntil polls a condition while draining that looper.
 */
package com.norbedor.men.women.suit.photo.editor.autocutpaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettings;

/**
 * FeatherActivity as EraserActivity's done button opens it: the cut-out in AppSettings, the
 * photo's Uri and size and the cut-out in EraserActivity's statics.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatherActivityTest {
    private FeatherActivity activity;

    /** A 120 x 90 photo, red on the left, blue on the right; a 60 x 45 grey cut-out, opaque in (10,10)-(50,35). */
    @Before
    public void openFromEraser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        // The left half is red; the rectangle drawn next makes x 60 to 119 blue.
        photo.eraseColor(Color.RED);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        new Canvas(photo).drawRect(60, 0, 120, 90, paint);
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the saved photo's colours can be compared exactly.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The cut-out is half the photo's size in each direction and starts fully transparent.
        Bitmap cutout = Bitmap.createBitmap(60, 45, Bitmap.Config.ARGB_8888);
        paint.setColor(Color.GRAY);
        // The grey area covers x 10 to 49 and y 10 to 34; everything else in the cut-out stays at
        // alpha 0.
        new Canvas(cutout).drawRect(10, 10, 50, 35, paint);

        EraserActivity.imageUri = Uri.fromFile(file);
        // These values match the PNG's real size, which the full-size save is expected to
        // reproduce.
        EraserActivity.imageWidth = 120;
        EraserActivity.imageHeight = 90;
        EraserActivity.currentBitmap = cutout;
        AppSettings.cutoutBitmap = cutout;
        activity = Robolectric.buildActivity(FeatherActivity.class, new Intent(app, FeatherActivity.class))
                .setup().get();
    }

    @Test
    public void featherSliderSoftensTheEdge() throws Exception {
        SeekBar seekBar = activity.findViewById(R.id.seekbar_feather);
        seekBar.setProgress(5);
        // setProgress fires only onProgressChanged, so the stop-tracking callback, which starts
        // feathering, is called directly.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // Feathering shows a progress dialog that is dismissed once the result is ready.
        final Dialog progress = ShadowDialog.getLatestDialog();
        runMainLooperUntil(() -> !progress.isShowing());

        ImageView result = activity.findViewById(R.id.img_result);
        Bitmap feathered = ((BitmapDrawable) result.getDrawable()).getBitmap();
        // (10, 22) lies on the left edge of the opaque rectangle at mid-height, where feathering
        // should give a partial alpha.
        int edge = Color.alpha(feathered.getPixel(10, 22));
        assertTrue("edge alpha " + edge, edge > 0 && edge < 255);
        // (1, 1) is far from the rectangle, so it stays fully transparent.
        assertEquals(0, Color.alpha(feathered.getPixel(1, 1)));
    }

    @Test
    public void saveFullSizeWritesTheMaskedPhotoAndOpensAddBackground() throws Exception {
        activity.findViewById(R.id.layout_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_save_full_size).performClick();
        // peekNextStartedActivity leaves the intent in the queue so that the assertion below can
        // still take it.
        runMainLooperUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(AddBackgroundActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                activity.getString(R.string.app_external_path));
        // Only PNG files are counted; exactly one must appear after a single full-size save.
        File[] saved = dir.listFiles((d, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
        Bitmap png;
        try (FileInputStream in = new FileInputStream(saved[0])) {
            png = BitmapFactory.decodeStream(in);
        }
        assertNotNull(png);
        // A full-size save uses the photo's 120 x 90 size, not the cut-out's 60 x 45, so the mask
        // is stretched by 2 and its opaque area covers about (20, 20) to (100, 70).
        assertEquals(120, png.getWidth());
        assertEquals(90, png.getHeight());
        // (30, 45) and (90, 45) fall inside the stretched mask on either side of x 60, so they
        // keep the photo's red and blue; (5, 5) falls outside and is transparent.
        assertEquals(Color.RED, png.getPixel(30, 45));
        assertEquals(Color.BLUE, png.getPixel(90, 45));
        assertEquals(0, Color.alpha(png.getPixel(5, 5)));
    }

    @Test
    public void failedSavesCloseTheDialog() throws Exception {
        // The app folder's name is a link into a folder that is missing: the folder can't be made.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                activity.getString(R.string.app_external_path));
        // The link is made before the save starts, so the folder check runs against it.
        Files.createSymbolicLink(dir.toPath(), Paths.get("missing", "folder"));
        activity.findViewById(R.id.layout_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_save_full_size).performClick();
        waitForTheDialogToClose();
        assertEquals("Can't create directory to save image.", ShadowToast.getTextOfLatestToast());

        // The app folder's name is taken by a file: no size can be written. Full size turns
        // retrying on for the PNG save, the third size for the JPEG save; both give up.
        assertTrue(dir.delete() && dir.createNewFile());
        activity.findViewById(R.id.layout_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_save_full_size).performClick();
        waitForTheDialogToClose();
        activity.findViewById(R.id.layout_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_save_transperent).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_save_transperent).performClick();
        waitForTheDialogToClose();
        // The JPEG save was to be shared, so the out-of-space message shows.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    private void waitForTheDialogToClose() throws InterruptedException {
        final Dialog saving = ShadowDialog.getLatestDialog();
        runMainLooperUntil(() -> !saving.isShowing());
        // A failed save never starts the next screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Runs the main looper, where the save and feather threads post their dialogs' dismissal, for at most 20 s. */
    private static void runMainLooperUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // The sleep gives the worker thread time to run, and idle() then runs whatever it
            // posted.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last idle runs any work posted together with the change that ended the wait.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
