// Stand-in for Google Mobile Ads' banner size: no ad service is bundled.
package unnamed;

/** A banner size. */
public final class AdSize2 {
    /** The standard banner. */
    public static final AdSize2 DEFAULT_BANNER = new AdSize2();

    private AdSize2() {
    }
}
