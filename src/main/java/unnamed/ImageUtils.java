package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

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
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The strength the mask screen's filters are built with (gamma 2, vignette centre 0.5). */
    public static int b = 2;
    /** The free-hand cut of the crop screen, set by CropView.crop(). */
    public static Bitmap cropResult;

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** Decodes an asset file, or returns null when it cannot be opened. */
    public static Bitmap getBitmapFromAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Trims the transparent margins: a new bitmap of the bounds of the pixels with any alpha. A
     * fully transparent bitmap has no bounds and throws IllegalArgumentException.
     */
    public static Bitmap a(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (pixels[y * w + x] >>> 24 != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }
}
