/*
 * Every setter stores one drawing parameter and invalidates, so the next dispatchDraw picks it up.
 * Shadow padding goes through setPadding, which lays the view out again by itself. Drawing runs in
 * a fixed order: the shadow shape first, then the children over it, then the foreground colour
 * over everything. Reordering these steps changes what hides what.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * Frame around one photo cell of the editor. With the shadow on, it draws a rounded rectangle
 * with a shadow behind its child; the shadow padding insets the child so the shadow has room, and
 * the shadow offsets widen the rectangle past the child. A foreground colour is laid over all.
 */
public class ShadowLayout extends FrameLayout {
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF shadowOffsets = new RectF();
    /**
     * Corner radii in Path order: top-left, top-right, bottom-right, bottom-left, two values each.
     */
    public final float[] cornerRadii = new float[8];
    public float shadowRadius;
    public float shadowDx;
    public float shadowDy;
    public int shadowColor;
    public int foregroundColor;
    public boolean shadowEnabled;

    public ShadowLayout(Context context) {
        super(context);
    }

    public void setShadow(boolean enabled) {
        this.shadowEnabled = enabled;
        invalidate();
    }

    public void setShadowRadius(float radius) {
        this.shadowRadius = radius;
        invalidate();
    }

    public void setShadowDx(float dx) {
        this.shadowDx = dx;
        invalidate();
    }

    public void setShadowDy(float dy) {
        this.shadowDy = dy;
        invalidate();
    }

    public void setShadowColor(int color) {
        this.shadowColor = color;
        invalidate();
    }

    public void setForegroundColor(int color) {
        this.foregroundColor = color;
        invalidate();
    }

    /**
     * Each corner radius fills both its x and y slot: (8, 0, 0, 8) becomes 8,8,0,0,0,0,8,8, which
     * rounds the left corners only.
     */
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        float[] radii = {topLeft, topRight, bottomRight, bottomLeft};
        for (int i = 0; i < 4; i++) {
            cornerRadii[2 * i] = radii[i];
            cornerRadii[2 * i + 1] = radii[i];
        }
        invalidate();
    }

    public void setShadowPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    public void setShadowOffsets(float left, float top, float right, float bottom) {
        shadowOffsets.set(left, top, right, bottom);
        invalidate();
    }

    /**
     * The shape is the padded area pushed outward by the offsets: width 200, padding 10 and
     * offsets 4 give left 6 and right 194. A shadow colour of 0, or the shadow turned off, skips
     * the shape, but the children and the foreground still draw.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (shadowEnabled && shadowColor != 0) {
            RectF rect = new RectF(getPaddingLeft() - shadowOffsets.left, getPaddingTop() - shadowOffsets.top,
                    getWidth() - getPaddingRight() + shadowOffsets.right, getHeight() - getPaddingBottom() + shadowOffsets.bottom);
            Path path = new Path();
            path.addRoundRect(rect, cornerRadii, Path.Direction.CW);
            shadowPaint.setColor(shadowColor);
            shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            canvas.drawPath(path, shadowPaint);
        }
        super.dispatchDraw(canvas);
        // A foreground of 0 leaves the children uncovered; any other colour is painted over the
        // whole canvas, children included.
        if (foregroundColor != 0) {
            canvas.drawColor(foregroundColor);
        }
    }
}
