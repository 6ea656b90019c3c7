/*
 * Keeps at most one modal progress dialog in a static field, shared by every screen that calls
 * show and hide.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The one loading indicator shown while a screen works.
 */
public class LoadingHelper {
    public static Dialog dialog;

    public static void show(Activity activity) {
        // Any earlier dialog is dismissed first, so showing twice in a row never leaves a dialog
        // that can no longer be reached.
        hide();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        // With cancel off, neither the back key nor an outside tap closes it; only hide() does.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so a second hide() call does
        // nothing.
        dialog = null;
    }
}
