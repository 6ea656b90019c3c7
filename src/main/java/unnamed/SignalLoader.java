/*
 * Keeps the handled flag, its lock and the client behind static accessors that take the loader as
 * their argument.
 */
package unnamed;

/**
 * Loads signals once its client connects (see ConnectionCallbacks); the lock guards the handled
 * flag.
 */
public final class SignalLoader {
    private final Object lock = new Object();
    private final SignalClientWrapper clientWrapper;
    private boolean handled;

    public SignalLoader(SignalClientWrapper clientWrapper) {
        this.clientWrapper = clientWrapper;
    }

    public static Object getLock(SignalLoader loader) {
        return loader.lock;
    }

    public static boolean isHandled(SignalLoader loader) {
        return loader.handled;
    }

    /**
     * handled is a plain field, so read and write it only while synchronized on getLock(loader),
     * which keeps threads consistent.
     */
    public static void setHandled(SignalLoader loader, boolean handled) {
        loader.handled = handled;
    }

    public static SignalClientWrapper getClientWrapper(SignalLoader loader) {
        return loader.clientWrapper;
    }
}
