/*
 * Single-method contract: launch takes no arguments, returns nothing and declares no checked
 * exceptions.
 */
package unnamed;

public interface Launchable {
    void launch();
}
