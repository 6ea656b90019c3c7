/*
 * Robolectric tests of MainActivity's photo canvas: the round frame on opening, the processing
 * dialog tied to the quality setting, the frame border, dash, gap and inset bars, the radius and
 * shadow bars, the hide button and back handling. startEditor starts the editor from an intent,
 * clears MaskActivity's static result first, then polls the main looper until the photos are
 * loaded. draw renders a laid-out view into a bitmap, and painted counts its non-transparent
 * pixels, so tests can compare how much of the frame ring is drawn.
 */
package com.myproject.profilephoto.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.sjh.profilephotomaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ShadowLayout;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Starts the editor on one blue picture file and waits until the photo is laid out.
     */
    private MainActivity start() throws Exception {
        // Solid blue and 200x200, so its centre (100, 100) is blue.
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // newFile fails if x.png already exists, so start() runs once per test; a later step
        // reopens the same file by path.
        File file = folder.newFile("x.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return startEditor(file);
    }

    /**
     * Starts the editor on a picture file and waits until the photo is laid out.
     */
    static MainActivity startEditor(File file) throws Exception {
        return startEditor(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putStringArrayListExtra("imageArrayList", new ArrayList<>(Collections.singletonList(file.getPath()))));
    }

    /**
     * Starts the editor with the intent's pictures and waits until the photos are laid out.
     */
    static MainActivity startEditor(Intent intent) throws Exception {
        // A result another test left would come onto the canvas as a sticker on resume.
        MaskActivity.resultBitmap = null;
        // setup() takes the editor to the resumed, visible state.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The photos load on a background thread and come back to the main thread.
        for (int i = 0; i < 500 && activity.maskImageViews.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A further second of looper time runs delayed posts such as layout and frame drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static Bitmap draw(View view) {
        // The view must be laid out, because createBitmap throws for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * How many pixels of the view's drawing are not transparent.
     */
    private static int painted(View view) {
        Bitmap bitmap = draw(view);
        int count = 0;
        // Scans every pixel on each call, so the cost grows with the view's area.
        for (int x = 0; x < bitmap.getWidth(); x++) for (int y = 0; y < bitmap.getHeight(); y++) {
            if (Color.alpha(bitmap.getPixel(x, y)) > 0) count++;
        }
        return count;
    }

    @Test
    public void opensWithThePictureInTheRoundFrame() throws Exception {
        MainActivity activity = start();
        assertEquals(1, activity.maskImageViews.size());
        assertEquals(Color.BLUE, activity.maskImageViews.get(0).getOriginalBitmap().getPixel(100, 100));
        // The round shape's mask cuts the photo and the drawn round frame shows.
        assertNotNull(activity.maskImageViews.get(0).maskBitmap);
        assertEquals(View.VISIBLE, activity.cornerBgView.getVisibility());
        // The round frame's background is expected to carry this corner radius.
        assertEquals(1060f, ((GradientDrawable) activity.cornerBgView.getBackground()).getCornerRadius(), 0f);
        Bitmap canvas = draw(activity.canvasFrame);
        assertEquals(Color.BLUE, canvas.getPixel(canvas.getWidth() / 2, canvas.getHeight() / 2));
        int inset = activity.canvasLayout.getLeft() + 12;
        // A point 12 pixels in from the layout's left edge, on the diagonal near the corner, lies
        // outside the round cut, so it must not show the photo's blue.
        assertTrue(canvas.getPixel(inset, inset) != Color.BLUE);
    }

    @Test
    public void highQualityFromSettingsShowsProcessingWhileThePhotoLoadsAndLowDoesNot() throws Exception {
        // The choice is saved, because a later SettingActivity shows High still checked.
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.rbHigh).performClick();
        start();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Processing...", shadowOf(dialog).getMessage());
        // The dialog is created while the photo loads and is dismissed once loading ends.
        assertFalse(dialog.isShowing());

        // A file that is no picture closes the dialog as well.
        Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putStringArrayListExtra("imageArrayList", new ArrayList<>(Collections.singletonList(folder.newFile().getPath())))).setup();
        ProgressDialog failed = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The failed load closes the dialog asynchronously, so this polls up to about five
        // seconds.
        for (int i = 0; i < 500 && failed.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(failed.isShowing());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((RadioButton) settings.findViewById(R.id.rbHigh)).isChecked());
        settings.findViewById(R.id.rbLow).performClick();
        // Clears the recorded dialogs, so only a dialog from the next start could be seen.
        ShadowDialog.reset();
        // Reopens the x.png that start() wrote earlier in this test.
        startEditor(new File(folder.getRoot(), "x.png"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void frameBarsRedrawTheFrameBackground() throws Exception {
        MainActivity activity = start();
        Drawable before = activity.cornerBgView.getBackground();
        activity.sbFrameBorder.setProgress(20);
        // Changing the border bar builds a new background drawable instead of changing the old
        // one.
        assertNotSame(before, activity.cornerBgView.getBackground());
        // 10-pixel dashes with 30-pixel gaps paint less of the ring than gapless dashes.
        activity.sbDash.setProgress(10);
        activity.sbSpace.setProgress(30);
        int dashed = painted(activity.cornerBgView);
        activity.sbSpace.setProgress(0);
        int solid = painted(activity.cornerBgView);
        // With 10-pixel dashes and 30-pixel gaps, only about a quarter of the ring's length is
        // drawn, well under the 0.6 bound against gapless dashes.
        assertTrue(dashed > 0 && dashed < solid * 0.6);
        activity.sbFrameBorder.setProgress(0);
        // A border of 0 draws nothing at all.
        assertEquals(0, painted(activity.cornerBgView));
        // The inset shrinks the photo's cell and draws the frame again.
        before = activity.cornerBgView.getBackground();
        int width = activity.maskImageViews.get(0).getShadowLayout().getLayoutParams().width;
        activity.sbFrameInset.setProgress(60);
        assertNotSame(before, activity.cornerBgView.getBackground());
        assertTrue(activity.maskImageViews.get(0).getShadowLayout().getLayoutParams().width < width);
    }

    @Test
    public void radiusAndShadowBarsRestyleThePhotosShadow() throws Exception {
        MainActivity activity = start();
        ShadowLayout layout = activity.maskImageViews.get(0).getShadowLayout();
        // A cell cut by a shape's mask keeps no shadow and no rounded corners.
        layout.setShadow(true);
        // The cell starts cut by the shape's mask, so the radius is stored but the shadow is
        // turned off.
        activity.radiusSeekBar.setProgress(30);
        assertEquals(30f, activity.cornerRadius, 0f);
        assertFalse(layout.shadowEnabled);
        // A plain cell ("0") takes the radius, widened by 10, and a shadow that grows with the bar.
        activity.assetPaths = new ArrayList<>(Collections.singletonList("0"));
        activity.radiusSeekBar.setProgress(20);
        // Progress 20 becomes a corner radius of 30.
        assertEquals(30f, layout.cornerRadii[0], 0f);
        // A row in the bottom padding, below the photo, where only a shadow can paint.
        int below = layout.getHeight() - 2;
        assertEquals(0, Color.alpha(draw(layout).getPixel(layout.getWidth() / 2, below)));
        activity.shadowSeekBar.setProgress(8);
        assertTrue(layout.shadowEnabled);
        // Shadow bar progress 8 gives radius 5 and x offset 2.
        assertEquals(5f, layout.shadowRadius, 0f);
        assertEquals(2f, layout.shadowDx, 0f);
        // The shadow shows in the padding below the photo.
        assertTrue(Color.alpha(draw(layout).getPixel(layout.getWidth() / 2, below)) > 0);
    }

    @Test
    public void hideButtonHidesTheBar() throws Exception {
        MainActivity activity = start();
        activity.bottomBar.setVisibility(View.VISIBLE);
        activity.hideButton.performClick();
        assertEquals(View.GONE, activity.bottomBar.getVisibility());
    }

    @Test
    public void backClosesTheToolPanelsThenAsksToDiscard() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.rlframe).performClick();
        // The first back press only closes the open frame panel and asks nothing.
        activity.onBackPressed();
        assertEquals(0, activity.editMode);
        assertNull(ShadowDialog.getLatestDialog());
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming the discard dialog finishes the editor after the looper idles.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
