// Stand-in for Google Mobile Ads' settings manager: no ad service is bundled.
package unnamed;

/** The one holder of the ads settings service, created under LOCK. */
public final class AdsSettingsManager {
    public static final Object LOCK = new Object();
    private static final AdsSettingsManager INSTANCE = new AdsSettingsManager();

    /** Null until created. */
    public AdsService service;

    private AdsSettingsManager() {
    }

    public static AdsSettingsManager getInstance() {
        return INSTANCE;
    }
}
