package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's VideoController (not served here): no video plays.
 */
public class VideoController {
    /**
     * Empty; the SDK's pauses a playing video.
     */
    public void pause() {
    }
}
