// Stand-in for Facebook Audience Network's AdListener: no ad service is bundled, so no method is ever called.
package com.facebook.ads;

/** Receives an ad's events. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
