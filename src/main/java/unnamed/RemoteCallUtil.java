/*
 * Calls a listener with the current value of an atomic holder and does nothing when the holder is
 * empty. A failure from RemoteException or NullPointerException is logged instead of thrown.
 */
package unnamed;

import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicReference;

public final class RemoteCallUtil {
  public static <T> void invokeListenerSafely(
      final AtomicReference<T> holder, final RemoteListener<T> listener) {
    // A single read means the null check and the dispatch see the same value.
    final T value = holder.get();

    if (value != null) {
      try {
        listener.dispatch(value);
      } catch (final RemoteException e) {
        Logger.error(("#007 Could not call remote method."), e);
      } catch (final NullPointerException e) {
        Logger.warning(
            ("NullPointerException occurs when invoking a method from a delegating listener."), e);
      }
    }
  }
}
