/*
 * Gathers search ad request settings in one builder: zzb, zzc and zzd forward custom-event bundles
 * and network extras straight into the SearchRequestParams it owns, zze stores the query, and each
 * returns this for chaining.
 */
package com.google.android.gms.ads.search;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;

import unnamed.SearchRequestParams;

public final class zzb {
    public String b;
    public final SearchRequestParams a = new SearchRequestParams();

    public final zzb zzb(Class<? extends CustomEvent> adapterClass, Bundle serverParameters) {
        this.a.addCustomEventExtrasBundle(adapterClass, serverParameters);
        return this;
    }

    public final zzb zzc(NetworkExtras networkExtras) {
        this.a.addNetworkExtras(networkExtras);
        return this;
    }

    public final zzb zzd(Class<? extends MediationAdapter> adapterClass, Bundle networkExtras) {
        this.a.addNetworkExtrasBundle(adapterClass, networkExtras);
        return this;
    }

    /**
     * Static reads of the builder's state return the live field rather than a copy, so later
     * chained calls still show through.
     */
    public static SearchRequestParams a(zzb builder) {
        return builder.a;
    }

    public static String b(zzb builder) {
        return builder.b;
    }

    public final zzb zze(String query) {
        this.b = query;
        return this;
    }
}
