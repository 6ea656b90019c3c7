/*
 * A single shared slot that carries one bitmap between screens. The setter replaces what is held,
 * the getter returns the last bitmap set or null before any, and the bitmap stays referenced until
 * it is replaced.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Hands a picture from one screen to the next it opens.
 */
public class BitmapStore {
    private static BitmapStore instance;
    private Bitmap bitmap;

    public static BitmapStore getInstance() {
        if (instance == null) {
            instance = new BitmapStore();
        }
        return instance;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
