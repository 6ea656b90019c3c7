package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.myproject.profilephoto.MaskImageView.EditingMaskImageView;

/**
 * The editor's photo filters: colour matrices that Android draws itself. applyFilter draws a
 * photo's original bitmap through one of them and puts the result and its position on the mask
 * view; callback, when set, is told which filter is chosen.
 */
public class FilterManager {
    public static final float[][] FILTERS = {
            // 0: the photo as it is
            {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0},
            // 1: grey
            {0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0, 0, 0, 1, 0},
            // 2: sepia
            {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0},
            // 3: inverted
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}};
    public final Activity activity;
    public Callback callback;

    public interface Callback {
        void selectFilter(int position);
    }

    public FilterManager(Activity activity) {
        this.activity = activity;
    }

    public void applyFilter(EditingMaskImageView view, Bitmap original, int position) {
        Bitmap filtered = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(FILTERS[position]));
        new Canvas(filtered).drawBitmap(original, 0, 0, paint);
        view.setFilteredBitmap(filtered);
        view.setFilteredPosition(position);
        if (callback != null) {
            callback.selectFilter(position);
        }
    }
}
