/*
 * A unit of work run through a single call that takes no arguments and returns nothing.
 */
package unnamed;

public interface ExecutableTask {
    void execute();
}
