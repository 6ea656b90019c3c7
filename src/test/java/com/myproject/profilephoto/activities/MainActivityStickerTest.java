/*
 * Robolectric tests that drive MainActivity's sticker features: shape stickers from bundled
 * assets, the frame overlay, sticker pages fetched over HTTP from a local StickerServer, and
 * pictures that come back through MaskActivity and CutimagesActivity. Before each test, the editor
 * is started on one generated picture, and the test waits until its photo views exist. Helpers
 * then click views, wait for RecyclerView items to bind, read the bitmap a sticker shows and
 * dispatch touches. Static state is reset before each test: MaskActivity's result,
 * CutimagesActivity.cropDone and ImageUtils.lastClickTime. After each test the click time is
 * cleared again and any server that is still running is stopped.
 */
package com.myproject.profilephoto.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.sjh.profilephotomaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.ImageUtils;
import unnamed.PhotoFragment;
import unnamed.PrefsStore;
import unnamed.StickerServer;
import unnamed.StickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityStickerTest {
    /**
     * A fresh folder for each test, deleted afterwards, holding the picture and the sticker tree
     * the server serves.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Kept so the MaskActivity test can pause and resume the editor, which is when the editor
     * picks up a returned result.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Stays null unless a test starts a server, so stop() only shuts down one that exists.
     */
    private StickerServer server;

    /**
     * A 120x80 picture file: red in its top-left quarter, blue elsewhere.
     */
    private File picture(String name) throws Exception {
        Bitmap picture = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // The red quarter covers x 0 to 59 and y 0 to 39, so pixel (2, 2) is red and (117, 77) is
        // blue; the sticker and flip checks rely on this layout.
        for (int x = 0; x < 60; x++) for (int y = 0; y < 40; y++) picture.setPixel(x, y, Color.RED);
        // A name containing a slash is taken as a full path, so callers can place files in
        // category folders such as stickers/1_Hearts/1.png; a bare name lands in the temporary
        // root.
        File file = new File(name.contains("/") ? name : folder.getRoot() + "/" + name);
        // Creates the category folders; without it FileOutputStream would fail on a nested path.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so exact colour comparisons on the decoded picture hold.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Starts the editor on one picture file, as MainActivityTest does.
     */
    @Before
    public void start() throws Exception {
        // Runs AsyncTask work inline on the calling thread, so those tasks finish before the call
        // that started them returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MaskActivity.resultBitmap = null;
        MaskActivity.resultReady = false;
        CutimagesActivity.cropDone = false;
        // Cleared so no tap from an earlier test counts against the first click here.
        ImageUtils.lastClickTime = 0;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putStringArrayListExtra("imageArrayList", new ArrayList<>(Collections.singletonList(picture("x.png").getPath())));
        // setup() takes the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        // The photo is loaded in the background; once a mask image view exists, the canvas is
        // ready for stickers.
        idleUntil(() -> !activity.maskImageViews.isEmpty());
    }

    /**
     * Stops the server and forgets the sticker tap, whose time other tests' taps are measured from.
     */
    @After
    public void stop() {
        ImageUtils.lastClickTime = 0;
        if (server != null) server.stop();
    }

    /**
     * Runs the main looper until done holds: background work (loads, Glide, the fetch) posts back to it.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 rounds, each advancing the looper 16 ms and sleeping 10 ms of real
        // time so real threads can run. That is about five seconds before it gives up silently and
        // leaves the caller's assertion to fail.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // Runs even when done already held, so one more second of looper time flushes anything
        // posted late; the retry check relies on this.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling after the click lets posted work, such as panel changes, finish before the test
        // looks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private View item(int list, int position) throws InterruptedException {
        RecyclerView recycler = activity.findViewById(list);
        // Holders exist only after the RecyclerView lays out; if the position never binds, the
        // next line throws a NullPointerException.
        idleUntil(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Bitmap shown(StickerView sticker) {
        // Casts to BitmapDrawable, so a sticker showing any other drawable fails here with a
        // ClassCastException.
        return ((BitmapDrawable) sticker.stickerImage.getDrawable()).getBitmap();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same and meta state is 0, which is enough for the
        // views' touch handling.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void aShapeStickerAndTheStickerTools() throws Exception {
        click(R.id.rlshape);
        // Position 1 of the shape list is expected to show the asset Shapes_1.png, compared pixel
        // by pixel with sameAs.
        item(R.id.ShapeListRecyclerView, 1).performClick();
        StickerView sticker = activity.activeSticker;
        try (InputStream in = activity.getAssets().open("shapestickers/Shapes_1.png")) {
            assertTrue(shown(sticker).sameAs(BitmapFactory.decodeStream(in)));
        }
        assertSame(activity.stickerContainer, sticker.getParent());
        assertEquals(300, sticker.getLayoutParams().width);
        assertEquals(300, sticker.getLayoutParams().height);
        // The sticker's x is exactly half the canvas width, with no tolerance.
        assertEquals(activity.canvasWidth / 2f, sticker.getX(), 0f);
        assertEquals(View.VISIBLE, activity.brushPanel.getVisibility());

        // Move: a drag carries it along.
        touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
        // The move goes from (10, 10) to (40, 30), a shift of 30 on x; only x is checked, so the
        // expected x is half the canvas width plus 30.
        touch(sticker, MotionEvent.ACTION_MOVE, 40, 30);
        touch(sticker, MotionEvent.ACTION_UP, 40, 30);
        assertEquals(activity.canvasWidth / 2f + 30, sticker.getX(), 0f);
        // Select: with another shape added, a tap makes it the sticker the tools work on.
        item(R.id.ShapeListRecyclerView, 0).performClick();
        assertNotSame(sticker, activity.activeSticker);
        // Down and up at the same point, with no move between, count as a tap.
        touch(sticker, MotionEvent.ACTION_DOWN, 40, 30);
        touch(sticker, MotionEvent.ACTION_UP, 40, 30);
        assertSame(sticker, activity.activeSticker);
        // Rotate, opacity (the bar of the opacity panel, id 1).
        click(R.id.rotateSticker);
        // One press turns it from 0 to 90 degrees.
        assertEquals(90f, sticker.getRotation(), 0f);
        ((SeekBar) activity.opacityPanel.findViewById(1)).setProgress(51);
        assertEquals(0.2f, sticker.getOpacity(), 0.001f);
        // Done hides its border and the tools; delete takes it off the canvas.
        sticker.setBorderVisibility(true);
        click(R.id.stickDone);
        // The getter's spelling is the one StickerView declares.
        assertFalse(sticker.getBorderVisbilty());
        click(R.id.stickDelete);
        assertNull(sticker.getParent());
    }

    @Test
    public void theFrameListShowsAndHidesTheOverlay() throws Exception {
        // Item 2 should overlay Frame_2.png; the overlay loads asynchronously, hence the wait for
        // a drawable.
        click(R.id.rlframe);
        item(R.id.frameListRecyclerView, 2).performClick();
        idleUntil(() -> activity.previewImage.getDrawable() != null);
        assertEquals(View.VISIBLE, activity.previewImage.getVisibility());
        try (InputStream in = activity.getAssets().open("proflieframes/Frame_2.png")) {
            Bitmap frame = BitmapFactory.decodeStream(in);
            Bitmap overlay = ((BitmapDrawable) activity.previewImage.getDrawable()).getBitmap();
            // One pixel of the raw asset must match the overlay's centre pixel.
            assertEquals(frame.getPixel(24, 24), overlay.getPixel(overlay.getWidth() / 2, overlay.getHeight() / 2));
        }
        // Item 0 removes the overlay.
        item(R.id.frameListRecyclerView, 0).performClick();
        assertEquals(View.GONE, activity.previewImage.getVisibility());
    }

    @Test
    public void stickerPagesComeFromTheAddressStoredUnderUrl() throws Exception {
        // Two categories are served: 1_Hearts with two pictures and 2_Stars with one.
        File stickers = folder.newFolder("stickers");
        picture(stickers + "/1_Hearts/1.png");
        picture(stickers + "/1_Hearts/2.png");
        picture(stickers + "/2_Stars/1.png");
        PrefsStore prefs = new PrefsStore(activity);

        // Server down: the panel offers the retry, and a failed retry offers it again.
        server = new StickerServer(stickers);
        // The stored address points at a server that is stopped on the next line, so the first
        // fetch fails.
        prefs.putValue("url", server.getUrl());
        server.stop();
        click(R.id.sticker);
        assertEquals(View.VISIBLE, activity.emptyStickerPanel.getVisibility());
        click(R.id.btnRetry);
        // The panel is already visible, so this wait reduces to the final one-second idle, which
        // gives the failed retry time to post its result.
        idleUntil(() -> activity.emptyStickerPanel.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.emptyStickerPanel.getVisibility());

        // Server up: retry fetches the list, the pages show its categories.
        server = new StickerServer(stickers);
        prefs.putValue("url", server.getUrl());
        click(R.id.btnRetry);
        idleUntil(() -> !activity.stickerPaths.isEmpty());
        // The fetched list is saved as one "name,count" line per category.
        assertEquals("1_Hearts,2\n2_Stars,1\n", prefs.getString("list"));
        assertEquals(View.GONE, activity.emptyStickerPanel.getVisibility());
        // One page per category.
        assertEquals(2, activity.viewPager.getAdapter().getCount());
        PhotoFragment page = (PhotoFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals("1_Hearts", page.path);
        assertEquals(2, page.count);

        // A sticker's tap puts it on the canvas, 300x300 at the centre.
        RecyclerView grid = (RecyclerView) page.getView();
        // Waits for both thumbnails of the first category, and for the second one's image to load,
        // before tapping it.
        idleUntil(() -> grid.getChildCount() == 2 && ((android.widget.ImageView) grid.getChildAt(1)).getDrawable() != null);
        grid.getChildAt(1).performClick();
        StickerView sticker = activity.activeSticker;
        assertSame(activity.stickerContainer, sticker.getParent());
        assertEquals(300, sticker.getLayoutParams().width);
        assertEquals(activity.canvasWidth / 2f, sticker.getX(), 0f);
        Bitmap shown = shown(sticker);
        // Red at the top-left and blue at the bottom-right show that the sticker holds the served
        // picture, not a placeholder.
        assertEquals(Color.RED, shown.getPixel(2, 2));
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() - 3, shown.getHeight() - 3));
        // Another one: the panel opens again on the first category.
        click(R.id.add_another_sticker);
        // The title drops the numeric prefix of the folder name 1_Hearts.
        assertEquals("Hearts", activity.titleText.getText().toString());
    }

    @Test
    public void aPictureThroughMaskActivityBecomesASticker() throws Exception {
        click(R.id.shapeImageSticker);
        // The picker is started for a result with request code 1.
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1, pick.requestCode);
        // -1 is Activity.RESULT_OK; the data is the URI of a freshly written picture.
        shadowOf(activity).receiveResult(pick.intent, -1, new Intent().setData(Uri.fromFile(picture("pick.png"))));
        Intent maskIntent = shadowOf(activity).getNextStartedActivity();
        // Robolectric records but does not launch started activities, so MaskActivity is built
        // from the recorded intent.
        MaskActivity mask = Robolectric.buildActivity(MaskActivity.class, maskIntent).setup().get();
        mask.findViewById(R.id.next).performClick();
        ShadowLooper.idleMainLooper();
        // Pausing and resuming makes the editor read MaskActivity's static result and place it as
        // a sticker.
        controller.pause().resume();

        // dp(100) wide, its height in the picture's 3:2.
        StickerView sticker = activity.activeSticker;
        // The sticker shows the very bitmap object MaskActivity stored.
        assertSame(MaskActivity.resultBitmap, shown(sticker));
        assertEquals(ImageUtils.dpToPx(100), sticker.getLayoutParams().width);
        // The height keeps the 120x80 ratio; for example, if dpToPx(100) were 100, it would be
        // round(66.67) = 67.
        assertEquals(Math.round(ImageUtils.dpToPx(100) * 80 / 120f), sticker.getLayoutParams().height);
        // The flip buttons mirror it left to right and top to bottom.
        click(R.id.flipHorizontal);
        // The red top-left corner moves to the top-right, (119, 0).
        assertEquals(Color.RED, shown(sticker).getPixel(119, 0));
        click(R.id.flipVertical);
        // After the vertical flip, the red corner is bottom-right, (119, 79).
        assertEquals(Color.RED, shown(sticker).getPixel(119, 79));
        // Flipping produces a new bitmap rather than drawing on the stored one.
        assertNotSame(MaskActivity.resultBitmap, shown(sticker));
        // Another one is picked the same way.
        click(R.id.add_another_sticker);
        assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // The crop path: a cut outlined in CutimagesActivity comes back twice as large.
        mask = Robolectric.buildActivity(MaskActivity.class, maskIntent).setup().get();
        mask.findViewById(R.id.rel_cutpaste).performClick();
        CutimagesActivity crop = Robolectric.buildActivity(CutimagesActivity.class).setup().get();
        touch(crop.cropView, MotionEvent.ACTION_DOWN, 20, 20);
        // Outlines a triangle from (20, 20) to (120, 20) to (70, 150) and back.
        for (float[] p : new float[][] {{20, 20}, {120, 20}, {70, 150}}) touch(crop.cropView, MotionEvent.ACTION_MOVE, p[0], p[1]);
        touch(crop.cropView, MotionEvent.ACTION_UP, 70, 150);
        crop.doneButton.performClick();
        ShadowLooper.idleMainLooper();
        controller.pause().resume();
        Bitmap cut = MaskActivity.resultBitmap;
        assertSame(cut, shown(activity.activeSticker));
        assertEquals(ImageUtils.dpToPx(100) * 2, activity.activeSticker.getLayoutParams().width);
        // Both sides are double the MaskActivity sizing, with the height taken from the cut's own
        // aspect ratio.
        assertEquals(Math.round(ImageUtils.dpToPx(100) * (float) cut.getHeight() / cut.getWidth()) * 2,
                activity.activeSticker.getLayoutParams().height);
        // The crop flag is false again once the sticker has been placed.
        assertFalse(CutimagesActivity.cropDone);
    }
}
