/*
 * A callback handed each ad event as a zzahb object.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzahb;

public interface AdEventListener {
    void onEvent(zzahb event);
}
