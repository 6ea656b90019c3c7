/*
 * A callback pair for a future's outcome: onSuccess gets the value and onFailure gets the cause.
 */
package unnamed;

/**
 * Told the outcome of a future: its value, or what made it fail.
 */
public interface FutureListener<V> {
    void onSuccess(V result);

    void onFailure(Throwable t);
}
