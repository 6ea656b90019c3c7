package unnamed;

/**
 * An ad listener that a ListenerWrapper holds.
 */
public interface WrappedListener {
}
