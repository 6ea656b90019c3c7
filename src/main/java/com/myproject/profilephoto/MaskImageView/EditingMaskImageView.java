/*
 * Shows a bitmap through its own image matrix: setFrame picks a cover scale that fills both axes
 * and centres the image, scaleAt zooms between minScale and maxScale, and constrainTranslation
 * moves the image back so no empty edge shows. onDraw can keep only the image pixels under an
 * opaque mask bitmap, and draw then erases four rounded corners sized by setRound. setImageBitmap
 * and setFilteredBitmap set fitScale to -1, so the next setFrame refits once and later layouts
 * keep the current pan and zoom.
 */
package com.myproject.profilephoto.MaskImageView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.BitmapUtils;
import unnamed.ComponentInfo;
import unnamed.ShadowLayout;
import unnamed.TextChangeListener;

public class EditingMaskImageView extends AppCompatImageView implements View.OnTouchListener {
    /**
     * Shared by setFrame, scaleAt and constrainTranslation; initMatrix swaps in a new identity
     * matrix, which drops any pan and zoom.
     */
    public Matrix matrix;
    public float[] matrixValues;
    public float minScale;
    public float maxScale;
    /**
     * Cover scale from setFrame; -1 marks that the next setFrame on a filtered view must reset the
     * matrix and refit.
     */
    public float fitScale;
    public int drawableHeight;
    public int drawableWidth;
    public int viewHeight;
    public int viewWidth;
    /**
     * Allowed top-left image position for constrainTranslation; setFrame sets both to 0.
     */
    public int offsetY;
    public int offsetX;

    /**
     * While false, every setFrame resets the matrix and discards pan and zoom; setImageBitmap and
     * setFilteredBitmap set it to true.
     */
    public boolean isFiltered;
    public TextChangeListener touchHandler;
    public Paint maskPaint;
    public Bitmap maskBitmap;
    /**
     * Stored separately from the drawable; rotateBitmap and flipBitmap change only this field.
     */
    public Bitmap originalBitmap;
    public Paint bitmapPaint;
    public int verticalValue = 0;
    public int horizontalValue;

    public ShadowLayout shadowLayout;

    /**
     * Must be set with setBorderView before showBorder or hideBorder, which dereference it.
     */
    public View borderView;

    public int filteredPosition = 0;

    /**
     * Set together by setRound; at zero the corner paths enclose no area, so nothing is erased.
     */
    public int cornerRadiusX = 0;
    public int cornerRadiusY = 0;


    /**
     * Draws the area between the bottom-left view corner and a quarter ellipse with maskPaint,
     * whose DST_OUT erases it. With radius 40 on a 200x100 view the path runs (0,60), (0,100),
     * (40,100), then arcs clockwise from the oval's bottom at 90 degrees to its left side at 180
     * degrees and closes.
     */
    public final void drawBottomLeftCorner(Canvas canvas) {
        Path path = new Path();

        // Draw bottom-left corner
        path.moveTo(0, getHeight() - cornerRadiusY);
        path.lineTo(0, getHeight());
        path.lineTo(cornerRadiusX, getHeight());
        path.arcTo(new RectF(0, getHeight() - (2 * cornerRadiusY), 2 * cornerRadiusX, getHeight()), 90, 90);
        path.close();

        canvas.drawPath(path, maskPaint);
    }

    /**
     * Here the arc starts at the oval's top (-90 degrees) and sweeps counter-clockwise to its left
     * side at (0, cornerRadiusY).
     */
    public final void drawTopLeftCorner(Canvas canvas) {
        Path path = new Path();

        // Draw top-left corner
        path.moveTo(0, cornerRadiusY);
        path.lineTo(0, 0);
        path.lineTo(cornerRadiusX, 0);
        path.arcTo(new RectF(0, 0, 2 * cornerRadiusX, 2 * cornerRadiusY), -90, -90);
        path.close();

        canvas.drawPath(path, maskPaint);
    }

    public EditingMaskImageView(Context context) {
        super(context);
        initPaints();
    }

    public EditingMaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * The arc runs clockwise from the oval's right side (0 degrees) to its bottom, which is the
     * path's start point.
     */
    public final void drawBottomRightCorner(Canvas canvas) {
        Path path = new Path();
        int width = getWidth();
        int height = getHeight();

        // Draw bottom-right corner
        path.moveTo(width - cornerRadiusX, height);
        path.lineTo(width, height);
        path.lineTo(width, height - cornerRadiusY);
        path.arcTo(new RectF(width - (2 * cornerRadiusX), height - (2 * cornerRadiusY), width, height), 0, 90);
        path.close();

        canvas.drawPath(path, maskPaint);
    }

    /**
     * The arc runs clockwise from the oval's top (-90 degrees) to its right side at (width,
     * cornerRadiusY).
     */
    public final void drawTopRightCorner(Canvas canvas) {
        Path path = new Path();
        int width = getWidth();
        int height = getHeight();

        // Draw top-right corner
        path.moveTo(width, cornerRadiusY);
        path.lineTo(width, 0);
        path.lineTo(width - cornerRadiusX, 0);
        path.arcTo(new RectF(width - (2 * cornerRadiusX), 0, width, 2 * cornerRadiusY), -90, 90);
        path.close();

        canvas.drawPath(path, maskPaint);
    }

    @Override
    public void draw(Canvas canvas) {

        // Everything is drawn into an offscreen ARGB bitmap first, so DST_OUT punches transparent
        // corners instead of painting over the window. A view with no width or height draws
        // nothing, since createBitmap throws for a zero size.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // A full-size bitmap is allocated on every draw and recycled once it has been copied to
        // the real canvas.
        Bitmap output = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasObj = new Canvas(output);
        super.draw(canvasObj);

        // Corners are cut after super.draw, so they go through the background and the masked image
        // alike.
        drawTopLeftCorner(canvasObj);
        drawBottomLeftCorner(canvasObj);
        drawTopRightCorner(canvasObj);
        drawBottomRightCorner(canvasObj);
        canvas.drawBitmap(output, 0, 0, bitmapPaint);

        output.recycle();

    }

    /**
     * Reassigns originalBitmap to BitmapUtils' result, or does nothing when it is null; the
     * drawable is not updated.
     */
    public void flipBitmap() {
        if (originalBitmap != null) {
            originalBitmap = BitmapUtils.flip(originalBitmap, 1);
        }
    }

    public void hideBorder() {
        this.borderView.setVisibility(GONE);
    }

    public void initPaints() {
        this.maxScale = 100.0f;
        // Nine slots for the 3x3 matrix.
        this.matrixValues = new float[9];
        this.isFiltered = false;


        maskPaint = new Paint();
        maskPaint.setColor(Color.WHITE);
        maskPaint.setAntiAlias(true);
        // DST_OUT removes destination pixels wherever this paint draws; the white colour only
        // gives full alpha.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // Initialize paint for the bitmap
        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);

        initMatrix();

    }

    public int getHorizontalValue() {
        return horizontalValue;
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    /**
     * Only MSCALE_X is read; the matrix gets only uniform postScale and postTranslate calls, so
     * this is the zoom on both axes.
     */
    public float getScale() {
        return getMatrixValue(this.matrix, Matrix.MSCALE_X);
    }

    public ShadowLayout getShadowLayout() {
        return shadowLayout;
    }

    public float getTranslateX() {
        return getMatrixValue(this.matrix, Matrix.MTRANS_X);
    }

    public float getTranslateY() {
        return getMatrixValue(this.matrix, Matrix.MTRANS_Y);
    }

    public int getVerticalValue() {
        return verticalValue;
    }

    /**
     * Switches to MATRIX scale type and starts from identity, which only takes effect at the next
     * setImageMatrix in setFrame or scaleAt; the drawable must already be set for its size to be
     * read.
     */
    public final void initMatrix() {
        setScaleType(ScaleType.MATRIX);
        this.matrix = new Matrix();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            this.drawableWidth = drawable.getIntrinsicWidth();
            this.drawableHeight = drawable.getIntrinsicHeight();
        }
    }

    public float getMatrixValue(Matrix matrix2, int index) {
        matrix2.getValues(this.matrixValues);
        return this.matrixValues[index];
    }

    /**
     * Keeps the scaled image over the whole view, then centres any axis where it is smaller. Per
     * axis, a gap at the far edge shifts the image toward that edge, then a gap at the offset
     * shifts it back. Example: view 400 wide, scaled width 300, translateX -50: the bound is
     * 0-(300-400)=100, so it shifts by 150 to 100, then 100>0 pulls it to 0, then (400-300)/2 adds
     * 50, ending centred.
     */
    public void constrainTranslation() {
        float translateX = getTranslateX();
        float translateY = getTranslateY();
        int scaledWidth = (int) (this.drawableWidth * getScale());
        int scaledHeight = (int) (this.drawableHeight * getScale());
        if (translateX < ((float) this.offsetX) - ((float) (scaledWidth - this.viewWidth))) {
            this.matrix.postTranslate((((float) this.offsetX) - (getTranslateX() + ((float) scaledWidth))) + ((float) this.viewWidth), 0.0f);
        }
        if (getTranslateX() > ((float) this.offsetX)) {
            this.matrix.postTranslate(((float) this.offsetX) - getTranslateX(), 0.0f);
        }
        if (translateY < ((float) this.offsetY) - ((float) (scaledHeight - this.viewHeight))) {
            this.matrix.postTranslate(0.0f, (((float) this.offsetY) - (getTranslateY() + ((float) scaledHeight))) + ((float) this.viewHeight));
        }
        if (getTranslateY() > ((float) this.offsetY)) {
            this.matrix.postTranslate(0.0f, ((float) this.offsetY) - getTranslateY());
        }
        if (scaledWidth < this.viewWidth) {
            this.matrix.postTranslate((float) ((this.viewWidth - scaledWidth) / 2), 0.0f);
        }
        if (scaledHeight < this.viewHeight) {
            this.matrix.postTranslate(0.0f, (float) ((this.viewHeight - scaledHeight) / 2));
        }
        setImageMatrix(this.matrix);
    }



    /**
     * Clamps the factor so the new scale stays at or above minScale and, when zooming in, at or
     * below maxScale: at scale 2 with minScale 1.5, factor 0.5 becomes 0.75, giving 1.5. Scaling
     * is about the origin, and the shifts then send the point at cx to factor*viewWidth/2, so with
     * factor 1 it moves to the centre. Translation is not clamped here; setFrame follows with
     * constrainTranslation.
     */
    public void scaleAt(float scaleX, int cx, int cy) {
        float scale = getScale();
        if (scale * scaleX < this.minScale) {
            scaleX = this.minScale / scale;
        }
        if (scaleX >= 1.0f && scale * scaleX > this.maxScale) {
            scaleX = this.maxScale / scale;
        }
        this.matrix.postScale(scaleX, scaleX);
        this.matrix.postTranslate(((float) (-(cx - (this.viewWidth / 2)))) * scaleX, 0.0f);
        this.matrix.postTranslate(0.0f, ((float) (-(cy - (this.viewHeight / 2)))) * scaleX);
        setImageMatrix(this.matrix);
    }


    /**
     * Same pattern as flipBitmap, with a 90-degree rotation.
     */
    public void rotateBitmap() {
        if (originalBitmap != null) {
            originalBitmap = BitmapUtils.rotate(originalBitmap, 90.0f);
        }
    }

    public void showBorder() {
        this.borderView.setVisibility(VISIBLE);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        Log.d("saasegrwerhertwhwer", "onDraw: "+getId());
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        Drawable drawable = getDrawable();
        // The mask is drawn with the drawable's own paint, so the SRC_IN set below changes how
        // super.onDraw draws the image: only pixels under opaque mask pixels stay. The field
        // maskPaint keeps clearing the corners. The drawable must be a BitmapDrawable here, or the
        // cast throws.
        if (null != this.maskBitmap) {
            Paint maskPaint = ((BitmapDrawable) drawable).getPaint();
            int count;
            // saveLayer gives an empty offscreen layer, so SRC_IN composites against the mask
            // alone and not against what is already on the canvas; restoreToCount merges it back.
            // Below API 21 the older overload needs an explicit flag.
            if (Build.VERSION.SDK_INT >= 21) {
                count = canvas.saveLayer(rect, null);
            } else {
                count = canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG);
            }
            maskPaint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            maskPaint.setColor(Color.WHITE);
            RectF dst = new RectF();
            dst.left = 0;
            dst.top = 0;
            dst.right = (float) getWidth();
            dst.bottom = (float) getHeight();
            // The whole mask is stretched to the view bounds, independent of the image matrix, so
            // it stays fixed while the image pans and zooms.
            canvas.drawBitmap(this.maskBitmap, new Rect(0, 0, this.maskBitmap.getWidth(), this.maskBitmap.getHeight()), dst, maskPaint);
            Xfermode xfermode = maskPaint.getXfermode();
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            super.onDraw(canvas);
            maskPaint.setXfermode(xfermode);
            canvas.restoreToCount(count);
            return;
        } else {
            super.onDraw(canvas);
        }

    }

    /**
     * Passes the event to the view's own onTouchEvent; touchHandler is not used.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Bypasses the setImageBitmap override: originalBitmap, isFiltered, fitScale and the matrix
     * are untouched, and drawableWidth and drawableHeight keep the old size.
     */
    public void setBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
    }

    public void setBorderView(View view) {
        this.borderView = view;
    }

    /**
     * Like setImageBitmap but leaves originalBitmap as it was; super.setImageBitmap runs before
     * initMatrix so the new size is read.
     */
    public void setFilteredBitmap(Bitmap bitmap) {
        setBackgroundColor(0);
        this.isFiltered = true;
        super.setImageBitmap(bitmap);
        this.fitScale = -1.0f;
        initMatrix();
    }

    public void setFilteredPosition(int position) {
        this.filteredPosition = position;
    }

    /**
     * Runs on each layout with the new bounds. Not filtered: the matrix is reset to cover scale
     * every time. Filtered with fitScale -1: the same refit happens once, and the positive
     * fitScale it leaves lets later layouts keep pan and zoom. Otherwise only minScale is
     * recomputed.
     */
    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        this.offsetY = 0;
        this.offsetX = 0;
        this.viewWidth = r - l;
        this.viewHeight = b - t;
        int translateY;
        int translateX;
        if (!this.isFiltered) {
            this.matrix.reset();
            // Fits the width first and switches to the height when that leaves a vertical gap: a
            // 1000x500 drawable in a 400x400 view gets 0.4, height 200 < 400, so 0.8 is used, the
            // width becomes 800 and translateX = -(800-400)/2 = -200 centres it.
            this.fitScale = ((float) this.viewWidth) / ((float) this.drawableWidth);
            translateY = 0;
            translateX = 0;
            if (((float) this.drawableHeight) * this.fitScale < ((float) this.viewHeight)) {
                this.fitScale = ((float) this.viewHeight) / ((float) this.drawableHeight);
                this.matrix.postScale(this.fitScale, this.fitScale);
                translateX = (int) (-((((float) drawableWidth) * fitScale) - viewWidth) * 0.5f);
            } else {
                this.matrix.postScale(this.fitScale, this.fitScale);
                translateY = (int) (-((((float) drawableHeight) * fitScale) - viewHeight) * 0.5f);
            }
            this.matrix.postTranslate((float) translateX, (float) translateY);
            setImageMatrix(this.matrix);
            // minScale equals the cover scale, so zooming out cannot reveal empty space.
            this.minScale = this.fitScale;
            scaleAt(1.0f, this.viewWidth / 2, this.viewHeight / 2);
            constrainTranslation();
        } else if (this.fitScale < 0.0f) {
            this.matrix.reset();
            this.fitScale = ((float) this.viewWidth) / ((float) this.drawableWidth);
            if (((float) this.drawableHeight) * this.fitScale < ((float) this.viewHeight)) {
                this.fitScale = ((float) this.viewHeight) / ((float) this.drawableHeight);
                this.matrix.postScale(this.fitScale, this.fitScale);
                matrix.postTranslate(-((((float) drawableWidth) * fitScale) - viewWidth) * 0.5f, 0.0f);
            } else {
                this.matrix.postScale(this.fitScale, this.fitScale);
                matrix.postTranslate(0.0f, -((((float) drawableHeight) * fitScale) - viewHeight) * 0.5f);
            }
            setImageMatrix(this.matrix);
            this.minScale = this.fitScale;
            scaleAt(1.0f, this.viewWidth / 2, this.viewHeight / 2);
            constrainTranslation();
        } else {
            // Same cover rule as above, but the matrix keeps the current pan and zoom.
            this.minScale = ((float) this.viewWidth) / ((float) this.drawableWidth);
            if (((float) this.drawableHeight) * this.minScale < ((float) this.viewHeight)) {
                this.minScale = ((float) this.viewHeight) / ((float) this.drawableHeight);
            }
        }
        return super.setFrame(l, t, r, b);
    }

    /**
     * Makes the background transparent and sets fitScale to -1 so the next setFrame refits;
     * initMatrix follows super.setImageBitmap to read the new size.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        originalBitmap = bitmap;
        setBackgroundColor(0);
        this.isFiltered = true;
        super.setImageBitmap(bitmap);
        this.fitScale = -1.0f;
        initMatrix();
    }

    /**
     * Only unboxes its argument: nothing is stored, and null throws NullPointerException.
     */
    public void setIsTouching(Boolean bool) {
        bool.booleanValue();
    }

    public void setMaskBitmap(Bitmap bitmap) {
        this.maskBitmap = bitmap;
        invalidate();
    }

    public void setOriginalBitmap(Bitmap bitmap) {
        originalBitmap = bitmap;
    }

    /**
     * Clamps the radius to half the shorter side so facing arcs can meet but not cross: on a
     * 300x200 view, 150 becomes 100. It uses the current size, so before layout any positive
     * radius becomes 0.
     */
    public void setRound(int i) {
        if (i > getWidth() / 2 || i > getHeight() / 2) {
            if (getWidth() > getHeight()) {
                i = getHeight() / 2;
            } else {
                i = getWidth() / 2;
            }
        }
        this.cornerRadiusY = i;
        this.cornerRadiusX = i;
        invalidate();
    }

    public void setShadowLayouts(ShadowLayout shadowLayout2) {
        this.shadowLayout = shadowLayout2;
    }



    public void setTouchHandler(TextChangeListener touchListener) {
        this.touchHandler = touchListener;
    }

    public void setComponentInfo(ComponentInfo componentInfo1) {
    }
}
