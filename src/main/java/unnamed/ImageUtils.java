package unnamed;

import android.content.res.Resources;

/**
 * Shared helpers of the editor. Only the members the sticker views use are here.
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
}
