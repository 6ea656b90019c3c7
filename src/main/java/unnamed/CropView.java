/*
 * Draws a bitmap at its natural size with the user's outline stroked over it in yellow. Touch
 * events build a Path: a down restarts it and calls onCropStart, and each move adds a line
 * segment. An up closes the path and calls onCropReady when enough points were collected, then
 * always calls onCropEnd. While the path is closed, touches return false and pass to other views,
 * and reset() clears the path and reopens input. crop() reads the same path to cut the bitmap and
 * leaves the result in the shared ImageUtils.cropResult.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture at its own size and lets the user draw a free-hand outline over it. Lifting the
 * finger closes the outline; until reset() further touches are ignored.
 */
public class CropView extends View {
    public Bitmap bitmap;
    public CropCallback callback;
    public Path path = new Path();
    public int points;
    public boolean closed;
    public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface CropCallback {
        void onCropStart();

        void onCropReady();

        void onCropEnd();
    }

    public CropView(Context context, Bitmap bitmap, CropCallback callback) {
        super(context);
        this.bitmap = bitmap;
        this.callback = callback;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        linePaint.setColor(Color.YELLOW);
    }

    /**
     * Cuts the picture to the outline's bounds into ImageUtils.cropResult, clear outside it.
     */
    public void crop() {
        // Meant for a closed outline. The path's bounds are rounded outwards and clipped to the
        // bitmap, so bounds of 10.2..50.7 become 10..51, giving a result 41 pixels wide.
        RectF outline = new RectF();
        path.computeBounds(outline, true);
        Rect bounds = new Rect();
        outline.roundOut(bounds);
        bounds.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Bitmap result = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Shifting the canvas puts the bounds' top-left at the result's origin, so the path and
        // the bitmap can be drawn in view coordinates.
        canvas.translate(-bounds.left, -bounds.top);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The filled path becomes an opaque mask, and SRC_IN then keeps bitmap pixels only where
        // the mask was drawn.
        canvas.drawPath(path, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        ImageUtils.cropResult = result;
    }

    public void reset() {
        path.reset();
        points = 0;
        closed = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the view is always exactly the bitmap's size.
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawPath(path, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (closed) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(event.getX(), event.getY());
                points = 1;
                callback.onCropStart();
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                // points counts move events, not distinct positions.
                points++;
                break;
            case MotionEvent.ACTION_UP:
                // An outline needs three points to hold an area.
                if (points > 2) {
                    path.close();
                    closed = true;
                    callback.onCropReady();
                }
                callback.onCropEnd();
                break;
        }
        invalidate();
        return true;
    }
}
