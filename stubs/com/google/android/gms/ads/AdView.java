/*
 * Ad size and unit ID are ignored; the SDK's loadAd needs both set first.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads SDK's banner AdView (not served here). There is no ad server:
 * loadAd delivers nothing, so the banner stays empty unless a caller adds an ad view to it.
 */
public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
