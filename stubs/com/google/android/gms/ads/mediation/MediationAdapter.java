package com.google.android.gms.ads.mediation;

/**
 * Stand-in for the Mobile Ads SDK's MediationAdapter: only the type, which names the adapter
 * whose extras a request carries.
 */
public interface MediationAdapter {
}
