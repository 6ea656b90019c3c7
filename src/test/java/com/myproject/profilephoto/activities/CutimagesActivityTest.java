/*
 * Tests the free-hand cut screen opened from MaskActivity. A traced triangle followed by Done must
 * leave MaskActivity.resultBitmap holding only the outlined pixels, and Reset must hide both
 * buttons until a new outline is drawn. Before each test, AsyncTask work is made to run inline and
 * the mask screen is opened on the picture from MaskActivityTest. CutimagesActivity is then built
 * with no intent, right after the mask screen's cut-and-paste click.
 */
package com.myproject.profilephoto.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sjh.profilephotomaker.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.BitmapStore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutimagesActivityTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private MaskActivity mask;
    private CutimagesActivity crop;

    /**
     * Opens the crop screen from the mask screen on the red and blue picture.
     */
    @Before
    public void start() throws Exception {
        // Runs AsyncTask work on the calling thread, so its results are ready when performClick
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        mask = MaskActivityTest.start(MaskActivityTest.picture(folder));
        mask.findViewById(R.id.rel_cutpaste).performClick();
        crop = Robolectric.buildActivity(CutimagesActivity.class).setup().get();
    }

    /**
     * Draws the triangle (20,20) (120,20) (70,150) over the picture, scaled to 282x169.
     */
    private void drawOutline() {
        long now = SystemClock.uptimeMillis();
        float[][] points = {{20, 20}, {120, 20}, {70, 150}};
        // Every event shares one timestamp. The path starts at the first corner, sends each corner
        // as a move and ends on the last corner.
        crop.cropView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (float[] p : points) {
            crop.cropView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, p[0], p[1], 0));
        }
        crop.cropView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 70, 150, 0));
    }

    @Test
    public void anOutlineAndDoneGiveOnlyTheOutlinedPixels() {
        // The picture is scaled to 282 pixels wide, so the touch coordinates are view pixels of
        // that scaled picture.
        assertEquals(282, crop.cropView.getMeasuredWidth());
        assertEquals(View.INVISIBLE, crop.doneButton.getVisibility());
        drawOutline();
        assertEquals(View.VISIBLE, crop.doneButton.getVisibility());
        crop.doneButton.performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(CutimagesActivity.cropDone);
        // Done sets the static cropDone flag and closes both the cut screen and the mask screen.
        assertTrue(crop.isFinishing() && mask.isFinishing());
        Bitmap result = MaskActivity.resultBitmap;
        // The triangle spans x 20 to 120 and y 20 to 150, so the result is cropped to 100 by 130.
        assertEquals(100, result.getWidth());
        assertEquals(130, result.getHeight());
        assertEquals(Color.RED, result.getPixel(50, 40));
        // At result row 120 (picture row 140), the triangle covers only x of about 46 to 54, so x
        // 5 and x 95 must be transparent.
        assertEquals(0, Color.alpha(result.getPixel(5, 120)));
        assertEquals(0, Color.alpha(result.getPixel(95, 120)));
    }

    @Test
    public void resetHidesDoneAndResetUntilTheNextOutline() {
        drawOutline();
        crop.resetButton.performClick();
        assertEquals(View.INVISIBLE, crop.doneButton.getVisibility());
        assertEquals(View.INVISIBLE, crop.resetButton.getVisibility());
        drawOutline();
        assertEquals(View.VISIBLE, crop.resetButton.getVisibility());
    }
}
