/*
 * Starts the signal work when a service connects, and does so at most once per owner. Under the
 * owner's lock it checks and sets a handled flag. It then submits a SignalTask to a shared task
 * executor and hands the returned future to a listener registered on the caller's executor.
 * Suspension is ignored.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.Future;

public final class ConnectionCallbacks implements ServiceClient.ConnectionListener {
	    public final LoaderListener listener;
	    public final TaskExecutor executor;
	    public final SignalLoader owner;
	    public ConnectionCallbacks(SignalLoader owner, LoaderListener listener, TaskExecutor executor) {
	        this.owner = owner;
	        this.listener = listener;
	        this.executor = executor;
	    }

	    @Override
	    public final void onConnected(Bundle connectionHint) {
	        synchronized (SignalLoader.getLock(owner)) {
	            if (SignalLoader.isHandled(owner)) {
	                return;
	            }
	            // The flag is set before the null check, so a missing client wrapper still counts
	            // as handled and later connections return early without starting anything.
	            SignalLoader.setHandled(owner, true);
	            SignalClientWrapper signalClientWrapper = SignalLoader.getClientWrapper(owner);
	            if (signalClientWrapper == null) {
	                return;
	            }
	            Future<?> signalTask = AdExecutors.taskExecutor.submit(
	                new SignalTask(this, signalClientWrapper, listener, executor));
	            executor.addListener(new SignalTaskListener(executor, signalTask),
	                AdExecutors.callbackExecutor);
	        }
	    }

	    @Override
	    public final void onConnectionSuspended(int cause) {}
	}
