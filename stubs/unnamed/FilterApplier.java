package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * A stand-in for GPUImage's renderer (jp.co.cyberagent.android.gpuimage.GPUImage), which draws
 * with OpenGL ES, a device this host lacks. It keeps the filter it is given and hands back a new
 * bitmap of the picture, unfiltered.
 */
public class FilterApplier {
    public GPUImageFilter filter;

    public FilterApplier(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
