/*
 * A Runnable that does its work only when run: it resolves the event listener of listener.loader
 * through InterstitialLoader.getEventListener and posts a zzahb event named "failed" with the
 * captured error's code.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzahb;

/**
 * Sends the "failed" event with the error's code to the loader's event listener.
 */
public final class LoadFailureEventTask implements Runnable {
    private final InterstitialAdLoadListener listener;
    private final AdErrorParcel error;

    public LoadFailureEventTask(InterstitialAdLoadListener listener, AdErrorParcel error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        InterstitialLoader.getEventListener(listener.loader).onEvent(new zzahb("failed", error.errorCode));
    }
}
