/*
 * A single-method callback that receives a settings Bundle and an extras Bundle to act on.
 */
package unnamed;

import android.os.Bundle;

public interface ConfigWriter {
    void applyConfig(Bundle settings, Bundle extras);
}
