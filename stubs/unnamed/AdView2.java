// Stand-in for Google Mobile Ads' banner view: no ad service is bundled; an empty view, no ad ever loads.
package unnamed;

import android.content.Context;
import android.view.View;

/** A banner: an empty view that never shows an ad. */
public class AdView2 extends View {
    public AdView2(Context context) {
        super(context);
    }

    public void setAdSize(AdSize2 adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Does nothing: no ad ever loads. */
    public void loadAd(AdRequest request) {
    }
}
