/*
 * Robolectric tests of MaskActivity, which loads a picture from the "picture" URI extra, cuts it
 * to a shape, applies filters and hands off to cut-paste. It reports its result through the static
 * resultBitmap and resultReady. Before each test, AsyncTasks are set to run inline and the static
 * result is cleared, so outcomes from earlier tests cannot leak in. The shared 200x120 picture is
 * red on the left and blue on the right, so a colour check shows which part a cut kept.
 */
package com.myproject.profilephoto.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sjh.profilephotomaker.R;

import java.io.File;
import java.io.FileOutputStream;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import unnamed.BitmapStore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaskActivityTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void runTasksAtOnce() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MaskActivity.resultBitmap = null;
        MaskActivity.resultReady = false;
    }

    /**
     * A 200x120 picture, red on the left half and blue on the right.
     */
    static File picture(TemporaryFolder folder) throws Exception {
        Bitmap picture = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // Columns 100 to 199 are blue, so the split runs down the middle at x = 100.
        for (int x = 100; x < 200; x++) for (int y = 0; y < 120; y++) picture.setPixel(x, y, Color.BLUE);
        File file = folder.newFile("picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static MaskActivity start(File file) {
        // The picture is passed as a string form of a file URI.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaskActivity.class)
                .putExtra("picture", Uri.fromFile(file).toString());
        return Robolectric.buildActivity(MaskActivity.class, intent).setup().get();
    }

    private static void click(MaskActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View item(MaskActivity activity, int list, int position, int id) {
        RecyclerView recycler = activity.findViewById(list);
        // Does not wait for binding; it relies on setup and the previous click's idle having laid
        // the list out, and throws a NullPointerException otherwise.
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static Bitmap shown(MaskActivity activity) {
        return ((BitmapDrawable) activity.mainImageView.getDrawable()).getBitmap();
    }


    @Test
    public void shapeAndNextCutThePictureToTheShape() throws Exception {
        MaskActivity activity = start(picture(folder));
        click(activity, R.id.rel_shape);
        // Position 1 of the shape list is the diamond.
        item(activity, R.id.shapelist, 1, R.id.shapeimages).performClick();
        click(activity, R.id.next);

        // Next publishes the result and finishes the screen.
        assertTrue(MaskActivity.resultReady);
        assertTrue(activity.isFinishing());
        // The diamond, trimmed to its bounds: the corners are clear, its left and right red and blue.
        Bitmap result = MaskActivity.resultBitmap;
        int w = result.getWidth(), h = result.getHeight();
        assertEquals(0, Color.alpha(result.getPixel(2, 2)));
        assertEquals(0, Color.alpha(result.getPixel(w - 3, h - 3)));
        // A quarter and three quarters across, at mid-height, lie inside the diamond on either
        // side of the red and blue split.
        assertEquals(Color.RED, result.getPixel(w / 4, h / 2));
        assertEquals(Color.BLUE, result.getPixel(w * 3 / 4, h / 2));
    }

    @Test
    public void draggingTheShapeMovesTheCut() throws Exception {
        MaskActivity activity = start(picture(folder));
        click(activity, R.id.rel_shape);
        long now = SystemClock.uptimeMillis();
        activity.maskView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 140, 80, 0));
        // The drag starts at (140, 80), right of the split, and moves 60 pixels left to (80, 80),
        // inside the red half.
        activity.maskView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 80, 80, 0));
        activity.maskView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 80, 80, 0));
        click(activity, R.id.next);

        // The circle sat over the border of red and blue; moved left it holds red in its middle.
        Bitmap result = MaskActivity.resultBitmap;
        assertEquals(Color.RED, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
    }

    @Test
    public void aFilterTapRunsThroughTheFilterApplier() throws Exception {
        MaskActivity activity = start(picture(folder));
        click(activity, R.id.rel_filterBtn);
        item(activity, R.id.filterList, 3, R.id.recycleImage).performClick();
        ShadowLooper.idleMainLooper();

        // Position 3 of the filter list is the grayscale filter.
        assertTrue(activity.filterApplier.filter instanceof GPUImageGrayscaleFilter);
        // The filtered picture is a new bitmap, and the original stays untouched.
        assertNotSame(activity.originalBitmap, shown(activity));
        assertEquals(Color.RED, shown(activity).getPixel(10, 60));

        item(activity, R.id.filterList, 0, R.id.recycleImage).performClick();
        // Position 0 shows the original bitmap object again, not a copy.
        assertSame(activity.originalBitmap, shown(activity));

        activity.applyNamedFilter("Lookup");
        // The lookup filter is given its lookup bitmap.
        assertTrue(((GPUImageLookupFilter) activity.filterApplier.filter).getBitmap() != null);
    }

    @Test
    public void cutPasteOpensTheCropScreenOnThePicture() throws Exception {
        MaskActivity activity = start(picture(folder));
        click(activity, R.id.rel_cutpaste);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CutimagesActivity.class.getName(), next.getComponent().getClassName());
        // The shown bitmap is handed to the crop screen through the BitmapStore singleton, as the
        // same object.
        assertSame(shown(activity), BitmapStore.getInstance().getBitmap());
    }

    @Test
    public void anUnreadableOrMissingPictureShowsTheToast() throws Exception {
        File file = folder.newFile("broken.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Text bytes that no image decoder accepts.
            out.write("not a picture".getBytes());
        }
        MaskActivity activity = start(file);
        assertEquals(activity.getString(R.string.curr_image), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // Cleared so the second check cannot pass on the first toast.
        ShadowToast.reset();
        // The file was never created, so opening it fails.
        activity = start(new File(folder.getRoot(), "gone.png"));
        assertEquals(activity.getString(R.string.curr_image), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
