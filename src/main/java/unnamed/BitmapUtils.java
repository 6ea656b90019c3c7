/*
 * Makes transformed copies of a bitmap through a Matrix and Bitmap.createBitmap. The source is
 * left unchanged, and the result is a new bitmap sized to the transformed bounds.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtils {

    /**
     * Returns a mirrored copy: direction 1 mirrors left to right, any other value top to bottom.
     */
    public static Bitmap flip(Bitmap bitmap, int direction) {
        Matrix matrix = new Matrix();
        if (direction == 1) {
            // A negative x scale mirrors around the left edge. createBitmap shifts the mapped
            // bounds back to the origin, so the result keeps the source's size.
            matrix.preScale(-1.0f, 1.0f);
        } else {
            matrix.preScale(1.0f, -1.0f);
        }
        // true turns on bilinear filtering.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Returns a copy turned clockwise by the given degrees; 90 turns a 40x20 bitmap into 20x40.
     */
    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Angles that are not multiples of 90 give a larger bitmap. For example, 45 degrees on a
        // 100x100 bitmap gives about 142x142, with empty corners.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
