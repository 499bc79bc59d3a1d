package unnamed;

import android.content.Context;

/**
 * The app's glue to the ad services (the stand-ins in stubs/): the ids, the interstitials the
 * screens show when loaded, and the count of actions between two Facebook interstitials.
 */
public class AdHelper {
    public static final String bannerPlacementId = "banner_placement";
    public static final String bannerUnitId = "banner_unit";
    public static final String interstitialId = "interstitial_unit";
    public static final String facebookInterstitialId = "interstitial_placement";
    /** How many recorded actions make the Facebook interstitial show. */
    public static final int actionThreshold = 3;

    /** The Facebook interstitial recordAction shows; created by the first recordAction. */
    public static com.facebook.ads.InterstitialAd interstitialAd;
    /** The interstitial loadInterstitial creates; null until it runs. */
    public static InterstitialAd interstitial;
    /** The Facebook interstitial loadFacebookInterstitial creates; null until it runs. */
    public static com.facebook.ads.InterstitialAd facebookInterstitial;

    private static int actionCount;

    /**
     * Creates and loads interstitialAd when there is none, counts one action, and once the count
     * reaches threshold shows the ad if it has loaded; the count starts again after a show.
     */
    public static void recordAction(Context context, int threshold) {
        if (interstitialAd == null) {
            interstitialAd = new com.facebook.ads.InterstitialAd(context.getApplicationContext(), facebookInterstitialId);
            interstitialAd.loadAd();
        }
        actionCount++;
        if (actionCount >= threshold && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            actionCount = 0;
        }
    }

    /** Replaces interstitial with a new one for the ad unit id and starts loading it. */
    public static void loadInterstitial(Context context, String id) {
        interstitial = new InterstitialAd(context.getApplicationContext());
        interstitial.setAdUnitId(id);
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    /** Replaces facebookInterstitial with a new one for the placement id and starts loading it. */
    public static void loadFacebookInterstitial(Context context, String id) {
        facebookInterstitial = new com.facebook.ads.InterstitialAd(context.getApplicationContext(), id);
        facebookInterstitial.loadAd();
    }

    /** Whether the screens show their banner. */
    public static boolean isAdEnabled(Context context) {
        return true;
    }
}
