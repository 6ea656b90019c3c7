/*
 * On each animation frame, interpolates the view's layout width and height linearly and requests a
 * new layout. It writes straight into the view's layout params, so the last frame's size stays
 * after the animation ends.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's layout size from one width and height to another.
 */
public class ResizeAnimation extends Animation {
    public final View view;
    public final int fromWidth, fromHeight, toWidth, toHeight;

    public ResizeAnimation(View view, int fromWidth, int fromHeight, int toWidth, int toHeight) {
        this.view = view;
        this.fromWidth = fromWidth;
        this.fromHeight = fromHeight;
        this.toWidth = toWidth;
        this.toHeight = toHeight;
    }

    /**
     * From 100 to 300 at time 0.25 gives (int)(100 + 200 * 0.25) = 150; the view must already have
     * layout params.
     */
    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        view.getLayoutParams().width = (int) (fromWidth + (toWidth - fromWidth) * interpolatedTime);
        view.getLayoutParams().height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
