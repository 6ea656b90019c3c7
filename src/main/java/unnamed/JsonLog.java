/*
 * A holder class with one public static int and no behavior of its own.
 */
package unnamed;

/**
 * The JSON log of the ad code. ErrorDescriptionJson reads counter only to have this class loaded.
 */
public final class JsonLog {
    public static int counter;
}
