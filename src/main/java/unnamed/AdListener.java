/*
 * A callback for the end of an ad load: the loaded ad on success, and no detail on failure.
 */
package unnamed;

/**
 * Told how an ad load ended.
 */
public interface AdListener {
    void onAdLoaded(LoadedAd ad);

    void onLoadFailed();
}
