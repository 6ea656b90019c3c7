/*
 * Holds ad feature switches as FlagRegistry.Flag values, each with its default.
 */
package unnamed;

public final class AdFlags {
    /**
     * Whether a loader hands its own listeners to the loaded ad and tells them of the load.
     */
    public static final FlagRegistry.Flag<Boolean> loaderCallbacksEnabled = new FlagRegistry.Flag<>(true);
}
