/*
 * Robolectric tests for GoogleNativeAdView placed in a bare activity with a NativeAdLoader tagged
 * "home". loadAd first shows one child that is not a NativeAdView; the test then calls the
 * loader's onNativeAdLoaded itself with a stub ad. That ad replaces the placeholder with a
 * rendered NativeAdView and fires the view's callback. The second test uses
 * ShadowConnectivityManager to remove the active network and broadcasts CONNECTIVITY_ACTION so the
 * view checks again. Offline the view holds no children and becomes GONE; once the network is back
 * it is VISIBLE with its one child.
 */
package com.ralrirex.googlead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;

import unnamed.NativeAdLoader;

@RunWith(RobolectricTestRunner.class)
public class GoogleNativeAdViewTest {
    /**
     * JUnit creates a new instance for every test, so each test gets a fresh activity and loader
     * from these initialisers.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final NativeAdLoader loader = new NativeAdLoader(activity, "home");

    private GoogleNativeAdView load() {
        GoogleNativeAdView view = new GoogleNativeAdView(activity, null);
        activity.setContentView(view);
        view.loadAd(activity, loader, false);
        return view;
    }

    @Test
    public void showsTheShimmerThenRendersTheAdHandedToTheLoader() {
        GoogleNativeAdView view = load();
        // A one-element array lets the lambda record the call, since a captured local must be
        // effectively final.
        boolean[] rendered = {false};
        view.setCallback(() -> rendered[0] = true);
        assertEquals(1, view.getChildCount());
        assertFalse(view.getChildAt(0) instanceof NativeAdView);

        // The stub supplies only a headline, so the body and call to action come from whatever the
        // base class returns.
        loader.onNativeAdLoaded(new NativeAd() {
            @Override
            public String getHeadline() {
                return "Headline";
            }
        });
        NativeAdView ad = (NativeAdView) view.getChildAt(0);
        // The rendered ad takes the place of the placeholder, so the count stays at 1 and does not
        // grow to 2.
        assertEquals(1, view.getChildCount());
        assertEquals("Headline", ((TextView) ad.getHeadlineView()).getText().toString());
        // Without a body or a call to action, those views are INVISIBLE rather than GONE, so they
        // keep their space in the layout.
        assertEquals(View.INVISIBLE, ad.getBodyView().getVisibility());
        assertEquals(View.INVISIBLE, ad.getCallToActionView().getVisibility());
        assertTrue(rendered[0]);
    }

    @Test
    public void collapsesOfflineAndShowsTheShimmerAgainOnline() {
        ShadowConnectivityManager network = shadowOf(activity.getSystemService(ConnectivityManager.class));
        // The default network info is saved before it is cleared, so it can be put back later to
        // simulate coming online.
        NetworkInfo online = activity.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        GoogleNativeAdView view = load();
        // Loading while offline adds no placeholder at all.
        assertEquals(0, view.getChildCount());
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Robolectric delivers broadcasts through the main looper, so it must be idled before the
        // receiver's effect can be seen.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, view.getVisibility());

        network.setActiveNetworkInfo(online);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, view.getVisibility());
        // Coming back online brings back the single placeholder child.
        assertEquals(1, view.getChildCount());
    }
}
