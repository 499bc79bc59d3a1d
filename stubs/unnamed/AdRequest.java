// Stand-in for Google Mobile Ads' ad request: no ad service is bundled; a request carries nothing.
package unnamed;

/** A request for an ad, made with its Builder. */
public final class AdRequest {
    private AdRequest() {
    }

    /** Builds an empty request. */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
