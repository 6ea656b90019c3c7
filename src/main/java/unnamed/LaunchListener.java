/*
 * Pairs a getter for an androidx custom-tabs session with a callback that receives the Activity
 * doing the launch.
 */
package unnamed;

import android.app.Activity;

import androidx.browser.customtabs.CustomTabsSession;

/**
 * Owns the custom-tabs session a page opens in, and is told once the page is launched.
 */
public interface LaunchListener {
    CustomTabsSession getSession();

    void onLaunched(Activity activity);
}
