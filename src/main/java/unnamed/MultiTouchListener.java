/*
 * Keeps per-gesture state in fields between events. ACTION_DOWN records the finger's raw position
 * and the offset from the view. ACTION_MOVE either drags with that offset or, with two fingers,
 * rotates by the change in angle. ACTION_POINTER_UP rebases the offset onto the finger that
 * remains. The moved flag carries through the gesture and decides at ACTION_UP whether the touch
 * also counts as a click. Every event is consumed while touch is enabled.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener of the sticker views. One finger drags the view; with rotation on, two fingers
 * turn it. A touch that ends within the touch slop of where it started is a click. Every event is
 * also handed to the optional GestureDetector (the text sticker's double tap).
 */
public class MultiTouchListener implements View.OnTouchListener {
    public boolean touchEnabled = true;
    public boolean rotateEnabled = false;
    public TouchCallbackListener callback;
    public GestureDetector gestureDetector;
    /**
     * The raw screen position at ACTION_DOWN, used only to measure distance against the touch
     * slop.
     */
    public float downRawX;
    public float downRawY;
    /**
     * The view position minus the raw finger position. Adding a later raw position to it gives the
     * view's new position.
     */
    public float offsetX;
    public float offsetY;
    /**
     * startAngle and startRotation are captured when the second finger lands, and every later move
     * rotates relative to them.
     */
    public double startAngle;
    public float startRotation;
    /**
     * Once true, dragging no longer waits for the slop and ACTION_UP reports no click; a
     * two-finger rotation start also sets it.
     */
    public boolean moved;

    public interface TouchCallbackListener {
        void onTouchDown2(View view);

        void onTouchClick2(View view);

        void onTouchUp2(View view);

        void onTouchMove2(View view);
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setRotateEnabled(boolean enabled) {
        this.rotateEnabled = enabled;
    }

    public void setOnTouchCallbackListener(TouchCallbackListener listener) {
        this.callback = listener;
    }

    public void setGestureDetector(GestureDetector detector) {
        this.gestureDetector = detector;
    }

    /**
     * The first two pointers in the parent's coordinates, which the view's own rotation does not
     * turn: x0, y0, x1, y1.
     */
    public static float[] inParent(View view, MotionEvent event) {
        float[] points = {event.getX(0), event.getY(0), event.getX(1), event.getY(1)};
        // The matrix applies the view's rotation and scale, and callers only ever take differences
        // between the mapped points.
        view.getMatrix().mapPoints(points);
        return points;
    }

    // Angle in degrees of the line from the first to the second pointer.
    public static double angle(View view, MotionEvent event) {
        float[] p = inParent(view, event);
        // atan2 returns -180 to 180 degrees; with the second finger straight below the first, dy
        // is positive and dx is 0, giving 90.
        return Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!touchEnabled) {
            // Returning false leaves the event to the view's own handling, and the detector is not
            // fed.
            return false;
        }
        if (gestureDetector != null) {
            // The detector sees every event, including ones the switch ignores, so its gesture
            // tracking runs alongside dragging.
            gestureDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // Example: the view at x 100 and the finger at raw x 250 give offsetX -150; when
                // the finger reaches 300, setX(150).
                offsetX = view.getX() - downRawX;
                offsetY = view.getY() - downRawY;
                moved = false;
                if (callback != null) {
                    callback.onTouchDown2(view);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Rotation starts only when the second pointer lands; a third pointer does not
                // reset the angle.
                if (rotateEnabled && event.getPointerCount() == 2) {
                    startAngle = angle(view, event);
                    startRotation = view.getRotation();
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays drags on from where the view now is, without a jump.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                float[] p = inParent(view, event);
                // getRawX is pointer 0's screen x. Adding the remaining pointer's parent-space
                // offset from pointer 0 gives that finger's raw x, so the next one-finger move
                // continues without a jump.
                offsetX = view.getX() - (event.getRawX() + p[2 * stays] - p[0]);
                offsetY = view.getY() - (event.getRawY() + p[2 * stays + 1] - p[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    // The slop comes from ViewConfiguration and is already scaled for screen
                    // density.
                    int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                    // Example: with slop 8 and the finger moved 3 and 4 pixels, the distance is 5,
                    // so the view stays put; once it passes 8, moved stays true.
                    if (moved || Math.hypot(event.getRawX() - downRawX, event.getRawY() - downRawY) > slop) {
                        moved = true;
                        // Raw screen coordinates are used because view-relative ones would shift
                        // as the view moves under the finger.
                        view.setX(event.getRawX() + offsetX);
                        view.setY(event.getRawY() + offsetY);
                    }
                } else if (rotateEnabled) {
                    // Example: start rotation 10, start angle 30 and current angle 75 give a
                    // rotation of 55.
                    view.setRotation((float) (startRotation + angle(view, event) - startAngle));
                }
                if (callback != null) {
                    // Fires on every move, including moves inside the slop and moves with more
                    // than one finger.
                    callback.onTouchMove2(view);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (callback != null) {
                    callback.onTouchUp2(view);
                    if (!moved) {
                        // A click is reported only when neither a drag nor a rotation happened,
                        // and only if a callback is set.
                        callback.onTouchClick2(view);
                    }
                }
                break;
        }
        // Every event is consumed while touch is enabled, so this listener receives the rest of
        // the gesture.
        return true;
    }
}
