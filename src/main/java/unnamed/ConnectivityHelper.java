/*
 * Negates ConnectivityReceiver.isNetworkAvailable for the context given at construction, so
 * isOffline is true when there is no connected active network.
 */
package unnamed;

import android.content.Context;

/**
 * Tells a view whether its context has no network.
 */
public class ConnectivityHelper {
    private final Context context;

    public ConnectivityHelper(Context context) {
        this.context = context;
    }

    public boolean isOffline() {
        return !ConnectivityReceiver.isNetworkAvailable(context);
    }
}
