/*
 * Checks GridActivity's pager of frame grids: there are ten pages; the first has one thumbnail per
 * shape in ShapeConfig; a page with nothing to show has no adapter; and clicking a thumbnail opens
 * ImagePicker with that frame's picture limit. The two-cell test runs the whole path from grid to
 * picker to MainActivity. It uses ImagePickerTest to seed the media store and tap pictures, and
 * MainActivityTest to start the editor from the picker's intent.
 */
package com.myproject.profilephoto.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.sjh.profilephotomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.FrameGridFragment;
import unnamed.ImageUtils;
import unnamed.PrefsStore;
import unnamed.ShapeConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridActivityTest {

    private static GridActivity start() {
        GridActivity activity = Robolectric.buildActivity(GridActivity.class).setup().get();
        // Idling lets the pager create and lay out its first fragments.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * The page at position, shown, and the thumbnail of its frame at index.
     */
    private static ImageView thumbnail(GridActivity activity, int page, int index) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Switching without smooth scrolling makes the page current at once, and idling then lets
        // its fragment build its views.
        pager.setCurrentItem(page, false);
        ShadowLooper.idleMainLooper();
        FrameGridFragment fragment = (FrameGridFragment) activity.pagerAdapter.instantiateItem(pager, page);
        // Every page checked here must list exactly one item per shape rect of a fresh
        // ShapeConfig.
        assertEquals(new ShapeConfig().shapeRects.size(), fragment.recyclerView.getAdapter().getItemCount());
        // Throws if the item at index has not been laid out, since its holder is then null.
        return fragment.recyclerView.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.categoryimg22);
    }

    private static int colour(ImageView view) {
        // Assumes the thumbnail's drawable is a BitmapDrawable, and takes its centre pixel as the
        // thumbnail colour.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void theFirstPageShowsAFrameForEachShapeAndPagesWithoutAFolderAreEmpty() {
        GridActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(10, pager.getAdapter().getCount());

        ImageView first = thumbnail(activity, 0, 0);
        assertEquals(Color.rgb(229, 57, 53), colour(first));
        // The thumbnail must have a real height that fits inside the pager.
        assertTrue(first.getHeight() > 0 && pager.getHeight() >= first.getHeight());
        pager.setCurrentItem(9, false);
        ShadowLooper.idleMainLooper();
        // Page 9 still gets a fragment, but its RecyclerView has no adapter at all.
        assertNull(((FrameGridFragment) activity.pagerAdapter.instantiateItem(pager, 9)).recyclerView.getAdapter());
    }

    @Test
    public void theFirstFrameOfPart1OpensThePickerForOnePicture() {
        GridActivity activity = start();
        thumbnail(activity, 0, 0).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePicker.class.getName(), next.getComponent().getClassName());
        // Frame 0 of the first page takes one picture and passes its own index on as frameIndex.
        assertEquals(1, next.getIntExtra("limit", -1));
        assertEquals(0, next.getIntExtra("frameIndex", -1));
        // The click also stores modeFixed under modeKey in PrefsStore, where the picker looks for
        // the mode.
        assertEquals(ImageUtils.modeFixed, new PrefsStore(activity).getString(ImageUtils.modeKey));
    }

    @Test
    public void theTwoCellFrameTakesTwoPickedPicturesIntoTheEditorEachInItsOwnCell() throws Exception {
        Uri red = ImagePickerTest.addPicture(Color.RED);
        // Only the red URI is kept, because it is enough to tell the two cells apart later.
        ImagePickerTest.addPicture(Color.BLUE);
        GridActivity activity = start();
        thumbnail(activity, 0, 1).performClick();
        ImagePicker picker = Robolectric.buildActivity(ImagePicker.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // The title shows the count picked so far, 0, against the limit of 2.
        assertEquals(picker.getString(R.string.select_) + " " + picker.getString(R.string.photo) + " (0) from 2", picker.nameText.getText().toString());

        ImagePickerTest.tapPicture(picker, 0);
        picker.findViewById(R.id.nextbutton).performClick();
        // Next with only one of the two pictures is refused with the require toast naming 2.
        assertEquals(picker.getString(R.string.require) + " 2 images.", ShadowToast.getTextOfLatestToast());
        ImagePickerTest.tapPicture(picker, 1);
        picker.findViewById(R.id.nextbutton).performClick();

        MainActivity editor = MainActivityTest.startEditor(shadowOf(picker).getNextStartedActivity());
        assertEquals(2, editor.maskImageViews.size());
        View left = editor.maskImageViews.get(0).getShadowLayout(), right = editor.maskImageViews.get(1).getShadowLayout();
        // Both cells sit on one row, and the left cell ends before the right one begins.
        assertEquals(left.getY(), right.getY(), 0f);
        assertTrue(left.getX() + left.getLayoutParams().width < right.getX());
        assertNull(editor.maskImageViews.get(0).maskBitmap);
        // Each cell shows the picture picked for it, in the order picked.
        for (int i = 0; i < 2; i++) {
            // The media-store order is not assumed: the expected colour comes from which URI was
            // picked at position i.
            int colour = picker.selectedImages.get(i).equals(red.toString()) ? Color.RED : Color.BLUE;
            assertEquals(colour, editor.maskImageViews.get(i).getOriginalBitmap().getPixel(0, 0));
        }
    }

    @Test
    public void backFinishes() {
        GridActivity activity = start();
        activity.findViewById(R.id.loutBack).performClick();
        // The back layout finishes the grid screen directly.
        assertTrue(activity.isFinishing());
    }
}
