/*
 * Finishes an interstitial load future. On either outcome it clears the loader's pending load and
 * notifies the listener holder. When the loaderCallbacksEnabled flag is on, it also queues success
 * or failure tasks on the loader's executor. Everything after error conversion runs while holding
 * the loader's monitor, so it is serialized with other code synchronized on that loader. If a
 * signals builder was given, the outcome is logged through the loader's latency logger.
 */
package unnamed;

public final class InterstitialAdLoadListener implements FutureListener {
	    public final ErrorMapper errorMapper;

	    public final SignalsBuilder signalsBuilder;

	    public final AdListener listenerHolder;

	    public final InterstitialLoader loader;

	    public InterstitialAdLoadListener(
	            InterstitialLoader loader,
	                    AdListener listenerHolder,
	                    SignalsBuilder signalsBuilder,
	                    ErrorMapper errorMapper) {
	        this.loader = loader;
	        this.listenerHolder = listenerHolder;
	        this.signalsBuilder = signalsBuilder;
	        this.errorMapper = errorMapper;
	    }

	    @Override
	    public void onSuccess(Object response) {

	        // Throws ClassCastException if the future produced anything other than a
	        // LoadedInterstitialAd.
	        LoadedAd result = (LoadedInterstitialAd) response;

	        synchronized (loader) {
	            InterstitialLoader.setPendingLoad(loader, null);

	            // The hub is wired before onAdLoaded, so the holder receives an ad whose hub
	            // already carries the loader's listeners.
	            if (FlagRegistry.current().get(AdFlags.loaderCallbacksEnabled).booleanValue()) {
	                AdEventHub eventHub = result.getEventHub();
	                eventHub.setAdListener(InterstitialLoader.getAdListener(loader));
	                eventHub.setEventListener(InterstitialLoader.getEventListener(loader));
	            }
	            listenerHolder.onAdLoaded(result);

	            // The flag is read again here rather than reused, so this step depends on the
	            // flag's value at this moment.
	            if (FlagRegistry.current().get(AdFlags.loaderCallbacksEnabled).booleanValue()) {
	                InterstitialLoader.getExecutor(loader).execute(new LoadSuccessTask(this));
	                InterstitialLoader.getExecutor(loader).execute(new LoadSuccessEventTask(this));
	            }

	            // With a null builder nothing is logged. Otherwise metadata and the response id
	            // come from the loaded ad, and success is marked true.
	            if (signalsBuilder != null) {
	                LatencyLogger latencyLogger = InterstitialLoader.getLatencyLogger(loader);
	                signalsBuilder.setMetadata(result.getAdResponse().metadata);
	                signalsBuilder.setResponseId(result.getResponseInfo().getResponseId());
	                signalsBuilder.setSuccess(true);
	                latencyLogger.log(signalsBuilder.build());
	            }
	        }
	    }

	    @Override
	    public void onFailure(Throwable throwable) {

	        // Conversion runs before the lock is taken, so only the notifications, queued tasks
	        // and logging below are serialized.
	        AdErrorParcel adErrorParcel =
	            this.errorMapper.getConverter().toAdError(throwable);

	        synchronized (this.loader) {

	            InterstitialLoader.setPendingLoad(this.loader, null);
	            errorMapper.getListener().notifyError(adErrorParcel);

	            if (FlagRegistry.current().get(AdFlags.loaderCallbacksEnabled).booleanValue()) {
	                InterstitialLoader.getExecutor(this.loader).execute(new LoadFailureTask(this, adErrorParcel));
	                InterstitialLoader.getExecutor(this.loader).execute(new LoadFailureEventTask(this, adErrorParcel));
	            }

	            // Reports the mapped error code together with the original throwable.
	            ErrorReporter.report(adErrorParcel.errorCode, throwable, "InterstitialAdLoader.onFailure");

	            if (this.signalsBuilder != null) {
	                LatencyLogger latencyLogger = InterstitialLoader.getLatencyLogger(this.loader);
	                signalsBuilder.setError(adErrorParcel);
	                signalsBuilder.setSuccess(false);
	                latencyLogger.log(signalsBuilder.build());
	            }

	            // Runs last, after the error notification, the queued tasks and the latency
	            // logging.
	            this.listenerHolder.onLoadFailed();
	        }
	    }
	}
