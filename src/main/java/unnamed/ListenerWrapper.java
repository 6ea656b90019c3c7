/*
 * Subclass of ListenerBase that only holds the WrappedListener passed in.
 */
package unnamed;

public final class ListenerWrapper extends ListenerBase {
    public final WrappedListener listener;

    public ListenerWrapper(WrappedListener listener) {
        this.listener = listener;
    }
}
