/*
 * Shared executors for ad work. One runs submitted tasks off the calling thread, and the other
 * runs each callback at once on whichever thread hands it over.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Where ad work runs: tasks on a background pool, completion listeners right on the thread that
 * completes.
 */
public final class AdExecutors {
    /**
     * A cached pool starts threads as needed and reuses idle ones, so it has no upper bound on
     * threads.
     */
    public static final ExecutorService taskExecutor = Executors.newCachedThreadPool();
    /**
     * No thread switch happens here: the runnable runs synchronously inside execute.
     */
    public static final Executor callbackExecutor = Runnable::run;
}
