/*
 * A remote callback told of an ad error. As a binder call it may throw RemoteException.
 */
package unnamed;

import android.os.RemoteException;

public interface AdHandler {
    void onAdError(AdErrorParcel error) throws RemoteException;
}
