/*
 * Either set or setException completes it; listeners added with addListener then run on the
 * executor given with each one.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzahb;

import java.util.concurrent.Executor;

/**
 * The pending outcome of an ad task: it takes the task's ad events and its result or failure,
 * and runs its listeners once it is done.
 */
public interface TaskExecutor {
    void execute(zzahb event);

    void set(Object result);

    void setException(Throwable t);

    boolean isCancelled();

    void addListener(Runnable listener, Executor executor);
}
