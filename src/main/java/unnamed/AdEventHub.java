/*
 * A mutable holder of two listeners. Each setter replaces its listener, a null clears it, and
 * nothing here calls either one.
 */
package unnamed;

/**
 * Holds the listeners a loaded ad's events go to.
 */
public final class AdEventHub {
    public AdViewCallbacks adListener;
    public AdEventListener eventListener;

    public void setAdListener(AdViewCallbacks adListener) {
        this.adListener = adListener;
    }

    public void setEventListener(AdEventListener eventListener) {
        this.eventListener = eventListener;
    }
}
