/*
 * Thin static wrappers over android.util.Log at the error and warning levels; each passes the
 * throwable so its stack trace is logged.
 */
package unnamed;

import android.util.Log;

/**
 * The ad code's log, under the tag "Ads".
 */
public final class Logger {
    public static void error(String message, Throwable t) {
        Log.e("Ads", message, t);
    }

    public static void warning(String message, Throwable t) {
        Log.w("Ads", message, t);
    }
}
