package unnamed;

import android.content.Context;

/**
 * Created by AddBackgroundActivity with its Context and kept for the activity's life; the screen
 * calls nothing else on it.
 */
public class ViewHelper {
    public ViewHelper(Context context) {
    }
}
