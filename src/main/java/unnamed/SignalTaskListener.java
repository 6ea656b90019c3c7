/*
 * Added as a listener of the result. Once the result is done and found cancelled, cancel(true)
 * stops the fetch, interrupting it if it is running.
 */
package unnamed;

import java.util.concurrent.Future;

/**
 * Run when the pending result is done: a cancelled result cancels its signal task.
 */
public final class SignalTaskListener implements Runnable {
    private final TaskExecutor result;
    private final Future<?> signalTask;

    public SignalTaskListener(TaskExecutor result, Future<?> signalTask) {
        this.result = result;
        this.signalTask = signalTask;
    }

    @Override
    public void run() {
        if (result.isCancelled()) {
            signalTask.cancel(true);
        }
    }
}
