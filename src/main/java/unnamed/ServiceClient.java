/*
 * Declares only the listener that a client's connect and suspend events are reported through.
 */
package unnamed;

import android.os.Bundle;

/**
 * A client of a bound service.
 */
public interface ServiceClient {
    /**
     * Told when the client connects to the service and when the connection is suspended.
     */
    interface ConnectionListener {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }
}
