/*
 * A Runnable that resolves the loader's event listener at run time and posts a zzahb event named
 * "loaded" with code 0. It is the success counterpart of LoadFailureEventTask.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzahb;

/**
 * Sends the "loaded" event to the loader's event listener.
 */
public final class LoadSuccessEventTask implements Runnable {
    private final InterstitialAdLoadListener listener;

    public LoadSuccessEventTask(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        InterstitialLoader.getEventListener(listener.loader).onEvent(new zzahb("loaded", 0));
    }
}
