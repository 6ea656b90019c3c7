package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTextViewTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test.
     */
    private final List<String> events = new ArrayList<>();
    private StickerTextView sticker;

    /**
     * A "Hello" sticker on a 400x600 canvas, as the editor adds the text editor's result.
     */
    @Before
    public void addText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout container = new RelativeLayout(activity);
        activity.setContentView(container);
        TextInfo info = new TextInfo();
        info.setWidth(200);
        info.setHeight(200);
        info.setText("Hello");
        info.setFontName("");
        info.setTextColor("#000000");
        info.setTextAlpha(100);
        info.setShadowColor("#000000");
        info.setBgDrawable("0");
        info.setBgAlpha(100);
        sticker = new StickerTextView(activity);
        container.addView(sticker);
        // The centring test expects the sticker's horizontal centre at 200, half of the 400 width
        // given here.
        sticker.setScreenSize(400, 600);
        sticker.applyTextInfo(info, true);
        sticker.setCallback(new StickerTextView.StickerCallback() {
            public void onEditRequested() { events.add("edit"); }
            public void onRemove() { events.add("remove"); }
            public void onTouchClick(View view) { events.add("click"); }
            public void onTouchDown(View view) { events.add("down"); }
            public void onTouchMove(View view) { events.add("move"); }
            public void onTouchUp(View view) { events.add("up"); }
        });
        LinearLayout handles = new LinearLayout(activity);
        handles.setLayoutParams(new RelativeLayout.LayoutParams(200, 280));
        FrameLayout frame = new FrameLayout(activity);
        frame.setLayoutParams(new RelativeLayout.LayoutParams(226, 226));
        FrameLayout scaleBox = new FrameLayout(activity);
        FrameLayout widthBox = new FrameLayout(activity);
        FrameLayout removeBox = new FrameLayout(activity);
        frame.addView(scaleBox, 26, 26);
        frame.addView(widthBox, 26, 26);
        frame.addView(removeBox, 26, 26);
        container.addView(handles);
        container.addView(frame);
        sticker.setupTouchHandlers(handles, frame, scaleBox, widthBox, removeBox, new ImageView(activity), new ImageView(activity), true);
        sticker.setNewText(info.getText());
        // Advances the clock by a second and runs the main-looper tasks due by then, so layout and
        // posted work finish before a test reads sizes or positions.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Sends a one-pointer event straight to the view, skipping the parent's hit testing, so x and
     * y are in the view's own frame; the event is recycled once dispatch returns.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Draws the sticker into a fresh ARGB bitmap of its laid-out size and counts pixels exactly
     * equal to color, alpha included, so blended edge pixels are left out; a width or height of 0
     * would make createBitmap throw.
     */
    private int countPixels(int color) {
        Bitmap bitmap = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(bitmap));
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) count++;
            }
        }
        return count;
    }

    @Test
    public void newTextShowsSizedToItAndCentred() {
        assertEquals(View.VISIBLE, sticker.getVisibility());
        assertEquals("Hello", sticker.getText());
        assertTrue(sticker.getWidth() > 30);
        // Left edge plus half the width is the centre: 200 on the 400-wide screen, with 1 px
        // allowed for rounding.
        assertEquals(200f, sticker.getX() + sticker.getWidth() / 2f, 1f);
        assertTrue(countPixels(Color.BLACK) > 0);
    }

    @Test
    public void styleSettersChangeWhatItDraws() {
        sticker.setTextColor(Color.RED);
        assertTrue(countPixels(Color.RED) > 0);
        // Not one pixel may stay exactly black, so everything drawn in the old text colour must
        // follow the new one; the stored colour reads back as upper-case #RRGGBB.
        assertEquals(0, countPixels(Color.BLACK));
        assertEquals("#FF0000", sticker.getTextInfo().getTextColor());

        sticker.setBgColor(Color.GREEN);
        sticker.setBgAlpha(100);
        // backgroundImage is read directly; the cast throws unless setBgColor left a ColorDrawable
        // on it.
        assertEquals(Color.GREEN, ((ColorDrawable) sticker.backgroundImage.getBackground()).getColor());
        assertTrue(countPixels(Color.GREEN) > 0);
        sticker.clearBackground();
        assertEquals(0, countPixels(Color.GREEN));

        // A texture paints the text through a shader; a plain colour takes it away again.
        sticker.setTextureShader("border");
        assertNotNull(sticker.textLabel.getPaint().getShader());
        sticker.setTextColor(Color.RED);
        assertNull(sticker.textLabel.getPaint().getShader());
        assertEquals("", sticker.getTextureShader());
    }

    @Test
    public void dragMovesItAndDoubleTapAsksForTheEditor() {
        float x = sticker.getX();
        touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
        touch(sticker, MotionEvent.ACTION_MOVE, 40, 10);
        touch(sticker, MotionEvent.ACTION_UP, 40, 10);
        // Coordinates are in the sticker's frame: x goes from 10 to 40, so getX must grow by
        // exactly 30; y is not checked.
        assertEquals(x + 30, sticker.getX(), 0f);
        // One callback each for down, move and up, in that order, and no click for a drag.
        assertEquals("[down, move, up]", events.toString());

        events.clear();
        for (int tap = 0; tap < 2; tap++) {
            // Idling 100 ms before each tap advances the clock, so the two taps land about 100 ms
            // apart; the pair is expected to yield a click and an edit request.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            touch(sticker, MotionEvent.ACTION_DOWN, 40, 10);
            touch(sticker, MotionEvent.ACTION_UP, 40, 10);
        }
        assertTrue(events.toString(), events.contains("edit"));
        assertTrue(events.contains("click"));
    }
}
