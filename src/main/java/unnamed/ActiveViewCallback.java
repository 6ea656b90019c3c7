/*
 * Future listener that does nothing on success and, on failure, hands the throwable and the fixed
 * tag "ActiveViewListener.callActiveViewJs" to zzt.zzo().r.
 */
package unnamed;

import com.google.android.gms.ads.internal.zzt;

public final class ActiveViewCallback implements FutureListener<Object> {
    public final String tag;

    @Override
    public final void onSuccess(Object obj) {
    }

    @Override
    public final void onFailure(Throwable th) {
        zzt.zzo().r(th, this.tag);
    }

    public ActiveViewCallback(String str) {
        this.tag = "ActiveViewListener.callActiveViewJs";
    }
}
