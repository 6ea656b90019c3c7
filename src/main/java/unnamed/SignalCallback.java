/*
 * Future listener that relays a list of Uris or an error to a RemoteUriCallback, and on success
 * may also rewrite some of the Uris and pass them on through the zzv service.
 */
package unnamed;

import android.net.Uri;
import android.os.RemoteException;

import com.google.android.gms.ads.nonagon.signalgeneration.zzv;

import java.util.ArrayList;
import java.util.Iterator;

import javax.annotation.Nonnull;

public final class SignalCallback implements FutureListener {
    public final zzv signalService;
    public final RemoteUriCallback callback;

    @Override
    public final void onFailure(Throwable th) {
        try {
            RemoteUriCallback target = this.callback;
            // String.valueOf turns a null message into the text null before the Internal error:
            // prefix; a RemoteException from the callback is only logged.
            String valueOf = String.valueOf(th.getMessage());
            target.onError(valueOf.length() != 0 ? "Internal error: ".concat(valueOf) : new String("Internal error: "));
        } catch (RemoteException e) {
            Logger.error("", e);
        }
    }

    @Override
    public final void onSuccess(@Nonnull Object obj) {
        ArrayList list = (ArrayList) obj;
        try {
            this.callback.onSuccess(list);
            // Only when zzv.A3 holds for the service, each Uri that zzv.B3 accepts is rewritten by
            // zzv.J3 with the extra argument "1" and its string is given to N3's b; the callback
            // has already received the original list.
            if (zzv.A3(this.signalService)) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Uri uri = (Uri) it.next();
                    if (zzv.B3(uri)) {
                        uri = zzv.J3(this.signalService, uri, zzv.R3(this.signalService), "1");
                        zzv.N3(this.signalService).b(uri.toString());
                    }
                }
            }
        } catch (RemoteException e) {
            Logger.error("", e);
        }
    }

    public SignalCallback(zzv service, RemoteUriCallback callback) {
        this.signalService = service;
        this.callback = callback;
    }
}
