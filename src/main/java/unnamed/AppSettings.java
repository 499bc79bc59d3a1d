package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * The values the screens hand each other. They are static, so they outlive the activity that set
 * them and every instance of a screen sees the same ones.
 */
public class AppSettings {
    /** The photo the start screen picked; EraserActivity copies and fits it. */
    public static Bitmap sourceBitmap;
    /** The cut-out EraserActivity's done button stores; FeatherActivity starts with it. */
    public static Bitmap cutoutBitmap;
    /** The height EraserActivity scales its picture to, once its canvas is measured. */
    public static int scaledHeight;
    /** Chooses EraserActivity's first style of preview buttons; false gives the second. */
    public static boolean isFirstStyle;
    /** Chooses AddBackgroundActivity's alternate swatch images; false gives the default set. */
    public static boolean useAlternateSet;
    /** EraserActivity's brush preview, as it stands after its style setup. */
    public static BitmapDrawable previewDrawable;
    /** Whether the cut-out has been feathered; a new cut-out clears it. */
    public static boolean featherApplied;
    /** Whether an effect has been applied to the cut-out; a new cut-out clears it. */
    public static boolean effectApplied;
    /** The file name of FeatherActivity's last save, then its full path once the share screen opens. */
    public static String savedImagePath;
    /** The path of AddBackgroundActivity's last save. */
    public static String lastSavedPath;
}
