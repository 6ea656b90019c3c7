/*
 * One shared instance holds the app's ad entry points. showAd runs the caller's next step, and two
 * native ad loaders are created lazily. Each loader is built on the application context and starts
 * loading as soon as it is made.
 */
package unnamed;

import android.app.Activity;

import com.myproject.profilephoto.utils.ProfilePhotoApplication;

/**
 * The app's full-screen ad between screens, and the loaders of its native ads.
 */
public class AdManager {
    /**
     * Google's sample native ad unit.
     */
    public static final String NATIVE_AD_UNIT = "ca-app-pub-3940256099942544/2247696110";

    public static AdManager instance;
    public NativeAdLoader homeNativeAd, exitNativeAd;

    public static AdManager getInstance() {
        // The instance is created on first use, with no locking.
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Shows the interstitial ad when one is loaded, then runs next. No interstitial is loaded
     * here, so next runs at once.
     */
    public void showAd(Activity activity, boolean force, Runnable next) {
        next.run();
    }

    /**
     * The home screen's native ad loader: made once, with its first load started.
     */
    public NativeAdLoader getHomeNativeAdId() {
        // The loader is cached, so its first load starts on the first call, and later calls get
        // the same loader without a new load.
        if (homeNativeAd == null) {
            homeNativeAd = newLoader();
        }
        return homeNativeAd;
    }

    /**
     * The exit sheet's native ad loader: made once, with its first load started.
     */
    public NativeAdLoader getExitNativeAdId() {
        if (exitNativeAd == null) {
            // The exit loader is separate from the home loader, so each screen has its own native
            // ad.
            exitNativeAd = newLoader();
        }
        return exitNativeAd;
    }

    private NativeAdLoader newLoader() {
        // The application context lets the loader outlive any activity. It needs
        // ProfilePhotoApplication.onCreate to have already run, or getInstance is null.
        NativeAdLoader loader = new NativeAdLoader(ProfilePhotoApplication.getInstance(), NATIVE_AD_UNIT);
        loader.loadAd();
        return loader;
    }
}
