/*
 * Tests the colour picker under Robolectric with real drawing: it loads a picture whose left half
 * is red and right half blue, shows the colour under the finger, and returns the chosen colour
 * with the way and position it was opened with. build() writes the picture and starts the screen,
 * so each test gets a new file and a new screen.
 */
package com.myproject.profilephoto.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.sjh.profilephotomaker.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorPickActivityTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A 40x20 picture: x 0 to 19 red, x 20 to 39 blue, written as PNG so the screen decodes a real
     * file.
     */
    private ActivityController<ColorPickActivity> build() throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        for (int x = 20; x < 40; x++) for (int y = 0; y < 20; y++) picture.setPixel(x, y, Color.BLUE);
        File file = folder.newFile("picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColorPickActivity.class)
                .putExtra("uricolor", file.getPath()).putExtra("way", "txtColor").putExtra("visiPosition", 3);
        return Robolectric.buildActivity(ColorPickActivity.class, intent).setup();
    }

    /**
     * For tests that need only the screen, not its controller.
     */
    private ColorPickActivity start() throws Exception {
        return build().get();
    }

    private static void touch(ImageView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void showsThePictureAndTheColourUnderTheFinger() throws Exception {
        ColorPickActivity activity = start();
        ImageView base = activity.findViewById(R.id.img_base);
        Bitmap shown = ((BitmapDrawable) base.getDrawable()).getBitmap();
        // Shown at its own 40-pixel width, so touch x and picture x are the same in the checks
        // below.
        assertEquals(40, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(5, 5));

        // x = 30 lies in the blue half.
        touch(base, MotionEvent.ACTION_DOWN, 30, 10);
        ImageView preview = activity.findViewById(R.id.img_putcolor);
        assertEquals(Color.BLUE, ((ColorDrawable) preview.getBackground()).getColor());
        // x = 5 lies in the red half.
        touch(base, MotionEvent.ACTION_MOVE, 5, 10);
        assertEquals(Color.RED, ((ColorDrawable) preview.getBackground()).getColor());

        // Outside the picture the last colour is kept, as the preview shows.
        touch(base, MotionEvent.ACTION_MOVE, 100, 10);
        assertEquals(Color.RED, activity.pickedColor);
        assertEquals(Color.RED, ((ColorDrawable) preview.getBackground()).getColor());
    }

    @Test
    public void doneReturnsTheColourWithWayAndPosition() throws Exception {
        ColorPickActivity activity = start();
        touch(activity.findViewById(R.id.img_base), MotionEvent.ACTION_DOWN, 30, 10);
        activity.findViewById(R.id.btn_done).performClick();

        // Done sets RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertNotNull(result);
        // The blue picked by the touch at x = 30.
        assertEquals(Color.BLUE, result.getIntExtra("color", 0));
        assertEquals("txtColor", result.getStringExtra("way"));
        // "position" carries the "visiPosition" value, 3.
        assertEquals(3, result.getIntExtra("position", -1));
    }

    @Test
    public void turningThePhoneKeepsThePickerOpen() throws Exception {
        ActivityController<ColorPickActivity> controller = build();
        ColorPickActivity before = controller.get();
        // recreate() runs a configuration change: the old instance is torn down and a new one
        // built.
        controller.recreate();
        assertFalse(before.isFinishing());
        // Neither instance may have finished itself during the change.
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void backReturnsCanceled() throws Exception {
        ColorPickActivity activity = start();
        activity.findViewById(R.id.btn_back).performClick();
        // The back button ends the picker with RESULT_CANCELED and no colour.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(true, activity.isFinishing());
    }
}
