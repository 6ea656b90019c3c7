/*
 * Each setter overwrites one fixed key in a private Bundle. build returns a copy, so setters
 * called afterwards do not change bundles already built.
 */
package unnamed;

import android.os.Bundle;

/**
 * Collects the signals of one ad load for the latency log.
 */
public final class SignalsBuilder {
    private final Bundle signals = new Bundle();

    public void setMetadata(String metadata) {
        signals.putString("metadata", metadata);
    }

    public void setResponseId(String responseId) {
        signals.putString("response_id", responseId);
    }

    public void setSuccess(boolean success) {
        signals.putBoolean("success", success);
    }

    /**
     * Only the error code is kept from the error.
     */
    public void setError(AdErrorParcel error) {
        signals.putInt("error_code", error.errorCode);
    }

    public Bundle build() {
        return new Bundle(signals);
    }
}
