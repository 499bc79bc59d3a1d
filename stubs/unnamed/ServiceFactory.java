// Stand-in for Google Mobile Ads' service factory: no ad service is bundled.
package unnamed;

/** Hands out the default ads service. */
public final class ServiceFactory {
    private ServiceFactory() {
    }

    public static AdsService getDefault() {
        return new AdsService();
    }
}
