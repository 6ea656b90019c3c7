package unnamed;

import android.app.Activity;

/** The app's full-screen ad between screens. */
public class AdManager {
    public static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Shows the interstitial ad when one is loaded, then runs next. No interstitial is loaded
     * here (ads are not rebuilt), so next runs at once.
     */
    public void showAd(Activity activity, boolean force, Runnable next) {
        next.run();
    }
}
