// Stand-in for Facebook Audience Network's Ad: no ad service is bundled; nothing ever implements it here.
package com.facebook.ads;

/** An ad, as the listeners receive it. */
public interface Ad {
}
