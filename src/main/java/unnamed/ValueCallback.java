/*
 * Callback interface that hands one value of any type to its receiver.
 */
package unnamed;

public interface ValueCallback {
    void apply(Object object);
}
