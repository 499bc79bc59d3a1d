// Stand-in for Google Mobile Ads' banner view: no ad service is bundled; an empty view, no ad ever loads.
package unnamed;

import android.content.Context;
import android.view.View;

/** A banner: an empty view that never shows an ad. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Does nothing: no ad ever loads. */
    public void loadAd(AdRequest request) {
    }
}
