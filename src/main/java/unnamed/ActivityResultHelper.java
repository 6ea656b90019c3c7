/*
 * Wraps a single androidx result launcher so that each launch carries its own callback. register
 * creates the launcher, launch stores the callback and starts the activity, and the contract's
 * result is forwarded to the stored callback.
 */
package unnamed;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Starts an activity for its result through androidx's result API and hands the result to the
 * callback given with that launch. register must run while the activity is being created.
 */
public class ActivityResultHelper<I, O> {
    public ActivityResultLauncher<I> launcher;
    /**
     * Only the latest launch's callback is kept. A second launch before the first result arrives
     * takes over, and the first result then goes to the newer callback.
     */
    public OnResultCallback<O> callback;

    public interface OnResultCallback<O> {
        void onActivityResult(O result);
    }

    public static ActivityResultHelper<Intent, ActivityResult> register(ComponentActivity activity) {
        ActivityResultHelper<Intent, ActivityResult> helper = new ActivityResultHelper<>();
        // registerForActivityResult must be called before the activity reaches STARTED, which is
        // why register belongs in onCreate or a field initialiser.
        helper.launcher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // After the activity is recreated, the new helper has no callback yet, so a
                    // result delivered then is dropped.
                    if (helper.callback != null) {
                        helper.callback.onActivityResult(result);
                    }
                });
        return helper;
    }

    public void launch(I input, OnResultCallback<O> callback) {
        this.callback = callback;
        launcher.launch(input);
    }
}
