// Stand-in for Facebook Audience Network's AdError: no ad service is bundled; no error is ever reported.
package com.facebook.ads;

/** Why an ad failed to load. */
public class AdError {
}
