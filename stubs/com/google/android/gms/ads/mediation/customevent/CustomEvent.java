package com.google.android.gms.ads.mediation.customevent;

/**
 * Stand-in for the Mobile Ads SDK's CustomEvent: only the type, which names the custom event whose
 * extras a request carries.
 */
public interface CustomEvent {
}
