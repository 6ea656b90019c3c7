/*
 * Binder proxy for the remote ICacheService: each method writes the LoaderListener into a fresh
 * parcel, sends it with its own transaction code, reads one value from the reply and recycles the
 * reply before returning.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class CacheServiceProxy extends BaseRemoteProxy implements IInterface {
    public CacheServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.cache.ICacheService");
    }

    public final long getCacheSize(LoaderListener loader) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeTypedObject(loader, 0);
        // Codes 1, 2 and 3 pick the remote method and must match the service side; the reply is
        // recycled only after readLong, since a recycled parcel must not be read.
        Parcel parcel2 = transact(3, parcel);
        long readLong = parcel2.readLong();
        parcel2.recycle();
        return readLong;
    }

    public final CacheEntry fetchCacheEntry(LoaderListener loader) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeTypedObject(loader, 0);
        Parcel parcel2 = transact(1, parcel);
        CacheEntry entry = parcel2.readTypedObject(CacheEntry.CREATOR);
        parcel2.recycle();
        return entry;
    }

    public final CacheEntry fetchCacheEntryAlt(LoaderListener loader) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeTypedObject(loader, 0);
        Parcel parcel2 = transact(2, parcel);
        CacheEntry entry = parcel2.readTypedObject(CacheEntry.CREATOR);
        parcel2.recycle();
        return entry;
    }
}
