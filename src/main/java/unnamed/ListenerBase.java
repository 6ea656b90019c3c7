package unnamed;

/**
 * Base of the classes that wrap an ad listener.
 */
public abstract class ListenerBase {
}
