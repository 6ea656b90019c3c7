/*
 * Builds a fixed-size banner AdView with the constant unit id, adds it to the given container and
 * starts a load with a default request.
 */
package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Shows a banner ad in a screen's ad container.
 */
public class AdHelper {
    // Google's published sample banner unit, for test builds.
    public static final String BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";

    public static void loadAd(Activity activity, FrameLayout container) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(BANNER_AD_UNIT_ID);
        // The view is added before loading, so it is on screen when the ad arrives. Each call adds
        // another banner, so a container used twice holds two.
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
