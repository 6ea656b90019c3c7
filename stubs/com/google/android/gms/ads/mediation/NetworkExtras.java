package com.google.android.gms.ads.mediation;

/**
 * Stand-in for the Mobile Ads SDK's NetworkExtras: only the type of the extras a request carries
 * for one ad network.
 */
public interface NetworkExtras {
}
