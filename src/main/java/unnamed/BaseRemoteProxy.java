/*
 * A generic binder client. obtainParcel starts a request with the interface descriptor, and
 * transact sends it and returns the checked reply. Typed proxies build their calls from these two
 * methods, writing arguments between them.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of a remote interface: parcels start with the interface token, and each call is
 * sent to the binder under its transaction code.
 */
public class BaseRemoteProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    public BaseRemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    public final Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        // The remote side checks this token against its own descriptor and rejects calls that do
        // not match.
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * Sends data under code and recycles it; returns the reply, past its exception header, for the
     * caller to read and recycle.
     */
    public final Parcel transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 makes a two-way call that blocks until the remote side has replied.
            binder.transact(code, data, reply, 0);
            // readException rethrows an exception the remote side wrote into the reply, so a
            // returned reply always holds a successful result.
            reply.readException();
        } catch (RemoteException | RuntimeException e) {
            // On failure the reply is recycled before rethrowing, so the caller only ever owns a
            // successful reply.
            reply.recycle();
            throw e;
        } finally {
            // data is recycled in every case, so callers must not touch it after transact.
            data.recycle();
        }
        return reply;
    }
}
