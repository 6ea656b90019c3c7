/*
 * A Runnable that resolves the ad listener of listener.loader when run, not when built, and calls
 * onAdLoaded on it; it pairs with LoadFailureTask.
 */
package unnamed;

/**
 * Tells the loader's ad listener that the ad loaded.
 */
public final class LoadSuccessTask implements Runnable {
    private final InterstitialAdLoadListener listener;

    public LoadSuccessTask(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        InterstitialLoader.getAdListener(listener.loader).onAdLoaded();
    }
}
