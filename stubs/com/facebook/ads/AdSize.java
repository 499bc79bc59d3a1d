// Stand-in for Facebook Audience Network's AdSize: no ad service is bundled.
package com.facebook.ads;

/** A banner size. */
public final class AdSize {
    /** A full-width banner 50 dp high. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
