/*
 * A Runnable that resolves the loader's ad listener through InterstitialLoader.getAdListener only
 * when run, then calls onAdFailed with no arguments.
 */
package unnamed;

/**
 * Tells the loader's ad listener that the ad failed to load.
 */
public final class LoadFailureTask implements Runnable {
    private final InterstitialAdLoadListener listener;

    public LoadFailureTask(InterstitialAdLoadListener listener, AdErrorParcel error) {
        this.listener = listener;
    }

    @Override
    public void run() {
        InterstitialLoader.getAdListener(listener.loader).onAdFailed();
    }
}
