// Stand-in for Google Mobile Ads' banner size: no ad service is bundled.
package unnamed;

/** A banner size. */
public final class AdSize {
    /** The standard banner. */
    public static final AdSize DEFAULT_BANNER = new AdSize();

    private AdSize() {
    }
}
