/*
 * Tests one photo cell of the editor under Robolectric with real drawing: a mask cuts the photo to
 * its shape, rounding cuts the corners, a filtered bitmap replaces the shown image while the
 * original is kept, and a drag pans the photo without leaving the cell. addCell wires the view,
 * its touch listener, a hidden border and its layout the same way every time, and drawn() and
 * touch() then read pixels and send finger events.
 */
package com.myproject.profilephoto.MaskImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ShadowLayout;
import unnamed.TextChangeListener;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditingMaskImageViewTest {
    /**
     * Names of the listener callbacks that ran, in order.
     */
    private final List<String> events = new ArrayList<>();
    private EditingMaskImageView view;
    private View border;
    private ShadowLayout shadow;
    private Bitmap photo;

    /**
     * A bitmap of one solid colour.
     */
    private static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * One 100x100 photo cell, built as the editor builds each cell of its frame.
     */
    @Before
    public void addCell() {
        // A real activity supplies the window, so layout and touch dispatch happen as on a phone.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout canvas = new RelativeLayout(activity);
        activity.setContentView(canvas);
        shadow = new ShadowLayout(activity);
        // Fixes the cell at 100x100, the size every pixel check below relies on.
        shadow.setLayoutParams(new RelativeLayout.LayoutParams(100, 100));
        view = new EditingMaskImageView(activity);
        border = new View(activity);
        // Hidden at rest; the drag test expects it shown only while a finger is down.
        border.setVisibility(View.GONE);
        // Only clicks and scale-downs are recorded; the other two callbacks are ignored.
        TextChangeListener listener = new TextChangeListener(activity, new TextChangeListener.Callback() {
            public void onShapeTouchClick(View v) { events.add("click"); }
            public void onScaleDown(View v) { events.add("scale"); }
            public void onScaleMove(View v) { }
            public void onScaleUp(View v) { }
        });
        view.setOnTouchListener(listener);
        listener.setBorderView(border);
        view.setBorderView(border);
        view.setTouchHandler(listener);
        view.setShadowLayouts(shadow);
        // 200x100: twice as wide as the cell, so it can be panned sideways.
        photo = filled(200, 100, Color.RED);
        view.setImageBitmap(photo);
        // Kept separately from the shown image so a filter can replace what is shown.
        view.setOriginalBitmap(photo);
        // -1 is MATCH_PARENT, so the view fills the 100x100 cell.
        shadow.addView(view, new RelativeLayout.LayoutParams(-1, -1));
        canvas.addView(border);
        canvas.addView(shadow);
        // Lets the posted layout pass run, so the view has its size before the listener is bound
        // to it.
        ShadowLooper.idleMainLooper();
        listener.bindView(view);
    }

    /**
     * The same size as the cell, so pixel positions match the cell's.
     */
    private Bitmap drawn() {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Every event sits at y = 50, halfway down the cell, so only x moves.
     */
    private void touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 50, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void showsThePhotoOnlyInsideItsMask() {
        assertEquals(Color.RED, drawn().getPixel(50, 50));
        // The mask is 50x50 with only its left half opaque; the asserts expect it stretched over
        // the 100x100 cell, so x = 20 lies under its opaque part and x = 80 under its clear part.
        Bitmap mask = filled(50, 50, Color.TRANSPARENT);
        for (int x = 0; x < 25; x++) for (int y = 0; y < 50; y++) mask.setPixel(x, y, Color.WHITE);
        view.setMaskBitmap(mask);
        assertEquals(Color.RED, drawn().getPixel(20, 50));
        assertEquals(Color.TRANSPARENT, drawn().getPixel(80, 50));
    }

    @Test
    public void roundCornersCutThePhoto() {
        // The corner pixels at 1 and 98 fall outside a radius of 30, while (50, 1) on the top edge
        // stays inside.
        view.setRound(30);
        assertEquals(Color.TRANSPARENT, drawn().getPixel(1, 1));
        assertEquals(Color.TRANSPARENT, drawn().getPixel(98, 98));
        assertEquals(Color.RED, drawn().getPixel(50, 1));

        // With a mask too, the corners stay cut.
        view.setMaskBitmap(filled(50, 50, Color.WHITE));
        assertEquals(Color.TRANSPARENT, drawn().getPixel(1, 1));
        assertEquals(Color.RED, drawn().getPixel(50, 50));

        // A cell not laid out yet draws nothing.
        new EditingMaskImageView(view.getContext()).draw(new Canvas(filled(10, 10, Color.BLUE)));
    }

    @Test
    public void filteredBitmapIsShownAndTheOriginalKept() {
        view.setFilteredBitmap(filled(200, 100, Color.BLUE));
        // Lets any work posted by the setter run before the pixel is read.
        ShadowLooper.idleMainLooper();
        assertEquals(Color.BLUE, drawn().getPixel(50, 50));
        // The original stays the very bitmap given in setup.
        assertSame(photo, view.getOriginalBitmap());
    }

    @Test
    public void dragPansThePhotoWithinTheCell() {
        // Fitted by height and centred: 50 px of the photo stick out on each side.
        assertEquals(-50f, view.getTranslateX(), 0f);
        touch(MotionEvent.ACTION_DOWN, 50);
        assertEquals(View.VISIBLE, border.getVisibility());
        touch(MotionEvent.ACTION_MOVE, 20);
        // Moving from x 50 to 20 shifts the photo by -30: -50 - 30 = -80.
        assertEquals(-80f, view.getTranslateX(), 0f);
        touch(MotionEvent.ACTION_MOVE, -60);
        // A further -80 would give -160, but the photo's right edge may not pass the cell's: 100 -
        // 200 = -100.
        assertEquals(-100f, view.getTranslateX(), 0f);
        touch(MotionEvent.ACTION_UP, -60);
        assertEquals(View.GONE, border.getVisibility());
        // A drag fires neither a click nor a scale-down.
        assertEquals(0, events.size());

        touch(MotionEvent.ACTION_DOWN, 50);
        touch(MotionEvent.ACTION_UP, 50);
        // Down and up at the same point with no move counts as a click.
        assertEquals("[click]", events.toString());
    }
}
