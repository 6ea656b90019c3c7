/*
 * Tests ImagePicker, which lists media-store pictures, collects a selection and passes it to
 * MainActivity. Each test seeds the media store through addPicture, stores the mode in PrefsStore
 * before building the activity, and taps items of the grid fragment in R.id.frame. Next must pass
 * the picked URIs as imageArrayList only when the count fits the mode. Back must pop an inner page
 * before the picker can close. addPicture and tapPicture are package-visible so that
 * GridActivityTest can reuse them.
 */
package com.myproject.profilephoto.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sjh.profilephotomaker.R;

import java.io.OutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.ImageUtils;
import unnamed.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

    /**
     * Puts a small PNG of one colour into the media store, as the camera or a download would.
     */
    static Uri addPicture(int colour) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "picture.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The row is inserted first to get a URI, and the PNG bytes are then written into that row
        // through the resolver.
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // One solid colour means any pixel of the decoded picture identifies it.
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return uri;
    }

    private static ImagePicker start(String mode, int limit) {
        // The mode is stored before the activity is built, so it is in place when the picker
        // starts. The limit and frameIndex travel in the intent instead.
        new PrefsStore(RuntimeEnvironment.getApplication()).putValue(ImageUtils.modeKey, mode);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePicker.class)
                .putExtra("limit", limit).putExtra("frameIndex", 0);
        ImagePicker picker = Robolectric.buildActivity(ImagePicker.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return picker;
    }

    static void tapPicture(ImagePicker picker, int position) {
        // The root view of the fragment in R.id.frame is the RecyclerView grid itself; the cast
        // fails if it is anything else.
        RecyclerView grid = (RecyclerView) picker.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling lets the selection strip and title update before the next check.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aPictureFromTheMediaStorePickedAndNextOpensTheEditorWithIt() throws Exception {
        Uri picture = addPicture(Color.BLUE);
        ImagePicker picker = start(ImageUtils.modeFixed, 1);

        tapPicture(picker, 0);
        assertEquals(Arrays.asList(picture.toString()), picker.selectedImages);
        // One tap puts the URI string into selectedImages and one entry into the horizontal strip.
        assertEquals(1, picker.horizontalRecyclerView.getAdapter().getItemCount());
        picker.findViewById(R.id.nextbutton).performClick();

        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The editor gets the picked URIs as strings, plus the frameIndex taken from the picker's
        // own intent.
        assertEquals(Arrays.asList(picture.toString()), next.getStringArrayListExtra("imageArrayList"));
        assertEquals(0, next.getIntExtra("frameIndex", -1));
    }

    @Test
    public void nextWithoutExactlyTheFramesCountShowsTheRequireToast() throws Exception {
        addPicture(Color.BLUE);
        ImagePicker picker = start(ImageUtils.modeFixed, 1);
        // The expected text is the require string followed by the limit, here " 1 images.".
        String require = picker.getString(R.string.require) + " 1 images.";

        // Nothing is selected yet, so Next is refused.
        picker.findViewById(R.id.nextbutton).performClick();
        assertEquals(require, ShadowToast.getTextOfLatestToast());
        tapPicture(picker, 0);
        // After two taps on the same picture, Next must still be refused and start nothing.
        tapPicture(picker, 0);
        ShadowToast.reset();
        picker.findViewById(R.id.nextbutton).performClick();
        assertEquals(require, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void freeModeNeedsOnePictureAndPassesNoFrame() throws Exception {
        Uri picture = addPicture(Color.BLUE);
        ImagePicker picker = start(ImageUtils.freeMode, 0);

        picker.findViewById(R.id.nextbutton).performClick();
        // Free mode asks for the word One, followed by two spaces, instead of a number.
        assertEquals(picker.getString(R.string.require) + " One  images.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
        tapPicture(picker, 0);
        picker.findViewById(R.id.nextbutton).performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(Arrays.asList(picture.toString()), next.getStringArrayListExtra("imageArrayList"));
        // In free mode no frameIndex extra is sent.
        assertFalse(next.hasExtra("frameIndex"));
    }

    @Test
    public void backPopsTheInnerPageThenFinishesDroppingTheSelection() throws Exception {
        addPicture(Color.BLUE);
        ImagePicker picker = start(ImageUtils.modeFixed, 1);
        tapPicture(picker, 0);
        // Builds an inner page by hand: a fragment pushed onto the back stack in frame_grid, with
        // frameView hidden and frameGridView shown.
        picker.getSupportFragmentManager().beginTransaction().add(R.id.frame_grid, new Fragment()).addToBackStack(null).commit();
        ShadowLooper.idleMainLooper();
        picker.frameView.setVisibility(View.GONE);
        picker.frameGridView.setVisibility(View.VISIBLE);

        picker.onBackPressed();
        ShadowLooper.idleMainLooper();
        // Back pops the inner page, swaps the two views back and leaves the picker open.
        assertEquals(1, picker.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(View.VISIBLE, picker.frameView.getVisibility());
        assertEquals(View.GONE, picker.frameGridView.getVisibility());
        assertFalse(picker.isFinishing());

        picker.findViewById(R.id.finish).performClick();
        assertTrue(picker.isFinishing());
        // The finish button closes the picker and also empties selectedImages.
        assertTrue(picker.selectedImages.isEmpty());
    }
}
