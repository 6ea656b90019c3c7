/*
 * A mutable pair of bundles, settings and extras, with no behaviour of its own.
 */
package unnamed;

import android.os.Bundle;

/**
 * The settings and extras of an ad, as they stand now.
 */
public final class AdConfig {
    public Bundle settings;
    public Bundle extras;
}
