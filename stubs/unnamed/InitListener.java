// Stand-in for Google Mobile Ads' initialization listener: no ad service is bundled, so it is never called.
package unnamed;

import android.content.Context;

/** Told when the ads service has initialized. */
public class InitListener {
    public InitListener(AdsSettingsManager manager, Context context) {
    }
}
