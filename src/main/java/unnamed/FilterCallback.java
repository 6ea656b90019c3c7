/*
 * An abstract receiver with no receive logic of its own, plus one static Listener slot shared by
 * every instance and every screen.
 */
package unnamed;

import android.content.BroadcastReceiver;

/**
 * A broadcast receiver that reports to the screen stored in listener. The editor sets itself as
 * the listener and unregisters such a receiver when it has one; nothing makes one.
 */
public abstract class FilterCallback extends BroadcastReceiver {
    public static Listener listener;

    public interface Listener {
    }
}
