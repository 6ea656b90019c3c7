package com.google.android.gms.ads.internal.util;

/**
 * Stand-in for the Mobile Ads SDK's internal utilities (util.zzt): only the type, which
 * CustomTabLauncher is handed and does not use.
 */
public final class zzt {
}
