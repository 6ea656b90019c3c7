/*
 * Runs on an executor and makes one blocking fetch through the client's service. It then completes
 * the result with the entry or with the failure.
 */
package unnamed;

import android.os.RemoteException;

/**
 * Fetches the requested entry from the connected cache service into the pending result.
 */
public final class SignalTask implements Runnable {
    private final SignalClientWrapper clientWrapper;
    private final LoaderListener request;
    private final TaskExecutor result;

    public SignalTask(ConnectionCallbacks callbacks, SignalClientWrapper clientWrapper, LoaderListener request, TaskExecutor result) {
        this.clientWrapper = clientWrapper;
        this.request = request;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            result.set(clientWrapper.service.fetchCacheEntry(request));
        } catch (RemoteException | RuntimeException e) {
            result.setException(e);
        }
    }
}
