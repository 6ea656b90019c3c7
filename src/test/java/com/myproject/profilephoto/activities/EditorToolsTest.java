/*
 * Exercises the editor tools of MainActivity on a single 200x200 photo: crop modes that reshape
 * the canvas, replacing the photo from the gallery, colour filters, and saving the canvas for
 * Saveimageview to show. Helpers write solid-colour PNGs, start the editor through
 * MainActivityTest.startEditor, and read results by drawing a view into a bitmap and sampling its
 * centre pixel. Clicks on list items idle the main looper first so the holders exist, then advance
 * the clock by a second so delayed work settles before anything is checked.
 */
package com.myproject.profilephoto.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sjh.profilephotomaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import unnamed.LoadingHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private File picture(String name, int color) throws Exception {
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // A solid lossless picture means any pixel read back can be compared exactly.
        picture.eraseColor(color);
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The editor on one blue picture, its photo laid out.
     */
    private MainActivity start() throws Exception {
        return MainActivityTest.startEditor(picture("x.png", Color.BLUE));
    }

    private static void idle() {
        // Runs only the tasks already due, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickItem(RecyclerView list, int position) {
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Moving the paused looper's clock on by one second also runs tasks posted with delays up
        // to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static Bitmap draw(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The stride equals the width, so the array holds rows back to back and two arrays match
        // only pixel for pixel.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    private static int centre(View view) {
        return draw(view).getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void cropModesShapeTheCanvasAsTheirIconsAndLayThePhotoOutAgain() throws Exception {
        MainActivity activity = start();
        // The changeGrid button shows canvasPanel2, which holds the crop-mode list colorList2.
        activity.findViewById(R.id.changeGrid).performClick();
        assertEquals(View.VISIBLE, activity.canvasPanel2.getVisibility());
        int side = activity.canvasSize;
        // square, portrait 3:4, landscape 4:3
        int[][] sizes = {{side, side}, {side * 3 / 4, side}, {side, side * 3 / 4}};
        int[] photo = new int[3];
        // Visits landscape, then portrait, then square.
        for (int i = 2; i >= 0; i--) {
            clickItem(activity.colorList2, i);
            assertEquals(sizes[i][0], activity.canvasWidth);
            assertEquals(sizes[i][1], activity.canvasHeight);
            ViewGroup.LayoutParams canvas = activity.canvasLayout.getLayoutParams();
            // Only the difference is compared, so the layout may add the same amount to both sides
            // but must keep the mode's width-minus-height.
            assertEquals(sizes[i][0] - sizes[i][1], canvas.width - canvas.height);
            photo[i] = activity.maskImageViews.get(0).getShadowLayout().getLayoutParams().width;
        }
        // The round photo is laid out again within the canvas's shorter side.
        assertEquals(photo[1], photo[2]);
        assertTrue(photo[1] < photo[0]);
    }

    @Test
    public void aReplacedPhotoShowsTheNewPicture() throws Exception {
        MainActivity activity = start();
        // A nonzero filter is set first, so the later successful replace can be seen resetting it
        // to 0.
        activity.maskImageViews.get(0).setFilteredPosition(2);
        activity.findViewById(R.id.rlGallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A result without a picture leaves the photo and says so.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null);
        // A null result intent gives the no_image toast, and the canvas centre stays blue.
        assertEquals(activity.getString(R.string.no_image), ShadowToast.getTextOfLatestToast());
        assertEquals(Color.BLUE, centre(activity.canvasFrame));
        // So does a file that is not a picture.
        File text = folder.newFile("z.png");
        // A real file with bytes that do not decode is refused the same way.
        Files.write(text.toPath(), "not a picture".getBytes());
        // The toast is cleared so that the next assertion sees a new toast, not the earlier one.
        ShadowToast.reset();
        activity.findViewById(R.id.rlGallery).performClick();
        pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        assertEquals(activity.getString(R.string.no_image), ShadowToast.getTextOfLatestToast());
        assertEquals(Color.BLUE, centre(activity.canvasFrame));
        activity.findViewById(R.id.rlGallery).performClick();
        pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("y.png", Color.RED))));
        // The clock is advanced a second so the replacement is drawn before the canvas is sampled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, activity.maskImageViews.get(0).filteredPosition);
        assertEquals(Color.RED, centre(activity.canvasFrame));
    }

    @Test
    public void aFilterChangesThePhotosPixelsAndTheFirstRestoresThem() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.rlfilters).performClick();
        idle();
        // The filters button shows textPanel2, which holds filterList.
        assertEquals(View.VISIBLE, activity.textPanel2.getVisibility());
        RecyclerView filters = activity.findViewById(R.id.filterList);
        clickItem(filters, 1);
        int grey = centre(activity.canvasFrame);
        // Filter 1 leaves the red and blue channels equal at the centre.
        assertEquals(Color.red(grey), Color.blue(grey));
        assertEquals(1, activity.maskImageViews.get(0).filteredPosition);
        // Sepia is drawn from the original blue photo, not from the grey one.
        clickItem(filters, 2);
        // Allows a rounding error of 1 on the red channel.
        assertEquals(48, Color.red(centre(activity.canvasFrame)), 1);
        clickItem(filters, 0);
        assertEquals(Color.BLUE, centre(activity.canvasFrame));
        // Filter 0 brings the canvas back to pure blue, and the original bitmap is unchanged.
        assertEquals(Color.BLUE, activity.maskImageViews.get(0).getOriginalBitmap().getPixel(10, 10));
    }

    @Test
    public void saveWritesTheCanvasAndShowsItOnTheSavedScreen() throws Exception {
        MainActivity activity = start();
        // The canvas is drawn before Save so the file can be compared with what was on screen.
        Bitmap canvas = draw(activity.canvasFrame);
        activity.findViewById(R.id.save).performClick();
        Intent shown = null;
        // Polls up to 500 times, 10 ms apart (about five seconds). Each round idles the main
        // looper so that work handed back from another thread can run and start the next screen.
        for (int i = 0; i < 500 && shown == null; i++) {
            idle();
            shown = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals(Saveimageview.class.getName(), shown.getComponent().getClassName());
        // The loading dialog must be gone once the saved screen is started.
        assertNull(LoadingHelper.dialog);
        String path = shown.getStringExtra("path");
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The saved file must match the drawn canvas pixel for pixel, so it has to be written
        // losslessly.
        assertArrayEquals(pixels(canvas), pixels(saved));
        Saveimageview screen = Robolectric.buildActivity(Saveimageview.class, shown).setup().get();
        // Saveimageview shows the same pixels in savedImage and the file's name in savedName.
        assertArrayEquals(pixels(saved), pixels(((BitmapDrawable) ((ImageView) screen.findViewById(R.id.savedImage)).getDrawable()).getBitmap()));
        assertEquals(new File(path).getName(), ((TextView) screen.findViewById(R.id.savedName)).getText().toString());
    }
}
