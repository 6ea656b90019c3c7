/*
 * onTouch drives everything from the masked action. Down records the start point and shows the
 * border, and a second finger starts a pinch. Each move either pinches or pans the bound view's
 * matrix, and up or cancel hides the border and may report a click. Every change to the view is
 * followed by constrainTranslation. The touched view replaces any view given to bindView, so
 * getScale and setScale act on the last view touched.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.myproject.profilephoto.MaskImageView.EditingMaskImageView;

/**
 * Touch listener of the photo in one cell of the editor (an EditingMaskImageView): one finger
 * pans the photo inside its cell and two fingers zoom it, always keeping the cell covered. The
 * cell's border shows while it is touched, and a touch that does not move is a click on the
 * shape.
 */
public class TextChangeListener implements View.OnTouchListener {
    public final Context context;
    public final Callback callback;
    public View borderView;
    public EditingMaskImageView view;
    public float lastX;
    public float lastY;
    public float downX;
    public float downY;
    public double lastDistance;
    public boolean moved;

    public interface Callback {
        void onShapeTouchClick(View view);

        void onScaleDown(View view);

        void onScaleMove(View view);

        void onScaleUp(View view);
    }

    public TextChangeListener(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setBorderView(View borderView) {
        this.borderView = borderView;
    }

    public void bindView(EditingMaskImageView view) {
        this.view = view;
    }

    /**
     * The zoom over the fit that covers the cell: 1 just after layout, 2 after zooming in twice as
     * far. Throws while no view is bound.
     */
    public float getScale() {
        return view.getScale() / view.minScale;
    }

    /**
     * Hands scaleAt the wanted absolute scale over the current one, about the centre: minScale
     * 1.5, current scale 3 and scale 2 give 2 * 1.5 / 3 = 1.
     */
    public void setScale(float scale) {
        view.scaleAt(scale * view.minScale / view.getScale(), view.viewWidth / 2, view.viewHeight / 2);
        view.constrainTranslation();
    }

    public static double distance(MotionEvent event) {
        return Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        view = (EditingMaskImageView) v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                if (borderView != null) {
                    borderView.setVisibility(View.VISIBLE);
                }
                break;
            // A second finger always rules out a click, even if neither finger moves.
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distance(event);
                moved = true;
                callback.onScaleDown(v);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    double distance = distance(event);
                    // A zero start distance, both fingers on one spot, is skipped to avoid
                    // dividing by zero. Otherwise each move applies only its own change, so going
                    // from 100 to 120 px scales by 1.2.
                    if (lastDistance > 0) {
                        view.scaleAt((float) (distance / lastDistance), view.viewWidth / 2, view.viewHeight / 2);
                        view.constrainTranslation();
                    }
                    lastDistance = distance;
                    callback.onScaleMove(v);
                } else {
                    // Panning follows every move, but only leaving the touch slop around the down
                    // point marks the touch as moved, so small jitter still counts as a click.
                    if (Math.hypot(event.getX() - downX, event.getY() - downY) > ViewConfiguration.get(context).getScaledTouchSlop()) {
                        moved = true;
                    }
                    view.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    view.constrainTranslation();
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays pans on from where it is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                // Without this, the next one-finger move would take its delta from a stale point
                // and jump.
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                callback.onScaleUp(v);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (borderView != null) {
                    borderView.setVisibility(View.GONE);
                }
                if (!moved && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    callback.onShapeTouchClick(v);
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this listener.
        return true;
    }
}
