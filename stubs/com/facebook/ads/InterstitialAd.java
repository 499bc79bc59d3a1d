// Stand-in for Facebook Audience Network's InterstitialAd: no ad service is bundled; no ad ever loads.
package com.facebook.ads;

import android.content.Context;

/** A full-screen ad that never loads: isAdLoaded answers false and show does nothing. */
public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
    }
}
