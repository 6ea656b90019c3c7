/*
 * Tests a picture sticker under Robolectric with native graphics. The fixture places a 100x60
 * sticker from a ComponentInfo and wires a handle bar with rotate and move handles plus a frame
 * holding a scale handle. It then idles the looper so layout has run. The tests drag the scale
 * handle, the rotate handle or two fingers. They check the layout params, the size saved in the
 * ComponentInfo, and the rotation of sticker and handle bar.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
public class StickerViewTest {
    private RelativeLayout container;
    private StickerView sticker;
    private LinearLayout handles;
    private FrameLayout scaleHandle;
    private ImageView rotateHandle;

    /**
     * A 100x60 sticker at (10, 20) with its handles, as the editor adds a shape sticker.
     */
    @Before
    public void addSticker() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new RelativeLayout(activity);
        activity.setContentView(container);
        // A 40x20 picture, red on x 0 to 19 and blue on x 20 to 39.
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        for (int x = 20; x < 40; x++) for (int y = 0; y < 20; y++) picture.setPixel(x, y, Color.BLUE);
        ComponentInfo info = new ComponentInfo();
        info.setPosX(10);
        info.setPosY(20);
        info.setWidth(100);
        info.setHeight(60);
        info.setBitmap(picture);
        info.setColorType("colortype");
        sticker = new StickerView(activity, false);
        sticker.setComponentInfo(info);
        sticker.setStickerListener(new StickerView.StickerListener() {
            public void onTouchDown(View view) { }
            public void onTouchClick(View view) { }
            public void onTouchUp(View view) { }
            public void onRemove() { }
        });
        handles = new LinearLayout(activity);
        handles.setLayoutParams(new RelativeLayout.LayoutParams(100, 140));
        rotateHandle = new ImageView(activity);
        ImageView moveHandle = new ImageView(activity);
        handles.addView(rotateHandle, 25, 25);
        handles.addView(moveHandle, 25, 25);
        FrameLayout frame = new FrameLayout(activity);
        // 126x86 is the sticker's 100x60 plus the 26 px of the scale handle in each direction.
        frame.setLayoutParams(new RelativeLayout.LayoutParams(126, 86));
        scaleHandle = new FrameLayout(activity);
        frame.addView(scaleHandle, 26, 26);
        container.addView(handles);
        container.addView(frame);
        sticker.setupHandles(handles, frame, scaleHandle, rotateHandle, moveHandle, true);
        sticker.setBorderVisibility(true);
        container.addView(sticker);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Builds one event carrying pointer ids 0 and 1 at (x0, y0) and (x1, y1), with precision 1 and
     * everything else zero; for ACTION_POINTER_DOWN the caller packs the new pointer's index into
     * action.
     */
    private static void twoFingers(View view, int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = x0;
        at[0].y = y0;
        at[1].x = x1;
        at[1].y = y1;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void scaleHandleGrowsTheStickerAroundItsCentre() {
        touch(scaleHandle, MotionEvent.ACTION_DOWN, 0, 0);
        touch(scaleHandle, MotionEvent.ACTION_MOVE, 20, 0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sticker.getLayoutParams();
        // 20 px along the sticker's axis, times 1.5, keeping 100:60.
        assertEquals(130, params.width);
        assertEquals(78, params.height);
        // The margins are minus half the growth, (130 - 100) / 2 = 15 and (78 - 60) / 2 = 9, so
        // the sticker grows equally on every side and its centre stays put.
        assertEquals(-15, params.leftMargin);
        assertEquals(-9, params.topMargin);
        // The saved state holds the new size.
        assertEquals(130, sticker.getComponentInfo().getWidth());
        assertEquals(78, sticker.getComponentInfo().getHeight());

        // Not below the 25 dp minimum.
        touch(scaleHandle, MotionEvent.ACTION_MOVE, -60, 0);
        // A 60 px pull left, times 1.5, gives 10 px, whether counted from the start (100 - 90) or
        // from the last move (130 - 120); that is under the minimum, so the width stays 130 rather
        // than being clamped.
        assertEquals(130, params.width);
    }

    @Test
    public void rotateHandleAndTwoFingersTurnTheSticker() {
        Rect rect = new Rect();
        // getGlobalVisibleRect gives the sticker's rectangle in window coordinates, so the rotate
        // touches are placed relative to its on-screen centre, not to the handle.
        sticker.getGlobalVisibleRect(rect);
        // The finger goes from right of the centre to below it: a quarter turn clockwise.
        touch(rotateHandle, MotionEvent.ACTION_DOWN, rect.exactCenterX() + 100, rect.exactCenterY());
        touch(rotateHandle, MotionEvent.ACTION_MOVE, rect.exactCenterX(), rect.exactCenterY() + 100);
        // The angle from centre to finger goes from 0 to 90 degrees with y growing downward;
        // adding 360 and taking the remainder folds -270 into 90 as well.
        assertEquals(90f, (sticker.getRotation() + 360) % 360, 0.01f);
        // The handle bar must take the same rotation exactly.
        assertEquals(sticker.getRotation(), handles.getRotation(), 0f);

        // Two fingers: the second goes from right of the first to below it.
        sticker.setRotation(0);
        // The first finger rests at (20, 30); the second starts 60 px to its right at (80, 30) and
        // moves to (20, 90), 60 px below it.
        touch(sticker, MotionEvent.ACTION_DOWN, 20, 30);
        // Without the pointer index in the action bits, the event would report pointer 0 going
        // down again.
        twoFingers(sticker, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, 30, 80, 30);
        twoFingers(sticker, MotionEvent.ACTION_MOVE, 20, 30, 20, 90);
        assertEquals(90f, sticker.getRotation(), 0.01f);
    }
}
