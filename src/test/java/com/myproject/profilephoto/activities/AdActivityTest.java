/*
 * Tests the home screen under Robolectric: the redirect to the permission screen, the Free and
 * Grids picks with the screens they lead to, the rate and exit dialogs on back, and the rating
 * path to the store page. The tests read started screens from the shadow's lists and hand results
 * back by hand, since no other screen actually runs.
 */
package com.myproject.profilephoto.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.sjh.profilephotomaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ExitDialog;
import unnamed.ImageCropperActivity;
import unnamed.PrefsStore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdActivityTest {
    /**
     * Holds real picture files that the cropping code decodes.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private AdActivity home() {
        // Granted before the build; without it the screen opens the permission screen and
        // finishes, as the first test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RequestPermissionsActivity.PERMISSION);
        return Robolectric.buildActivity(AdActivity.class).setup().get();
    }

    /**
     * Clicks the button and answers the pick it starts with the file (null: a result without a picture).
     */
    private IntentForResult pick(AdActivity home, int button, File file) {
        home.findViewById(button).performClick();
        IntentForResult picked = next(home);
        // Every pick must be a gallery pick.
        assertEquals(Intent.ACTION_PICK, picked.intent.getAction());
        // A null file gives RESULT_OK with no data, the case that shows the no-image toast.
        shadowOf(home).receiveResult(picked.intent, Activity.RESULT_OK, new Intent().setData(file == null ? null : Uri.fromFile(file)));
        return picked;
    }

    /**
     * The screen the activity started last (Robolectric keeps every start in two lists).
     */
    private static IntentForResult next(Activity activity) {
        shadowOf(activity).getNextStartedActivity();
        // Reading only one list would leave this start in the other, where a later call would find
        // it.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static String started(Activity activity) {
        return next(activity).intent.getComponent().getClassName();
    }

    @Test
    public void opensOnThePermissionScreenThenHomeWhoseSettingsIconOpensSettings() {
        // Built without the permission grant.
        AdActivity first = Robolectric.buildActivity(AdActivity.class).setup().get();
        assertEquals(RequestPermissionsActivity.class.getName(), started(first));
        assertTrue(first.isFinishing());

        AdActivity home = home();
        assertTrue(home.findViewById(R.id.btnFree).isShown());
        assertTrue(home.findViewById(R.id.btnGrids).isShown());
        home.findViewById(R.id.imgSetting).performClick();
        assertEquals(SettingActivity.class.getName(), started(home));
    }

    @Test
    public void freeOpensTheEditorWithThePickedPictureAndAnEmptyPickToasts() {
        AdActivity home = home();
        File picture = new File("/tmp/picture.png");
        // Free starts its pick with request code 1.
        assertEquals(1, pick(home, R.id.btnFree, picture).requestCode);
        Intent editor = next(home).intent;
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        // The picked picture's URI string travels in a one-entry string list.
        assertEquals(Collections.singletonList(Uri.fromFile(picture).toString()), editor.getStringArrayListExtra("imageArrayList"));
        assertEquals("free", new PrefsStore(home).getString("mode"));

        pick(home, R.id.btnFree, null);
        // An empty pick stays on the home screen with a toast instead of opening the editor.
        assertEquals(home.getString(R.string.no_image), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gridsCropsThePickedPictureAndOpensTheTiles() throws Exception {
        File picture = folder.newFile("x.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 300x300 PNG, since the cropper decodes the file.
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AdActivity home = home();
        // Grids picks with request code 4, then the cropper follows with request code 69.
        assertEquals(4, pick(home, R.id.btnGrids, picture).requestCode);
        IntentForResult crop = next(home);
        assertEquals(69, crop.requestCode);

        Activity cropper = Robolectric.buildActivity(ImageCropperActivity.class, crop.intent).setup().get();
        // With crop_ratio_2 the asserts below expect a 300x200 crop of the 300x300 picture, full
        // width kept.
        cropper.findViewById(R.id.crop_ratio_2).performClick();
        cropper.findViewById(R.id.crop_done).performClick();
        // The cropper's result is handed back by hand, as no screen stack runs here.
        shadowOf(home).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        Intent tiles = next(home).intent;
        assertEquals(CreateActivity.class.getName(), tiles.getComponent().getClassName());
        // The "image" extra is a URI string; its path is decoded to check the cropped size.
        Bitmap cropped = BitmapFactory.decodeFile(Uri.parse(tiles.getStringExtra("image")).getPath());
        assertEquals(300, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
    }

    /**
     * The dialog the back press shows: "rate" or "exit".
     */
    private static String back(AdActivity home) {
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Dismissed so the next back press opens a new dialog.
        dialog.dismiss();
        // An ExitDialog counts as "exit", any other dialog with an okay button as "rate".
        return dialog instanceof ExitDialog ? "exit" : dialog.findViewById(R.id.okay) != null ? "rate" : "?";
    }

    @Test
    public void backShowsRateThenExitEveryThirdTimeUntilRatedAndFinishesOffline() {
        AdActivity home = home();
        // Rate shows on the first and fourth presses, exit on the others.
        assertEquals("rate exit exit rate exit", String.join(" ", back(home), back(home), back(home), back(home), back(home)));
        // Once a rating is recorded only the exit dialog appears.
        home.prefs.putBoolean("ratingGiven", true);
        assertEquals("exit", back(home));
        assertFalse(home.isFinishing());

        // With no active network a back press finishes the screen without any dialog.
        shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateOkayRecordsTheRatingAndOpensTheStorePage() {
        AdActivity home = home();
        home.onBackPressed();
        // Presses okay on the rate dialog the first back press shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.okay).performClick();
        Intent store = next(home).intent;
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.sjh.profilephotomaker", store.getDataString());
        assertTrue(home.prefs.getBoolean("ratingGiven", false));
        assertTrue(home.isFinishing());
    }
}
