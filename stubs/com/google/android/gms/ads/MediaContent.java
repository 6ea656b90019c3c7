/*
 * Lacks the SDK's other media getters.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's MediaContent (not served here): a native ad's media.
 */
public interface MediaContent {
    VideoController getVideoController();
}
