// Stand-in for Google Mobile Ads' logger: no ad service is bundled; it writes to the Android log.
package unnamed;

import android.util.Log;

/** Logs the ads code's errors. */
public final class Logger {
    private Logger() {
    }

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
