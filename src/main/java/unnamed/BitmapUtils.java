package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * The screens' bitmap work: sizes, decodes that keep memory bounded, and the mask that gives the
 * full-size photo the cut-out's shape.
 */
public class BitmapUtils {

    /** dp in pixels at the screen's density, rounded. */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The bitmap scaled, up or down, to the largest size that fits inside width x height with its
     * aspect ratio kept: a 400 x 100 bitmap in 200 x 200 becomes 200 x 50. Returns null when the
     * box is empty (a canvas not measured yet).
     */
    public static Bitmap scaleTo(Bitmap bitmap, int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int w = Math.max(1, Math.min(width, Math.round(bitmap.getWidth() * scale)));
        int h = Math.max(1, Math.min(height, Math.round(bitmap.getHeight() * scale)));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /** A mutable ARGB_8888 copy of the bitmap, which can be drawn on and saved. */
    public static Bitmap toSafeBitmap(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** The picture's outWidth and outHeight, read through the ContentResolver without its pixels. */
    public static BitmapFactory.Options decodeBounds(Uri uri, Context context) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        return options;
    }

    /**
     * The picture at the Uri, read through the ContentResolver, with its longer side at most
     * maxSide and its aspect ratio kept; a smaller picture keeps its size. It is decoded at the
     * largest power-of-two reduction that stays at least maxSide, then scaled to exactly maxSide,
     * so a big photo never needs its full size in memory. Null when the Uri holds no picture.
     */
    public static Bitmap loadScaled(Uri uri, Context context, int maxSide) throws IOException {
        BitmapFactory.Options options = decodeBounds(uri, context);
        int longer = Math.max(options.outWidth, options.outHeight);
        if (longer <= 0) {
            return null;
        }
        int sample = 1;
        while (longer / (sample * 2) >= maxSide && sample < longer) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (bitmap == null || Math.max(bitmap.getWidth(), bitmap.getHeight()) <= maxSide) {
            return bitmap;
        }
        Bitmap scaled = scaleTo(bitmap, maxSide, maxSide);
        bitmap.recycle();
        return scaled;
    }

    /**
     * The drawable resource decoded to fit inside width x height, aspect kept: decoded at a
     * power-of-two reduction that still covers the box, then scaled as scaleTo does.
     */
    public static Bitmap decodeResource(Context context, int resId, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height
                && sample < Math.max(options.outWidth, options.outHeight)) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return scaleTo(BitmapFactory.decodeResource(context.getResources(), resId, options), width, height);
    }

    /**
     * The photo's pixels with the cut-out's alpha, at the photo's size: where the cut-out is clear
     * the result is clear, where it is opaque the result is the photo. A cut-out of another size
     * is stretched over the photo.
     */
    public static Bitmap applyMask(Bitmap photo, Bitmap cutout) {
        Bitmap result = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(photo, 0, 0, null);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(cutout, null, new Rect(0, 0, photo.getWidth(), photo.getHeight()), paint);
        return result;
    }
}
