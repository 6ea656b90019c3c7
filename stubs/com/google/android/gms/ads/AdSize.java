/*
 * Holds no width or height, unlike the SDK's.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdSize (not served here): the banner size, as a value only.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
