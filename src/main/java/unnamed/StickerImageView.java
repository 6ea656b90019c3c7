/*
 * start and stop look up the current drawable on each call. A plain bitmap from setBitmap is not
 * Animatable, so with one set both calls do nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture of a StickerView. An animated drawable (Animatable) is started and stopped with the
 * sticker.
 */
public class StickerImageView extends AppCompatImageView {

    public StickerImageView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void startImageAnimation() {
        if (getDrawable() instanceof Animatable) {
            ((Animatable) getDrawable()).start();
        }
    }

    /**
     * Also cancels any view Animation before stopping the drawable's own animation.
     */
    public void stopImageAnimation() {
        clearAnimation();
        if (getDrawable() instanceof Animatable) {
            ((Animatable) getDrawable()).stop();
        }
    }
}
