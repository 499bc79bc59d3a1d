/*
 * Robolectric tests for the start screen's photo pick and for the share screen. writePng makes a
 * 60 x 40 red PNG in a temporary folder, and pick taps the pick button and returns the gallery
 * intent the screen sent. Each test answers that intent with receiveResult: a decodable image is
 * stored in AppSettings.sourceBitmap and its Uri is passed to EraserActivity, while a cancelled
 * pick or an undecodable file leaves the start screen where it is. The share test passes the file
 * path in the "uri" extra.
 */
package com.norbedor.men.women.suit.photo.editor.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.norbedor.men.women.suit.photo.editor.autocutpaste.EraserActivity;
import com.norbedor.men.women.suit.photo.editor.autocutpaste.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettings;

/** The start screen's photo pick into the eraser, and the share screen. */
@RunWith(RobolectricTestRunner.class)
public class StartShareTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File writePng(String name) throws IOException {
        File file = folder.newFile(name);
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoded pixels are exactly red.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Starts the launcher as the app starts (StartAppTest checks the manifest names it). */
    private static Activity startApp() {
        return Robolectric.buildActivity(Im_StartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    /** Taps the pick button; returns the gallery intent it sent. */
    private static Intent pick(Activity activity) {
        activity.findViewById(R.id.start_pick_button).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        return pick;
    }

    @Test
    public void pickedPhotoOpensTheEraserWithIt() throws Exception {
        Uri uri = Uri.fromFile(writePng("photo.png"));
        Activity start = startApp();
        Intent pick = pick(start);
        ShadowActivity shadow = shadowOf(start);

        // Answers the pick the way a gallery would, with the chosen Uri as the result's data.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        Intent eraser = shadow.getNextStartedActivity();
        assertEquals(EraserActivity.class.getName(), eraser.getComponent().getClassName());
        assertEquals(uri, eraser.getData());
        // The decoded photo keeps its 60 x 40 size when stored for the eraser.
        assertEquals(60, AppSettings.sourceBitmap.getWidth());
        assertEquals(40, AppSettings.sourceBitmap.getHeight());
    }

    @Test
    public void cancelledPickOrFileWithoutPictureStaysOnStart() throws Exception {
        // Cleared first so the final null check proves that the failed pick stored nothing.
        AppSettings.sourceBitmap = null;
        Activity start = startApp();
        Intent pick = pick(start);
        ShadowActivity shadow = shadowOf(start);

        // A cancelled pick with no data starts nothing and shows no message.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());

        File notPicture = folder.newFile("note.png");
        try (FileOutputStream out = new FileOutputStream(notPicture)) {
            // The file has a .png name but text content, so decoding it fails.
            out.write("not a picture".getBytes("UTF-8"));
        }
        pick = pick(start);
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notPicture)));

        // A failed decode is reported with the start_no_picture string.
        assertEquals(start.getString(R.string.start_no_picture), ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
        assertNull(AppSettings.sourceBitmap);
        assertFalse(start.isFinishing());
    }

    @Test
    public void shareScreenShowsTheFileAndSendsIt() throws Exception {
        File file = writePng("saved.png");
        Activity activity = Robolectric.buildActivity(Im_Share_Activity.class,
                new Intent().putExtra("uri", file.getPath()).putExtra("showTbg", true)).setup().get();

        // The share screen decodes the file at the given path for its preview.
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.share_image)).getDrawable()).getBitmap();
        assertEquals(60, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(30, 20));

        activity.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share button wraps a SEND intent in a chooser; the inner intent is held in
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The shared stream is a file Uri built from the same path.
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
