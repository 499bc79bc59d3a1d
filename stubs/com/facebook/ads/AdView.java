// Stand-in for Facebook Audience Network's AdView: no ad service is bundled; an empty view, no ad ever loads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner: an empty view that never shows an ad. */
public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** Does nothing: no ad ever loads. */
    public void loadAd() {
    }

    /** Kept for nothing: no event ever comes. */
    public void setAdListener(AdListener listener) {
    }

    public void destroy() {
    }
}
