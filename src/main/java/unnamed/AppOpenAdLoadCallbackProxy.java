/*
 * Turns app-open ad load callbacks into binder calls. Each method writes its one argument into a
 * parcel from the base class and sends it with its own transaction code: 1 for a loaded ad, 2 for
 * an error code and 3 for an error parcel.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AppOpenAdLoadCallbackProxy extends BaseRemoteProxy implements AppOpenAdLoadCallback {
  public AppOpenAdLoadCallbackProxy(final IBinder binder) {
    super(binder, "com.google.android.gms.ads.internal.appopen.client.IAppOpenAdLoadCallback");
  }

  @Override
  public void onAppOpenAdLoaded(final AppOpenAd ad) throws RemoteException {
    final Parcel parcel = obtainParcel();

    parcel.writeStrongInterface(ad);

    transact(1, parcel);
  }

  @Override
  public void onLoadErrorCode(final int errorCode) throws RemoteException {
    final Parcel parcel = obtainParcel();

    parcel.writeInt(errorCode);

    transact(2, parcel);
  }

  @Override
  public void onAdFailedToLoad(final AdErrorParcel error) throws RemoteException {
    final Parcel parcel = obtainParcel();

    // Flag 0 is the default write flag, and writeTypedObject writes a null marker first, so a null
    // error can still be sent.
    parcel.writeTypedObject(error, 0);

    transact(3, parcel);
  }
}
