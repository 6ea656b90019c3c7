/*
 * Both calls cross a process boundary and fail with RemoteException when the receiving side is
 * gone.
 */
package unnamed;

import android.os.RemoteException;

import java.util.List;

/**
 * Remote receiver of the URIs a signal request produced, or of its error.
 */
public interface RemoteUriCallback {
    void onSuccess(List uris) throws RemoteException;

    void onError(String message) throws RemoteException;
}
