/*
 * Adding again under the same class replaces the earlier entry, since Bundle and HashMap both
 * overwrite by key. The containers are final and public, so callers read them directly.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * The extras of a search ad request: custom-event and network bundles keyed by their class name,
 * network extras keyed by their class.
 */
public final class SearchRequestParams {
    public final Bundle customEventExtras = new Bundle();
    public final Bundle networkExtrasBundles = new Bundle();
    public final Map<Class<? extends NetworkExtras>, NetworkExtras> networkExtras = new HashMap<>();

    public void addCustomEventExtrasBundle(Class<? extends CustomEvent> adapterClass, Bundle extras) {
        customEventExtras.putBundle(adapterClass.getName(), extras);
    }

    /**
     * Keyed by the runtime class, so a subclass instance gets its own entry; null extras throw
     * NullPointerException at getClass.
     */
    public void addNetworkExtras(NetworkExtras extras) {
        networkExtras.put(extras.getClass(), extras);
    }

    public void addNetworkExtrasBundle(Class<? extends MediationAdapter> adapterClass, Bundle extras) {
        networkExtrasBundles.putBundle(adapterClass.getName(), extras);
    }
}
