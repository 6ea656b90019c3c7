/*
 * Holds what an interstitial load uses: ad callbacks, an event listener, an executor, a latency
 * logger and the future of the current load. The static accessors take the loader as a parameter
 * instead of being instance methods. Only pendingLoad can change after construction.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * Loads interstitial ads: the load under way, the listeners of the ad, where their calls run and
 * where latency is logged.
 */
public final class InterstitialLoader {
    public Future<?> pendingLoad;
    private final AdViewCallbacks adListener;
    private final AdEventListener eventListener;
    private final Executor executor;
    private final LatencyLogger latencyLogger;

    public InterstitialLoader(AdViewCallbacks adListener, AdEventListener eventListener, Executor executor, LatencyLogger latencyLogger) {
        this.adListener = adListener;
        this.eventListener = eventListener;
        this.executor = executor;
        this.latencyLogger = latencyLogger;
    }

    public static void setPendingLoad(InterstitialLoader loader, Future<?> pendingLoad) {
        // Only replaces the reference; an earlier future is neither cancelled nor awaited here.
        loader.pendingLoad = pendingLoad;
    }

    public static AdViewCallbacks getAdListener(InterstitialLoader loader) {
        return loader.adListener;
    }

    public static AdEventListener getEventListener(InterstitialLoader loader) {
        return loader.eventListener;
    }

    public static Executor getExecutor(InterstitialLoader loader) {
        return loader.executor;
    }

    public static LatencyLogger getLatencyLogger(InterstitialLoader loader) {
        return loader.latencyLogger;
    }
}
