/*
 * Robolectric tests that drive the editor's text-sticker flow from start to finish. Each test
 * saves a 200×200 blue PNG, opens the editor on it through MainActivityTest.startEditor, clicks
 * views by id and then advances the main looper so that posted work runs before the assertions.
 * Text goes in through a real TextActivity, built from the intent the editor started, and its
 * result is fed back with receiveResult. The colour test does the same with ColorPickActivity. The
 * assertions read the sticker's label, its background image and fields of the activity directly,
 * so these must stay reachable from this package.
 */
package com.myproject.profilephoto.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sjh.profilephotomaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.StickerTextView;

/**
 * Native graphics mode gives Bitmaps real pixel data, which the colour-picking test needs when it
 * reads blue back off the canvas.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {
    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so picture
     * files never carry over between tests.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The editor on one blue picture, as MainActivityTest starts it.
     */
    private MainActivity start() throws Exception {
        // A solid blue picture means any point of the canvas outside the text reads as Color.BLUE,
        // which the canvas colour test relies on.
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect and the decoded pixels stay
            // exactly blue.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return MainActivityTest.startEditor(file);
    }

    private static void idle() {
        // Robolectric's paused main looper holds posted and delayed messages; idling for one
        // simulated second runs everything due within that second before the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Every click is followed by idle(), so whatever the click posts has already run when the next
     * line asserts.
     */
    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both the current uptime, and the trailing 0 is the meta
        // state.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Types text into the TextActivity the editor opened and hands its result back (request
     * 711); returns the text the screen showed first.
     */
    private static String type(MainActivity activity, String text) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so call this exactly
        // once for each editor that was started, after the click that opened it.
        Intent request = shadowOf(activity).getNextStartedActivity();
        TextActivity editor = Robolectric.buildActivity(TextActivity.class, request).setup().get();
        EditText input = editor.findViewById(R.id.textInput);
        // The text is captured before it is overwritten: a new sticker opens with "" and
        // re-editing opens with the sticker's current words, as the first test asserts.
        String shown = input.getText().toString();
        input.setText(text);
        editor.findViewById(R.id.textDone).performClick();
        // receiveResult replays the original request, so MainActivity gets its result with the
        // same request code it started the editor with.
        shadowOf(activity).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();
        return shown;
    }

    /**
     * Leaves the new sticker as activity.activeTextView, which every caller reads next.
     */
    private MainActivity withSticker(String text) throws Exception {
        MainActivity activity = start();
        click(activity, R.id.text);
        type(activity, text);
        return activity;
    }

    @Test
    public void addsHelloEditsItToHiAndDeletesIt() throws Exception {
        MainActivity activity = start();
        click(activity, R.id.text);
        assertEquals("", type(activity, "Hello"));
        // activeTextView now points at the sticker that was just added.
        StickerTextView sticker = activity.activeTextView;
        assertSame(activity.stickerContainer, sticker.getParent());
        assertEquals(View.VISIBLE, sticker.getVisibility());
        assertEquals("Hello", sticker.textLabel.getText().toString());
        assertEquals(Color.WHITE, sticker.textLabel.getCurrentTextColor());
        // The child count is kept so the test can show that editing changes the existing sticker
        // and adds no second one.
        int children = activity.stickerContainer.getChildCount();

        // loutKeyboard reopens the text screen for the active sticker, and that screen is
        // prefilled with "Hello".
        click(activity, R.id.loutKeyboard);
        assertEquals("Hello", type(activity, "Hi"));
        assertEquals("Hi", sticker.textLabel.getText().toString());
        assertEquals(children, activity.stickerContainer.getChildCount());
        sticker.removeButton.performClick();
        // indexOfChild returns -1 once the remove button has detached the sticker from the
        // container.
        assertEquals(-1, activity.stickerContainer.indexOfChild(sticker));
    }

    @Test
    public void styleButtonsRestyleTheTappedSticker() throws Exception {
        MainActivity activity = withSticker("Hello");
        StickerTextView hello = activity.activeTextView;
        // Adding a second sticker makes "World" active, so the tap below has to switch the
        // selection back.
        click(activity, R.id.text);
        type(activity, "World");
        StickerTextView world = activity.activeTextView;
        // A tap selects "Hello" again: the buttons act on its text, which keeps its words.
        touch(hello, MotionEvent.ACTION_DOWN, 5, 5);
        // A down and an up at the same point with no move between them count as a tap; (5, 5) is
        // in the sticker's own coordinates.
        touch(hello, MotionEvent.ACTION_UP, 5, 5);
        idle();
        assertSame(hello, activity.activeTextView);
        TextView label = hello.textLabel;
        click(activity, R.id.textTypeTab);
        // With the type tab open, the effectList item at adapter position 1 is the font that sets
        // "fonts/Mono.ttf".
        activity.effectList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textStyle).performClick();
        assertEquals("fonts/Mono.ttf", hello.getFontnm());
        // The two arrays run in parallel: button i must produce style i. Going from bold to normal
        // also shows that each button replaces the style before it instead of adding to it.
        int[] buttons = {R.id.txtBold, R.id.txtNormal, R.id.txtItalic, R.id.txtBoldItalic};
        int[] styles = {Typeface.BOLD, Typeface.NORMAL, Typeface.ITALIC, Typeface.BOLD_ITALIC};
        for (int i = 0; i < buttons.length; i++) {
            click(activity, buttons[i]);
            assertEquals(styles[i], label.getTypeface().getStyle());
        }
        assertEquals("Hello", label.getText().toString());
        // "World" keeps its normal style, so the style buttons change only the selected sticker.
        assertEquals(Typeface.NORMAL, world.textLabel.getTypeface().getStyle());

        click(activity, R.id.alignLeft);
        // Masking with RELATIVE_HORIZONTAL_GRAVITY_MASK keeps only the start/end bits, so the
        // vertical gravity of the label cannot affect the comparison.
        assertEquals(Gravity.START, label.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        click(activity, R.id.alignRight);
        assertEquals(Gravity.END, label.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        click(activity, R.id.txtUnderline);
        assertTrue((label.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        // txtShadow toggles: the first tap gives a radius above zero and the second tap puts it
        // back to exactly 0.
        click(activity, R.id.txtShadow);
        assertTrue(label.getShadowRadius() > 0);
        click(activity, R.id.txtShadow);
        assertEquals(0f, label.getShadowRadius(), 0f);
        // The opacity bar's value outlasts the next style tap.
        activity.textAlphaSeekBar.setProgress(50);
        click(activity, R.id.txtItalic);
        // Progress 50 appears as alpha 0.5; the 0.01 tolerance allows for rounding.
        assertEquals(0.5f, label.getAlpha(), 0.01f);
    }

    @Test
    public void colourToolsRecolourTheSticker() throws Exception {
        MainActivity activity = withSticker("Hello");
        StickerTextView sticker = activity.activeTextView;
        TextView label = sticker.textLabel;
        // The picker's listener is called directly, standing in for a touch on the colour picker
        // itself.
        activity.textColorPicker.listener.onColorChanged(Color.RED);
        assertEquals(Color.RED, label.getCurrentTextColor());
        // A texture paints the text, and a style tap after it keeps the texture showing.
        activity.textureAdapter.listener.onItemClick(null, 1);
        // Texture item 1 is recorded on the sticker under the name "txt2".
        assertEquals("txt2", sticker.getTextureShader());
        assertNotNull(label.getPaint().getShader());
        click(activity, R.id.txtBold);
        assertNotNull(label.getPaint().getShader());
        // Paint alpha still scales a shader, so a text colour with zero alpha would hide the
        // texture; the bold tap must leave it non-zero.
        assertNotEquals(0, Color.alpha(label.getCurrentTextColor()));

        // Background item 0 is recorded as "tt1" and fills the image drawable of backgroundImage.
        activity.backgroundAdapter.listener.onItemClick(null, 0);
        assertEquals("tt1", sticker.getBgDrawable());
        assertNotNull(sticker.backgroundImage.getDrawable());
        activity.bgColorPicker.listener.onColorChanged(Color.GREEN);
        // The background colour goes on the view's background as a ColorDrawable, so it sits
        // behind the image drawable instead of replacing it.
        assertEquals(Color.GREEN, ((ColorDrawable) sticker.backgroundImage.getBackground()).getColor());
        activity.alphaSeekBar.setProgress(40);
        // Progress 40 gives exactly 0.4, hence the zero tolerance.
        assertEquals(0.4f, sticker.backgroundImage.getAlpha(), 0f);

        // The shadow dialog starts on black; OK puts a black shadow of size 5 under the text.
        click(activity, R.id.btn_textshadowColor_dia);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's OK handler may post work, so the looper is advanced before the shadow is
        // read.
        idle();
        assertEquals(5f, label.getShadowRadius(), 0f);
        assertEquals(Color.BLACK, label.getShadowColor());
        activity.shadowColorPicker.listener.onColorChanged(Color.YELLOW);
        // Progress 12 becomes a shadow radius of exactly 12, and both the colour and the radius
        // survive the italic tap that follows.
        activity.shadowSeekBar2.setProgress(12);
        click(activity, R.id.txtItalic);
        assertEquals(12f, label.getShadowRadius(), 0f);
        assertEquals(Color.YELLOW, label.getShadowColor());
    }

    @Test
    public void colourPickedOnTheCanvasComesBackOntoTheText() throws Exception {
        MainActivity activity = withSticker("Hello");
        TextView label = activity.activeTextView.textLabel;
        // The editor opens ColorPickActivity with the extra way=txtColor, and the picked colour
        // then comes back onto the text label.
        click(activity, R.id.btn_textpic_color);
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("txtColor", request.getStringExtra("way"));
        ColorPickActivity picker = Robolectric.buildActivity(ColorPickActivity.class, request).setup().get();
        // Below the text, inside the round frame: the blue picture.
        Bitmap canvas = picker.bitmap;
        // The touch lands at half the bitmap's width and three quarters of its height, which is
        // below the text in the picker's image.
        touch(picker.findViewById(R.id.img_base), MotionEvent.ACTION_DOWN, canvas.getWidth() / 2, canvas.getHeight() * 3 / 4);
        picker.findViewById(R.id.btn_done).performClick();
        shadowOf(activity).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // No idle() comes before this check, so the result handler sets the colour at once.
        assertEquals(Color.BLUE, label.getCurrentTextColor());
        // The picked colour is the text colour the style buttons apply too.
        click(activity, R.id.txtBold);
        assertEquals(Color.BLUE, label.getCurrentTextColor());
    }
}
