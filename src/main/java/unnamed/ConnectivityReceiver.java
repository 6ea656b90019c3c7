/*
 * A BroadcastReceiver that ignores the intent's contents and runs one stored Runnable for each
 * broadcast it gets. It also offers a static check of the active network.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Runs its action on each connectivity change it is registered for.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    private final Runnable onChange;

    public ConnectivityReceiver(Runnable onChange) {
        this.onChange = onChange;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        onChange.run();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, and a network that exists but is not connected also counts
        // as unavailable.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }
}
