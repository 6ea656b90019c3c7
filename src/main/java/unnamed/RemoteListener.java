/*
 * Callers pass each listener to dispatch and must handle RemoteException.
 */
package unnamed;

import android.os.RemoteException;

/**
 * One call on a (possibly remote) listener.
 */
public interface RemoteListener<T> {
    void dispatch(T listener) throws RemoteException;
}
