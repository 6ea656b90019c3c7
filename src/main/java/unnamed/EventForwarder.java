/*
 * Passes each received event straight to the TaskExecutor given at construction, whose execute
 * decides how and where it runs.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzahb;

public final class EventForwarder implements AdEventListener {
    public final TaskExecutor taskExecutor;

    public EventForwarder(TaskExecutor taskExecutor) {
        this.taskExecutor = taskExecutor;
    }

    @Override
    public final void onEvent(zzahb event) {
        this.taskExecutor.execute(event);
    }
}
