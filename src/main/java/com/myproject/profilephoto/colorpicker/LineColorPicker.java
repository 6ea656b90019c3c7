/*
 * A custom-drawn horizontal palette. onDraw splits the width into equal cells, one per colour, and
 * marks the cell equal to selectedColor. onTouchEvent maps a finger lift back to a cell, selects
 * it and tells the listener. The setters only change state and redraw.
 */
package com.myproject.profilephoto.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ColorChangeListener;

/**
 * A row of colour cells. A tap selects the cell under the finger, marks it and tells the listener.
 */
public class LineColorPicker extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int[] colors = new int[]{Color.BLACK, Color.WHITE};
    public int selectedColor = Color.BLACK;
    // Whether a cell is marked as chosen; cleared while the colour comes from elsewhere.
    public boolean colorSelected = true;
    public ColorChangeListener listener;

    public LineColorPicker(Context context) {
        super(context);
    }

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The array is kept as given, not copied, and its length sets the number of cells from the
     * next draw on.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    /**
     * Setting a colour also turns the mark back on, so a call to setColorSelected(false) lasts
     * only until the next selection.
     */
    public void setSelectedColor(int color) {
        selectedColor = color;
        colorSelected = true;
        invalidate();
    }

    public int getColor() {
        return selectedColor;
    }

    public void setColorSelected(boolean selected) {
        colorSelected = selected;
        invalidate();
    }

    public void setOnColorChangedListener(ColorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A 300 px wide view with 15 colours gives cells 20 px wide, and cell i spans i*20 to
        // (i+1)*20.
        float cell = (float) getWidth() / colors.length;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(i * cell, 0, (i + 1) * cell, getHeight(), paint);
            // Every cell equal to selectedColor is marked, so a repeated colour shows more than
            // one mark. A colour that is not in the list marks no cell.
            if (colorSelected && colors[i] == selectedColor) {
                // The chosen cell's middle third is filled in the colour that contrasts with it.
                paint.setColor(Color.luminance(colors[i]) > 0.5f ? Color.BLACK : Color.WHITE);
                canvas.drawRect(i * cell + cell / 3, getHeight() / 3f, (i + 1) * cell - cell / 3,
                        getHeight() * 2 / 3f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift of the finger selects. The zero-width check keeps the index arithmetic
        // below from dividing by zero before layout.
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            // At x=250 on a 300 px view with 15 colours, 250*15/300 = 12. A touch dragged past
            // either edge gives an out-of-range index, which is clamped to the first or last cell.
            int index = (int) (event.getX() * colors.length / getWidth());
            setSelectedColor(colors[Math.max(0, Math.min(colors.length - 1, index))]);
            if (listener != null) {
                listener.onColorChanged(selectedColor);
            }
        }
        // Returning true claims the gesture from ACTION_DOWN on. Without that the view would never
        // receive the ACTION_UP that selects.
        return true;
    }
}
