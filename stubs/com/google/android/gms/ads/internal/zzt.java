package com.google.android.gms.ads.internal;

import android.util.Log;

/**
 * Stand-in for the Mobile Ads SDK's internal service holder (zzt): only its exception reporter,
 * which logs each exception under the tag it is given instead of sending it anywhere.
 */
public final class zzt {
    private static final Reporter REPORTER = new Reporter();

    public static Reporter zzo() {
        return REPORTER;
    }

    public static final class Reporter {
        public void r(Throwable th, String tag) {
            Log.e("Ads", tag, th);
        }
    }
}
