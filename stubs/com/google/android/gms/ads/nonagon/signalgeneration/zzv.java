package com.google.android.gms.ads.nonagon.signalgeneration;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Mobile Ads SDK's signal generator (zzv): when told to, it rewrites ad-click
 * URIs with its signals and queues them for its pinger, which only keeps them (no network here).
 */
public final class zzv {
    public final boolean rewriteClicks;
    public final String signals;
    public final Pinger pinger = new Pinger();

    public zzv(boolean rewriteClicks, String signals) {
        this.rewriteClicks = rewriteClicks;
        this.signals = signals;
    }

    public static boolean A3(zzv generator) {
        return generator.rewriteClicks;
    }

    /**
     * Whether the URI is an ad click, whose path holds "aclk".
     */
    public static boolean B3(Uri uri) {
        String path = uri.getPath();
        return path != null && path.contains("aclk");
    }

    public static Uri J3(zzv generator, Uri uri, String signals, String version) {
        return uri.buildUpon().appendQueryParameter("ms", signals).appendQueryParameter("v", version).build();
    }

    public static String R3(zzv generator) {
        return generator.signals;
    }

    public static Pinger N3(zzv generator) {
        return generator.pinger;
    }

    public static final class Pinger {
        public final List<String> queued = new ArrayList<>();

        public void b(String url) {
            queued.add(url);
        }
    }
}
