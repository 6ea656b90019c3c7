/*
 * An AppCompatDialog that, each time it starts, widens its window to the screen width and pins it
 * to the bottom edge.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialog;

/**
 * The exit sheet: a dialog across the bottom of the screen.
 */
public class ExitDialog extends AppCompatDialog {
    public ExitDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs after super.onStart, so the window size is set again each time the dialog is
        // shown.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
