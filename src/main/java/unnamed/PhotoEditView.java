/*
 * Draws one bitmap through a matrix that maps bitmap pixels to view coordinates. fit sets that
 * matrix lazily, once the view has a width, and the placed flag records that this is done.
 * setBitmap clears placed to recenter the picture. swapBitmap keeps the current matrix and
 * prescales it for the new size. Touch input posts translations and midpoint scales onto the same
 * matrix, and onDraw maps the bitmap bounds through it to draw the edit border.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * The shape overlay of the mask screen: a picture shown fitted in the middle of the view, which
 * one finger moves and two fingers scale. While in edit a border marks its bounds.
 */
public class PhotoEditView extends View {
    public Bitmap bitmap;
    /**
     * Maps bitmap pixels to view coordinates; fit, swapBitmap and touch handling all change it,
     * and onDraw reads it.
     */
    public Matrix matrix = new Matrix();
    public boolean placed;
    public boolean inEdit = true;
    public Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * lastSpan is 0 whenever no pinch is active, which turns off scaling in ACTION_MOVE.
     */
    public float lastX, lastY, lastSpan;

    public PhotoEditView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        // A stroke of 2 dp, converted to pixels with the display density.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Shows bitmap fitted into the middle of the view.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Clearing placed makes the next fit recenter and rescale the picture for the new bitmap.
        placed = false;
        invalidate();
    }

    /**
     * Swaps the picture for bitmap, shown in the same place at the same size.
     */
    public void swapBitmap(Bitmap bitmap) {
        // fit runs first so the matrix is valid before it is reused.
        fit();
        if (placed) {
            // placed is only true while an old bitmap exists. Example: old 200x100, new 400x200
            // gives a prescale of 0.5, so the new picture covers the same area on screen.
            matrix.preScale((float) this.bitmap.getWidth() / bitmap.getWidth(), (float) this.bitmap.getHeight() / bitmap.getHeight());
        }
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The view has no size before layout, so fitting is deferred until drawing or touch.
        fit();
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (inEdit) {
            // The border maps the bitmap's bounds through the matrix, so it follows moves and
            // scaling.
            RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(bounds);
            canvas.drawRect(bounds, borderPaint);
        }
    }

    /**
     * Fits a new picture into the middle once the view has its size.
     */
    private void fit() {
        if (!placed && bitmap != null && getWidth() > 0) {
            // Example: a 1000x800 view and a 500x500 bitmap give a scale of min(2, 1.6) = 1.6, so
            // the picture is 800x800, offset by (100, 0).
            float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
            placed = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fit();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Any new touch turns the border back on.
                inEdit = true;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Records the span when the second finger lands, so pinching starts from the
                // current distance.
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on moving the picture from where it is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                // Pinching stops until another pointer goes down and sets a new span.
                lastSpan = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // The lastSpan check avoids dividing by zero after a pointer goes up.
                if (event.getPointerCount() > 1 && lastSpan > 0) {
                    float scale = span(event) / lastSpan;
                    // Scales about the midpoint between the two fingers, which stays fixed on
                    // screen; a span going from 100 to 120 scales by 1.2.
                    matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    // The span is read again, so each move applies only its own ratio.
                    lastSpan = span(event);
                } else if (event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
        }
        // Redraws after every event and consumes all of them, including ones the switch ignores.
        invalidate();
        return true;
    }

    private static float span(MotionEvent event) {
        // The distance between the first two pointers; callers call it only when at least two
        // pointers are down.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
