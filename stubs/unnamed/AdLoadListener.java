// Stand-in for Google Mobile Ads' ad listener: no ad service is bundled, so it is never called.
package unnamed;

/** Told when an ad has loaded. */
public interface AdLoadListener {
    void onAdLoaded();
}
