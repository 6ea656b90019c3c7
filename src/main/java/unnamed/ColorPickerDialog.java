/*
 * Wraps a LineColorPicker in an AlertDialog. The picker's 15 cells are built from the starting
 * colour, and the button handlers pass the dialog itself back to the listener. The dialog is
 * created in the constructor and shown only by show.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import androidx.appcompat.app.AlertDialog;

import com.myproject.profilephoto.colorpicker.LineColorPicker;
import com.sjh.profilephotomaker.R;

/**
 * A dialog with a row of hues, black, white and the starting colour; OK hands the chosen colour to
 * the listener, Cancel tells it nothing was chosen.
 */
public class ColorPickerDialog {
    public final AlertDialog dialog;
    public final LineColorPicker picker;

    public interface Listener {
        void onColorSelected(ColorPickerDialog dialog, int color);

        void onCancel(ColorPickerDialog dialog);
    }

    public ColorPickerDialog(Context context, int color, Listener listener) {
        int[] colors = new int[15];
        for (int i = 0; i < 12; i++) {
            // Hues step 30 degrees at full saturation and value: i=0 is red, i=4 (120) is green
            // and i=8 (240) is blue.
            colors[i] = Color.HSVToColor(new float[]{i * 30f, 1f, 1f});
        }
        colors[12] = Color.BLACK;
        colors[13] = Color.WHITE;
        // The starting colour takes the last cell, so it stays selectable even when it is none of
        // the others. If it equals one of them, both cells are marked.
        colors[14] = color;
        picker = new LineColorPicker(context);
        // LineColorPicker does not override onMeasure, so this minimum is what gives it height
        // inside the dialog.
        picker.setMinimumHeight(BitmapLoader.dpToPx(context, 48));
        picker.setColors(colors);
        picker.setSelectedColor(color);
        // OK reads the picker's colour at click time, so the latest tap is what the listener
        // receives.
        dialog = new AlertDialog.Builder(context)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.onColorSelected(this, picker.getColor()))
                .setNegativeButton(R.string.cancel, (d, which) -> listener.onCancel(this))
                .create();
    }

    public void show() {
        dialog.show();
    }
}
