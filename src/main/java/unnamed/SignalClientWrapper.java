/*
 * Holds the cache service proxy that SignalTask fetches entries through; the field is set once and
 * never replaced.
 */
package unnamed;

/**
 * The connected client of the cache service that signals are loaded from.
 */
public final class SignalClientWrapper {
    public final CacheServiceProxy service;

    public SignalClientWrapper(CacheServiceProxy service) {
        this.service = service;
    }
}
