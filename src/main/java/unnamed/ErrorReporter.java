/*
 * Logs through Logger.error, so report(3, t, "load") gives the message "load: error 3" with t
 * attached.
 */
package unnamed;

/**
 * Reports an ad failure with its error code and where it happened.
 */
public final class ErrorReporter {
    public static void report(int errorCode, Throwable t, String where) {
        Logger.error(where + ": error " + errorCode, t);
    }
}
