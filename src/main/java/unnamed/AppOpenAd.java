package unnamed;

import android.os.IInterface;

/**
 * A loaded app-open ad, handed across processes as its binder.
 */
public interface AppOpenAd extends IInterface {
}
