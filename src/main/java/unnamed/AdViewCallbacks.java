/*
 * Callbacks for ad view events: argument-free lifecycle notifications, app and custom events with
 * data, and size and window visibility changes; parameters are non-null by default.
 */
package unnamed;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface AdViewCallbacks {
    void onAdClicked();
    void onAdClosed();
    void onAdFailed();
    void onAdImpression();
    void onAdLeftApp();
    void onAdLoaded();
    void onAdOpened();
    void onAdRefresh();
    void onAppEvent(String name, String data);
    void onCustomEvent(String type, String data);
    void onSizeChanged(int width, int height);
    void onWindowVisibilityChanged(int visibility);
}
