/*
 * show() never reads CropToolTip itself, so its caller decides whether to show the hint. Only the
 * positive button stores false; closing the dialog any other way leaves the flag unchanged.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.sjh.profilephotomaker.R;

/**
 * The crop screen's hint; its button turns the hint off ("CropToolTip") for later visits.
 */
public class ToolTipHelper {
    public Activity activity;

    public ToolTipHelper(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.crop_tip)
                .setPositiveButton(R.string.crop_tip_ok, (dialog, which) -> new PrefsStore(activity).putBoolean("CropToolTip", false))
                .show();
    }
}
