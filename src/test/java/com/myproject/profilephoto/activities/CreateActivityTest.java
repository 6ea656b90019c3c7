/*
 * Feeds CreateActivity PNG pictures written to a temporary folder and checks four things: how it
 * cuts them into numbered tiles, what happens when the picture is unreadable, how it saves the
 * tiles to the public Pictures folder, and how it shares tiles all together or one at a time. The
 * start helper paints each 300-unit block in its own COLORS entry, so the centre pixel of a tile
 * shows which block it came from. The crop-ratio test goes through AdActivity and
 * ImageCropperActivity, passing each started intent on to the next screen by hand.
 */
package com.myproject.profilephoto.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sjh.profilephotomaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.ImageCropperActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateActivityTest {
    /**
     * JUnit gives each test a fresh folder for its picture files and deletes it afterwards.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Block colours in reading order: the index is row times 3 plus column, so a 3-by-2 grid of
     * blocks uses all six entries.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA, Color.CYAN};

    /**
     * Starts the screen on a picture of 300-pixel blocks (times scale), each block its own colour.
     */
    private CreateActivity start(int width, int height, int scale) throws Exception {
        Bitmap picture = Bitmap.createBitmap(width * scale, height * scale, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width * scale; x++) for (int y = 0; y < height * scale; y++) {
            // For example, pixel (450, 350) at scale 1 lies in row 1, column 1, so it gets index
            // 4, MAGENTA. Width must stay within 900 and height within 600, because an index of 6
            // or more is out of bounds.
            picture.setPixel(x, y, COLORS[(y / (300 * scale)) * 3 + x / (300 * scale)]);
        }
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG ignores the quality argument and is lossless, so tile colours can be compared
            // exactly.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateActivity.class)
                .putExtra("image", Uri.fromFile(file).toString());
        // setup drives the activity through create, start, resume and visible. Idling the main
        // looper afterwards lets posted work finish before labels and bitmaps are read.
        CreateActivity activity = Robolectric.buildActivity(CreateActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static TextView label(CreateActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Works only for positions the RecyclerView has laid out. An unbound position gives a null
        // holder and throws here.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageText);
    }

    private static Bitmap decode(Uri uri) throws Exception {
        // Reading through the content resolver handles both file URIs and the content URIs put
        // into share intents.
        return BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri));
    }

    /**
     * JPEG keeps each colour channel only nearly.
     */
    private static void assertNear(int expected, int actual) {
        for (int shift = 0; shift <= 16; shift += 8) {
            // Compares the blue, green and red bytes (shifts 0, 8 and 16) and ignores alpha. Each
            // byte may differ by up to 7, so an expected 255 accepts 248 through 255.
            assertTrue(Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF)) < 8);
        }
    }

    @Test
    public void cutsThePictureIntoNumberedSquareTiles() throws Exception {
        CreateActivity tall = start(900, 600, 1);
        // Six 300-pixel squares: the tiles follow the blocks in reading order, but the labels
        // count down from 6, and row i of the list shows labels[i].
        assertArrayEquals(new String[] {"6", "5", "4", "3", "2", "1"}, tall.labels);
        for (int i = 0; i < 6; i++) {
            assertEquals(300, tall.bitmaps[i].getWidth());
            assertEquals(300, tall.bitmaps[i].getHeight());
            assertEquals(COLORS[i], tall.bitmaps[i].getPixel(150, 150));
            assertEquals(tall.labels[i], label(tall, i).getText().toString());
        }

        CreateActivity wide = start(900, 300, 1);
        // One row of blocks gives labels 3 to 1, and the third tile is the rightmost, blue block.
        assertArrayEquals(new String[] {"3", "2", "1"}, wide.labels);
        assertEquals(COLORS[2], wide.bitmaps[2].getPixel(150, 150));

        // Between two and three times as wide as high, the tiles are a third of the width.
        CreateActivity wider = start(750, 300, 1);
        assertEquals(3, wider.bitmaps.length);
        // 750 / 3 = 250, so there are three 250-pixel tiles.
        assertEquals(250, wider.bitmaps[2].getWidth());

        // A picture twice that size is decoded at half size, so its tiles are 300 pixels too.
        CreateActivity large = start(900, 600, 2);
        assertEquals(6, large.bitmaps.length);
        assertEquals(300, large.bitmaps[5].getWidth());
        // Tile 5 is the bottom-right block, CYAN, even after the half-size decode.
        assertEquals(COLORS[5], large.bitmaps[5].getPixel(150, 150));
    }

    @Test
    public void aPictureThatCannotBeDecodedClosesTheScreenWithAToast() throws Exception {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("not a picture".getBytes());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateActivity.class)
                .putExtra("image", Uri.fromFile(file).toString());
        CreateActivity activity = Robolectric.buildActivity(CreateActivity.class, intent).setup().get();
        // The curr_image string is shown as a toast, and the activity is already finishing when
        // setup returns.
        assertEquals(activity.getString(R.string.curr_image), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyCropRatioGivesItsRowsOfThreeTiles() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RequestPermissionsActivity.PERMISSION);
        AdActivity home = Robolectric.buildActivity(AdActivity.class).setup().get();
        int[] ratios = {R.id.crop_ratio_1, R.id.crop_ratio_2, R.id.crop_ratio_3, R.id.crop_ratio_4, R.id.crop_ratio_5, R.id.crop_ratio_6};
        // {picture width, rows}: 800 and 1280 are not multiples of 3, yet 3×1 holds three whole tiles.
        int[][] cases = {{800, 1}, {1280, 1}, {900, 1}, {900, 2}, {900, 3}, {900, 4}, {900, 5}, {900, 6}};
        for (int[] c : cases) {
            File file = folder.newFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Only the width and the row count matter here, so the picture is left blank at a
                // height of 600.
                Bitmap.createBitmap(c[0], 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // getNextStartedActivity removes the intent it returns, so each pass hands on only its
            // own cropper intent and its own tile-screen intent.
            home.startCrop(Uri.fromFile(file));
            Activity cropper = Robolectric.buildActivity(ImageCropperActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            // ratios is indexed by rows minus one: case {900, 4} clicks crop_ratio_4 and expects
            // 12 tiles.
            cropper.findViewById(ratios[c[1] - 1]).performClick();
            cropper.findViewById(R.id.crop_done).performClick();
            home.handleCropResult(shadowOf(cropper).getResultIntent());
            CreateActivity tiles = Robolectric.buildActivity(CreateActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            assertEquals(3 * c[1], tiles.bitmaps.length);
        }
    }

    @Test
    public void saveAsGridWritesEveryTileAndTellsTheFolder() throws Exception {
        CreateActivity activity = start(900, 600, 1);
        activity.findViewById(R.id.rlSaveasgrid).performClick();

        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Profile Photo Maker");
        String[] names = saved.list();
        // Exactly six entries means nothing else was written into the folder.
        assertEquals(6, names.length);
        for (int i = 1; i <= 6; i++) {
            File tile = null;
            // A tile is found by the ending "(n).jpg", where n is its 1-based number. If none
            // matches, tile stays null and tile.getPath() throws.
            for (String name : names) if (name.endsWith("(" + i + ").jpg")) tile = new File(saved, name);
            Bitmap bitmap = BitmapFactory.decodeFile(tile.getPath());
            assertEquals(300, bitmap.getWidth());
            // The files are JPEG, so colours are checked with assertNear. File n holds block n-1.
            assertNear(COLORS[i - 1], bitmap.getPixel(150, 150));
        }
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Picture saved", dialog.getTitleText());
        assertEquals("Picture saved to: " + saved.getAbsolutePath(), dialog.getContentText());
    }

    @Test
    public void moreSharesEveryTileInOneIntent() throws Exception {
        CreateActivity activity = start(900, 600, 1);
        activity.findViewById(R.id.rlMore).performClick();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        // Without the read-grant flag the receiving app could not open the content URIs.
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        ArrayList<Uri> uris = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(6, uris.size());
        for (int i = 0; i < 6; i++) {
            assertEquals("content", uris.get(i).getScheme());
            // The tiles are saved last first.
            assertNear(COLORS[5 - i], decode(uris.get(i)).getPixel(150, 150));
        }
        // The send intent is the only activity started, with nothing after it.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aLabelSharesItsTileOnlyWhenTheAppIsInstalled() throws Exception {
        CreateActivity activity = start(900, 600, 1);
        // Before the target package exists, a click on label 1 starts nothing.
        label(activity, 1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo app = new PackageInfo();
        app.packageName = "com.instagram.android";
        // Registering a package of that name in the shadow package manager makes it count as
        // installed.
        shadowOf(activity.getPackageManager()).installPackage(app);
        label(activity, 1).performClick();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.instagram.android", sent.getPackage());
        Bitmap shared = decode(sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // Label 1 shares tile 1, the green block.
        assertEquals(COLORS[1], shared.getPixel(150, 150));
    }
}
