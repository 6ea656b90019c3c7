package com.google.android.gms.internal.ads;

/**
 * Stand-in for the Mobile Ads SDK's ad event (zzahb): what happened, and the error code when it
 * is a failure (0 otherwise).
 */
public final class zzahb {
    public final String name;
    public final int errorCode;

    public zzahb(String name, int errorCode) {
        this.name = name;
        this.errorCode = errorCode;
    }
}
