/*
 * A remote callback for an app-open ad load. It is told of the loaded ad, or of failure as a bare
 * code or as an AdErrorParcel, and each call may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface AppOpenAdLoadCallback extends IInterface {
    void onAppOpenAdLoaded(AppOpenAd ad) throws RemoteException;

    void onLoadErrorCode(int errorCode) throws RemoteException;

    void onAdFailedToLoad(AdErrorParcel error) throws RemoteException;
}
