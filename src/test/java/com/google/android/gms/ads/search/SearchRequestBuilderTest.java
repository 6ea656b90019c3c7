/*
 * Checks under Robolectric that the chained setters on zzb store custom-event extras, network
 * extras and adapter extras, and that zze sets the query text. The nested empty classes implement
 * the mediation interfaces only to supply class objects whose names key the stored bundles.
 */
package com.google.android.gms.ads.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.SearchRequestParams;

@RunWith(RobolectricTestRunner.class)
public class SearchRequestBuilderTest {
    /**
     * Empty implementations; only their Class objects and class names are used.
     */
    static class Event implements CustomEvent {}
    static class Adapter implements MediationAdapter {}
    static class Extras implements NetworkExtras {}

    @Test
    public void chainedSettersFillParamsAndQuery() {
        Bundle eventExtras = new Bundle();
        Bundle adapterExtras = new Bundle();
        Extras extras = new Extras();
        // Each setter returns the builder, so the calls chain; the NetworkExtras object is keyed
        // by its class, the two bundles by class name.
        zzb builder = new zzb().zzb(Event.class, eventExtras).zzc(extras).zzd(Adapter.class, adapterExtras);
        assertEquals(null, zzb.b(builder));
        builder.zze("shoes");
        SearchRequestParams params = zzb.a(builder);
        // assertSame checks that the very bundle passed in is kept, not an equal one.
        assertSame(eventExtras, params.customEventExtras.getBundle(Event.class.getName()));
        assertSame(adapterExtras, params.networkExtrasBundles.getBundle(Adapter.class.getName()));
        assertSame(extras, params.networkExtras.get(Extras.class));
        // The query only appears after zze is called.
        assertEquals("shoes", zzb.b(builder));
    }
}
