/*
 * Rewrites the asset listing that the superclass returns: each entry is cut to its first path
 * segment, and a sorted set drops duplicates and orders the names. The @Implements limits mark it
 * as applying only from UPSIDE_DOWN_CAKE on.
 */
package com.myproject.profilephoto;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.IOException;
import java.util.TreeSet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * The host's part: Robolectric 4.18.1 lists an asset folder with the files of its sub-folders
 * under their sub-paths ("part_1/thub_0.png") and without the sub-folders themselves, where
 * Android's AssetManager.list gives each child of the folder once, in name order ("part_1").
 * This shadow (named in robolectric.properties) lists as Android does.
 */
@Implements(value = AssetManager.class, minSdk = Build.VERSION_CODES.UPSIDE_DOWN_CAKE, isInAndroidSdk = false)
public class ShadowAssetFolders extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] names = ShadowArscAssetManager14.nativeList(ptr, path);
        // A null listing is passed on unchanged.
        if (names == null) return null;
        TreeSet<String> children = new TreeSet<>();
        // "part_1/thub_0.png", "part_1/thub_1.png" and "a.png" become "a.png" and "part_1".
        for (String name : names) children.add(name.split("/")[0]);
        return children.toArray(new String[0]);
    }
}
