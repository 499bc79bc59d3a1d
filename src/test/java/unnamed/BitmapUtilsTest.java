/*
 * Checks three BitmapUtils helpers under Robolectric, so real Bitmap, Uri and cache-directory
 * calls run without a device. scaleTo is checked for fitting a box while keeping the aspect ratio.
 * applyMask is checked for giving the photo the cutout's alpha at the photo's size. loadScaled is
 * checked for bounding the longer side of a decoded file and for its null answer on a non-image.
 * Each test builds its own bitmaps or files, so the tests share no state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the save, background and feather jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {

    @Test
    public void scaleToFitsInsideKeepingAspect() {
        // The scale is the smaller of the two box-to-side ratios: 400x100 into 200x200 takes
        // min(0.5, 2) = 0.5, giving 200x50.
        Bitmap wide = BitmapUtils.scaleTo(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888), 200, 200);
        assertEquals(200, wide.getWidth());
        assertEquals(50, wide.getHeight());
        Bitmap tall = BitmapUtils.scaleTo(Bitmap.createBitmap(100, 400, Bitmap.Config.ARGB_8888), 200, 200);
        assertEquals(50, tall.getWidth());
        assertEquals(200, tall.getHeight());
        // Small sources are scaled up too: 10x20 takes min(20, 10) = 10, giving 100x200.
        Bitmap small = BitmapUtils.scaleTo(Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888), 200, 200);
        assertEquals(100, small.getWidth());
        assertEquals(200, small.getHeight());
    }

    @Test
    public void applyMaskGivesThePhotoTheCutoutsAlphaAtThePhotosSize() {
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // Columns 0-3 get opaque green and columns 4-5 get alpha 128; columns 6-7 are never set
        // and stay fully transparent.
        Bitmap cutout = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 6; x++) {
                cutout.setPixel(x, y, x < 4 ? Color.GREEN : Color.argb(128, 0, 255, 0));
            }
        }
        Bitmap result = BitmapUtils.applyMask(photo, cutout);
        // The result keeps the photo's colour and takes only the cutout's alpha, so an opaque
        // cutout pixel gives back pure red.
        assertEquals(Color.RED, result.getPixel(1, 3));
        int half = result.getPixel(4, 3);
        // The deltas of 1 and 2 leave room for rounding of the half-alpha pixel.
        assertEquals(128, Color.alpha(half), 1);
        assertEquals(255, Color.red(half), 2);
        assertEquals(0, Color.green(half));
        assertEquals(0, Color.alpha(result.getPixel(7, 3)));

        // A 16x12 photo with an 8x8 cutout checks that the result follows the photo's size, not
        // the cutout's.
        Bitmap bigger = BitmapUtils.applyMask(Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888), cutout);
        assertEquals(16, bigger.getWidth());
        assertEquals(12, bigger.getHeight());
    }

    @Test
    public void loadScaledBoundsTheLongerSide() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File png = new File(context.getCacheDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(png);

        // With a 200x100 source, a bound of 50 gives 50x25.
        Bitmap quarter = BitmapUtils.loadScaled(uri, context, 50);
        assertEquals(50, quarter.getWidth());
        assertEquals(25, quarter.getHeight());
        // A bound of 75 gives 75 wide, and the height of about 37.5 is checked with a delta of 1.
        Bitmap between = BitmapUtils.loadScaled(uri, context, 75);
        assertEquals(75, between.getWidth());
        assertEquals(37.5, between.getHeight(), 1);
        // A bound larger than the image leaves it at 200x100, so loadScaled never enlarges.
        Bitmap full = BitmapUtils.loadScaled(uri, context, 500);
        assertEquals(200, full.getWidth());
        assertEquals(100, full.getHeight());

        File text = new File(context.getCacheDir(), "note.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("no picture".getBytes("UTF-8"));
        }
        // Bytes that are no picture give null rather than an exception.
        assertNull(BitmapUtils.loadScaled(Uri.fromFile(text), context, 50));
    }
}
