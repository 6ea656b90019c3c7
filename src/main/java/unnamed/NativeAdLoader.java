/*
 * Wraps the Google Mobile Ads native flow for one ad unit. loadAd builds a new AdLoader with this
 * object as the loaded callback, and onNativeAdLoaded stores the ad and forwards it. Only one ad
 * is held at a time: a new arrival destroys the previous one, and destroy releases it and tells
 * the listener. When offline, the listener receives null, so it must accept a null ad.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Loads native ads for one ad unit and hands each to its listener (GoogleNativeAdView). It keeps
 * the last ad, so a listener set later gets it at once.
 */
public class NativeAdLoader implements NativeAd.OnNativeAdLoadedListener {
    public interface LoaderListener {
        void onAdLoaded(NativeAd nativeAd);

        void onRelease(boolean isReleased);
    }

    private final Context context;
    private final String adUnitId;
    private LoaderListener listener;
    private NativeAd nativeAd;

    public NativeAdLoader(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void setListener(LoaderListener listener) {
        this.listener = listener;
        if (nativeAd != null) {
            // Replays a cached ad straight away, so a listener set after loading still receives
            // it; the listener must not be null here.
            listener.onAdLoaded(nativeAd);
        }
    }

    /**
     * Offline no request is sent and the listener gets null.
     */
    public void loadAd() {
        // The offline path sends no request and does not update the cached ad.
        if (!ConnectivityReceiver.isNetworkAvailable(context)) {
            if (listener != null) {
                listener.onAdLoaded(null);
            }
            return;
        }
        // Builds a fresh AdLoader and request on each call, so repeated calls issue repeated
        // requests.
        new AdLoader.Builder(context, adUnitId).forNativeAd(this).build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        if (nativeAd != null) {
            // The previous ad is destroyed before it is replaced, so at most one native ad stays
            // alive.
            nativeAd.destroy();
        }
        nativeAd = ad;
        if (listener != null) {
            listener.onAdLoaded(ad);
        }
    }

    public boolean isLoaded() {
        return nativeAd != null;
    }

    /**
     * Pauses the video of the ad shown, if it has one.
     */
    public void pause() {
        if (nativeAd != null && nativeAd.getMediaContent() != null) {
            // getMediaContent is read twice; the video controller exists only on media content.
            nativeAd.getMediaContent().getVideoController().pause();
        }
    }

    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            // Clearing the field makes isLoaded false and stops setListener from replaying a
            // destroyed ad.
            nativeAd = null;
        }
        if (listener != null) {
            // onRelease is called with true even when no ad was held.
            listener.onRelease(true);
        }
    }
}
