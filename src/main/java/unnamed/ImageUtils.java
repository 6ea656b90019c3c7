/*
 * Static helpers and shared values used across the screens: display metrics and pixel conversion,
 * asset decoding, trimming of transparent margins, the storage permission, cache writes, and the
 * keys and values of the mode and quality settings. Static fields such as cropResult and
 * lastClickTime live as long as the process and are shared by every screen, and nothing here
 * clears them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.myproject.profilephoto.activities.RequestPermissionsActivity;
import com.sjh.profilephotomaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shared helpers and values of the screens.
 */
public class ImageUtils {
    /**
     * Time (SystemClock.elapsedRealtime) of the last sticker click let through.
     */
    public static long lastClickTime;

    /**
     * Density-independent pixels to pixels at the device's density: 25 gives 25 at mdpi, 50 at
     * xhdpi.
     */
    public static int dpToPx(int dp) {
        // Rounded to the nearest pixel, so 25 dp at density 1.5 is 37.5 and becomes 38.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The strength the mask screen's filters are built with (gamma 2, vignette centre 0.5).
     */
    public static int filterStrength = 2;
    /**
     * The free-hand cut of the crop screen, set by CropView.crop().
     */
    public static Bitmap cropResult;

    public static int getScreenWidth() {
        // Resources.getSystem() is not tied to any activity, so this reads the system's display
        // metrics.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Screens in the LARGE size class or above.
     */
    public static boolean isTablet(Context context) {
        // The mask keeps only the size bits of screenLayout. The size constants ascend, so XLARGE
        // also passes.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Decodes an asset file, or returns null when it cannot be opened.
     */
    public static Bitmap getBitmapFromAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            // decodeStream gives null for data it cannot decode, so a null result can mean either
            // a missing file or a bad image.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Trims the transparent margins: a new bitmap of the bounds of the pixels with any alpha. A
     * fully transparent bitmap has no bounds and throws IllegalArgumentException.
     */
    public static Bitmap trimTransparent(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // The whole bitmap is copied as one int per pixel, so memory grows with width times
        // height.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The unsigned shift isolates the alpha byte, so any alpha above 0, even 1, counts
                // as content.
                if (pixels[y * w + x] >>> 24 != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // For example, in a 4x3 bitmap whose only visible pixel is at x 1, y 2, left and right are
        // 1 and top and bottom are 2, giving a 1x1 result.
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    /**
     * The home screen's rate dialog comes back on every this many back presses.
     */
    public static final int ratingInterval = 3;

    /**
     * The working mode of the editor, stored by the home screen's Free path.
     */
    public static final String modeKey = "mode";
    public static final String freeMode = "free";
    /**
     * The frame path's mode (set by FrameGridFragment): the picker needs the frame's cell count.
     */
    public static final String modeFixed = "fixed";

    /**
     * The picture quality setting; high and max show a wait dialog while the editor loads the photos.
     */
    public static final String qualityKey = "quality";
    public static final String qualityLow = "low";
    public static final String qualityHigh = "high";
    public static final String qualityMax = "max";

    /**
     * The icons of the editor's crop mode list, in the order of its items.
     */
    public static final int[] cropModeIcons = {R.drawable.crop_square, R.drawable.crop_portrait, R.drawable.crop_landscape};

    /**
     * Leaves the editor.
     */
    public static void closeEditor(Activity activity) {
        // Only finishes the activity; nothing is saved here.
        activity.finish();
    }

    public static boolean hasPermission(Activity activity) {
        // True only when the single permission named by RequestPermissionsActivity.PERMISSION is
        // granted.
        return ContextCompat.checkSelfPermission(activity, RequestPermissionsActivity.PERMISSION) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity) {
        // Request code 1 is the code the activity's onRequestPermissionsResult receives for this
        // request.
        ActivityCompat.requestPermissions(activity, new String[]{RequestPermissionsActivity.PERMISSION}, 1);
    }

    /**
     * Writes the bitmap as a PNG into the cache folder and returns the file's URI.
     */
    public static Uri saveBitmapToUri(Context context, Bitmap bitmap) {
        // Every call writes the same canvas.png, replacing the previous picture.
        File file = new File(context.getCacheDir(), "canvas.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write only prints its stack trace, and the file URI is returned either way.
            e.printStackTrace();
        }
        // This gives a file-scheme URI, unlike ImageFiles.writeTempFile, which gives a content
        // URI.
        return Uri.fromFile(file);
    }
}
