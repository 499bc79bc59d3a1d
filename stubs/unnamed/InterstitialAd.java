// Stand-in for Google Mobile Ads' interstitial: no ad service is bundled; no ad ever loads.
package unnamed;

import android.content.Context;

/** A full-screen ad that never loads: isAdLoaded and delegate.isLoaded answer false, show does nothing. */
public class InterstitialAd {
    /** The loaded state the listener asks about. */
    public final Delegate delegate = new Delegate();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Does nothing: no ad ever loads, so the listener is never called. */
    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdLoadListener listener) {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    /** Answers whether the ad has loaded: never. */
    public static final class Delegate {
        public boolean isLoaded() {
            return false;
        }
    }
}
