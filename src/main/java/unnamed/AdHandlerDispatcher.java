/*
 * Dispatches the error parcel fixed at construction to a listener by casting it to AdHandler and
 * calling onAdError; any other listener type throws ClassCastException.
 */
package unnamed;

import android.os.RemoteException;

public final class AdHandlerDispatcher implements RemoteListener {
    public final AdErrorParcel error;

    public AdHandlerDispatcher(AdErrorParcel error) {
        this.error = error;
    }

    @Override
    public final void dispatch(Object obj) throws RemoteException {
        ((AdHandler) obj).onAdError(this.error);
    }
}
