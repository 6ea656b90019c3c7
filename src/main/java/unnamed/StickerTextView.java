/*
 * A text sticker for Android that can be dragged, rotated, resized and restyled. The view is a
 * FrameLayout that stacks a background ImageView, a TextItem label and a border ImageView. The
 * handle views it steers (a LinearLayout frame, an outer FrameLayout, resize, width and remove
 * frames, and rotate and move images) are handed in by setupTouchHandlers. Touches on the body go
 * through a MultiTouchListener, which calls the onTouch*2 methods; these forward to a
 * StickerCallback and then re-place the handle frames through updateLayout. Each handle snapshots
 * sizes and margins into shared fields on ACTION_DOWN and builds new layout params from them on
 * ACTION_MOVE. getTextInfo and applyTextInfo carry the whole style and position in and out.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Layout;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.myproject.profilephoto.utils.ProfilePhotoApplication;
import com.sjh.profilephotomaker.R;

/**
 * Every sizing path casts getLayoutParams() of this view, borderLayout and outerFrame to
 * RelativeLayout.LayoutParams, so all three must sit in a RelativeLayout. setupTouchHandlers must
 * run before any method that reads borderLayout or outerFrame.
 */
public class StickerTextView extends FrameLayout implements MultiTouchListener.TouchCallbackListener {
    /**
     * frameWidth, frameHeight and the frame*Margin fields hold borderLayout's params as captured
     * at the start of a gesture or text change. The resize code measures growth against this
     * snapshot so the frame widens evenly on both sides.
     */
    public int frameWidth;
    /**
     * outerWidth, outerHeight and the outer*Margin fields are the same kind of snapshot for
     * outerFrame, the box that hugs the sticker with a dpToPx(26) allowance.
     */
    public int outerHeight;
    public int outerWidth;
    /**
     * borderImage is the top child of this view. Its visibility (0 VISIBLE, 8 GONE) serves as the
     * selected flag that onTouchDown2 and onTouchUp2 read when they decide whether to hide or
     * re-show the handles.
     */
    public ImageView borderImage;
    public FrameLayout removeButton;
    public ImageView rotateHandle;
    public ImageView moveHandle;
    public Context context;
    /**
     * Drawable resource name used to paint the text with a repeating BitmapShader. Null or empty
     * means the text is painted with textColor instead.
     */
    public String textureName;
    /**
     * Set from TextInfo in applyTextInfo and from getRotation() in initViews. getTextInfo reads
     * getRotation() directly instead of this field.
     */
    public float rotationAngle;
    /**
     * savedLeftMargin and the other saved*Margin fields hold this view's own margins at gesture
     * start. Together with startWidth and startHeight they let a resize shift the margins by half
     * the size change.
     */
    public int savedLeftMargin;
    public int savedRightMargin;
    public int savedTopMargin;
    public int savedBottomMargin;
    public int frameLeftMargin;
    public int frameRightMargin;
    public int frameTopMargin;
    public TextItem textLabel;
    public int frameBottomMargin;
    public ImageView backgroundImage;
    /**
     * Minimum width in pixels, dpToPx(12). Resize and width drags apply a new size only when it is
     * above this value.
     */
    public int minSize;
    public int outerRightMargin;
    /**
     * viewWidth and viewHeight are the target size for decoding the background drawable in
     * setBgDrawable. They start at dpToPx(200), and applyTextInfo and the resize handle overwrite
     * them.
     */
    public int viewWidth;
    public int outerTopMargin;
    public int viewHeight;
    public int outerBottomMargin;
    public int outerLeftMargin;
    public LinearLayout borderLayout;
    /**
     * Raw screen coordinates of the finger at ACTION_DOWN on the resize or width handle.
     * ACTION_MOVE measures the drag vector from this point.
     */
    public float touchStartX;
    public FrameLayout outerFrame;
    public float touchStartY;
    public FrameLayout resizeHandle;
    public FrameLayout widthHandle;
    /**
     * scaleInAnim plays when the border turns visible in setBorderVisibility. scaleOutAnim plays
     * from setTextAnimated when its flag is true.
     */
    public Animation scaleInAnim;
    public Animation scaleOutAnim;
    /**
     * This view's measured size at gesture start. The resize handle keeps the
     * startHeight/startWidth aspect ratio, and both handles center size changes against these
     * values.
     */
    public int startHeight;
    public int startWidth;
    public int frameHeight;
    /**
     * Screen-space center of the view, captured when the rotation handle goes down. It is in the
     * same coordinate space as getRawX and getRawY.
     */
    public float pivotX = 0.0f;
    public float pivotY = 0.0f;
    /**
     * angleOffset equals startRotation minus lastAngle, the finger's angle at touch-down. Adding
     * it to the live finger angle makes rotation continue from the current angle instead of
     * jumping to the finger.
     */
    public double angleOffset = 0.0d;
    public double lastAngle = 0.0d;
    public double startRotation = 0.0d;
    public double currentAngle = 0.0d;
    /**
     * Written at once by setBorderVisibility and setHandleVisibility, so it can run ahead of the
     * handle views, which setHandleVisibility changes 100ms later.
     */
    public boolean borderVisible = false;
    /**
     * 1 means draggable and 0 means locked. setDraggable keeps this field and the touch listener
     * in step, while setUnlocked changes only the field.
     */
    public int unlocked = 1;
    /**
     * Asset path passed to Typeface.createFromAsset. An empty string skips loading.
     */
    public String fontName = "Air Planet.ttf";
    public String currentText = "";
    /**
     * Text alpha is a separate percentage from 0 to 100.
     */
    public int textColor = Color.BLACK;
    public int textAlpha = 100;
    /**
     * Passed as the blur radius to setShadowLayer with zero x and y offsets, so the shadow forms
     * an even glow around the glyphs.
     */
    public int shadowProg = 0;
    public int shadowColor = Color.WHITE;
    /**
     * ARGB fill of backgroundImage, where 0 means none. setBgColor and setBgDrawable clear each
     * other, so at most one of bgColor and bgDrawable is active after either call.
     */
    public int bgColor = 0;
    /**
     * setBgAlpha reads this as a percentage and divides it by 100 to get the view alpha.
     */
    public int bgAlpha = 255;
    /**
     * Drawable resource name for the background, where "0" means none.
     */
    public String bgDrawable = "0";
    /**
     * Filled by setScreenSize and 0 until then. setNewText centers against these values, and
     * updateLayout and applyResize recompute frame margins only when the frame is larger than
     * them.
     */
    public float screenWidth = 0.0f;
    public float screenHeight = 0.0f;
    /**
     * May be null, and every call site checks for that first.
     */
    public StickerCallback callback = null;
    public GestureDetector gestureDetector = null;

    /**
     * Implemented by the host. onEditRequested fires on a double tap, onRemove after the view has
     * left its parent, and the touch methods are forwarded from the body listener and from the
     * rotate and move handles.
     */
    public interface StickerCallback {
        void onEditRequested();

        void onRemove();

        void onTouchClick(View view);

        void onTouchDown(View view);

        void onTouchMove(View view);

        void onTouchUp(View view);
    }

    /**
     * All child setup happens in initViews. setupTouchHandlers and setScreenSize are separate
     * calls that the layout methods depend on.
     */
    public StickerTextView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Builds the detector that setDraggable passes to MultiTouchListener, so it has to exist
     * before setDraggable runs. initViews calls this method first for that reason.
     */
    public final void initGestureDetector() {
        this.gestureDetector = new GestureDetector(this.context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent motionEvent) {
                // Returning true from onDown claims the gesture, so the detector goes on to see
                // the second tap and can report onDoubleTap.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent motionEvent) {
                super.onLongPress(motionEvent);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent motionEvent) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent motionEvent) {
                // A double tap is the only gesture here that asks the host to edit. Single taps
                // reach the host through onTouchClick2 instead.
                StickerCallback stickerCallback = StickerTextView.this.callback;
                if (stickerCallback != null) {
                    stickerCallback.onEditRequested();
                }
                return true;
            }
        });
    }

    /**
     * getParent() is cast and used directly, so the view must still be attached. The callback
     * fires after the removal, and the handle views, which live outside this view, are then hidden
     * by setBorderVisibility(false).
     */
    public void removeSelf() {
        ((ViewGroup) getParent()).removeView(this);
        if (this.callback != null) {
            this.callback.onRemove();
        }
        setBorderVisibility(false);
    }

    /**
     * Places borderLayout and outerFrame around this view from its current layout params and
     * position. It matches updateLayout except that it never schedules a second pass. Example with
     * dpToPx(60) = 150 and a sticker 100 px wide: the frame is 150 wide, the sticker counts as
     * small, and the frame's X is getX() - 25, which centers it over the sticker.
     */
    public void applyResize(final boolean z) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.borderLayout.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.outerFrame.getLayoutParams();
        int i;
        if (getLayoutParams().width < BitmapLoader.dpToPx(this.context, 60)) {
            i = BitmapLoader.dpToPx(this.context, 60);
        } else {
            i = getLayoutParams().width;
        }
        // outerFrame is dpToPx(26) larger than the sticker in each dimension, and the post below
        // offsets it by dpToPx(13), so it leaves an equal gap on every side.
        layoutParams2.width = getLayoutParams().width + BitmapLoader.dpToPx(this.context, 26);
        layoutParams2.height = getLayoutParams().height + BitmapLoader.dpToPx(this.context, 26);
        // borderLayout is dpToPx(80) taller than the sticker, and the post below sets its Y to
        // getY() - dpToPx(40), leaving equal room above and below.
        int height = getHeight() + BitmapLoader.dpToPx(this.context, 80);
        boolean z2;
        if (getLayoutParams().width >= BitmapLoader.dpToPx(this.context, 60) && getLayoutParams().height >= BitmapLoader.dpToPx(this.context, 60)) {
            z2 = false;
        } else {
            z2 = true;
        }
        layoutParams.width = i;
        layoutParams.height = height;
        // Margins are recomputed only when the frame is wider or taller than the screen. Each side
        // moves by half the growth over the snapshot, so with frameWidth 300 and a new width 400
        // both leftMargin and rightMargin drop by 50.
        if (i > this.screenWidth || height > this.screenHeight) {
            layoutParams.leftMargin = this.frameLeftMargin - ((i - this.frameWidth) / 2);
            layoutParams.topMargin = this.frameTopMargin - ((height - this.frameHeight) / 2);
            layoutParams.rightMargin = this.frameRightMargin - ((i - this.frameWidth) / 2);
            layoutParams.bottomMargin = this.frameBottomMargin - ((height - this.frameHeight) / 2);
            layoutParams2.leftMargin = this.outerLeftMargin - (((getLayoutParams().width + BitmapLoader.dpToPx(this.context, 26)) - this.outerWidth) / 2);
            layoutParams2.topMargin = this.outerTopMargin - (((getLayoutParams().height + BitmapLoader.dpToPx(this.context, 26)) - this.outerHeight) / 2);
            layoutParams2.rightMargin = this.outerRightMargin - (((getLayoutParams().width + BitmapLoader.dpToPx(this.context, 26)) - this.outerWidth) / 2);
            layoutParams2.bottomMargin = this.outerBottomMargin - (((getLayoutParams().height + BitmapLoader.dpToPx(this.context, 26)) - this.outerHeight) / 2);
        }
        this.borderLayout.setLayoutParams(layoutParams);
        this.borderLayout.requestLayout();
        this.borderLayout.invalidate();
        this.outerFrame.setLayoutParams(layoutParams2);
        this.outerFrame.requestLayout();
        this.outerFrame.invalidate();
        if (z2) {
            this.borderLayout.setX(getX() - ((i - getWidth()) / 2.0f));
        } else {
            this.borderLayout.setX(getX());
        }
        final boolean z3 = z2;
        // Positions and rotation are set in a post so they run after the params set above have
        // been laid out. The flag z decides whether handles are shown, and a small sticker also
        // gets its move handle.
        this.outerFrame.post(new Runnable() {
            @Override
            public void run() {
                StickerTextView.this.borderLayout.setY(StickerTextView.this.getY() - BitmapLoader.dpToPx(StickerTextView.this.context, 40));
                StickerTextView.this.outerFrame.setX(StickerTextView.this.getX() - BitmapLoader.dpToPx(StickerTextView.this.context, 13));
                StickerTextView.this.outerFrame.setY(StickerTextView.this.getY() - BitmapLoader.dpToPx(StickerTextView.this.context, 13));
                StickerTextView.this.borderLayout.setRotation(StickerTextView.this.getRotation());
                StickerTextView.this.outerFrame.setRotation(StickerTextView.this.getRotation());
                if (z) {
                    if (z3) {
                        StickerTextView.this.setHandleVisibility(0, 0);
                    } else {
                        StickerTextView.this.setHandleVisibility(0, 8);
                    }
                }
            }
        });
    }

    /**
     * Restores a sticker from a TextInfo. All fields are copied first because the setters below
     * read them, for example setTextShadowProg reads shadowColor. The shadow color is set to
     * transparent here rather than read from textInfo. When textureprevent is true, currentText is
     * updated but the label's text is left as it was.
     */
    public void applyTextInfo(TextInfo textInfo, boolean textureprevent) {
        this.viewWidth = textInfo.getWidth();
        this.viewHeight = textInfo.getHeight();
        this.currentText = textInfo.getText();
        this.fontName = textInfo.getFontName();
        this.textColor = Color.parseColor(textInfo.getTextColor());
        this.textAlpha = textInfo.getTextAlpha();
        this.shadowColor = Color.parseColor("#00000000");
        this.shadowProg = textInfo.getShadowProgress();
        this.bgColor = textInfo.getBgColor();
        this.bgDrawable = textInfo.getBgDrawable();
        this.bgAlpha = textInfo.getBgAlpha();
        this.rotationAngle = textInfo.getRotation();
        this.unlocked = textInfo.getUnlocked();
        this.textureName = textInfo.getTextureName();
        if (!textureprevent) {
            setTextAnimated(this.currentText, true);
        }
        // Position is restored with translation X/Y, which matches getTextInfo reading getX() and
        // getY().
        setX(textInfo.getPosX());
        setY(textInfo.getPosY());
        setTextFont(this.fontName);
        setTextAlpha(this.textAlpha);
        setTextShadowColor(this.shadowColor);
        setTextShadowProg(this.shadowProg);
        Log.e("hello X", textInfo.getPosX() + "");
        Log.e("hello Y", textInfo.getPosY() + "");
        Log.e("hello W", textInfo.getWidth() + "");
        Log.e("hello H", textInfo.getHeight() + "");
        int i = this.bgColor;
        // 0 means no background color and "0" means no drawable. The color is applied first and
        // setBgDrawable then zeroes bgColor, so a drawable wins when both are set. The name is
        // kept first, because setBgColor resets bgDrawable.
        String drawableName = this.bgDrawable;
        if (i != 0) {
            setBgColor(i);
        } else {
            this.backgroundImage.setBackgroundColor(0);
        }
        if (!drawableName.equals("0")) {
            setBgDrawable(drawableName);
        } else {
            this.backgroundImage.setImageBitmap(null);
        }
        setBgAlpha(this.bgAlpha);
        setRotation(this.rotationAngle);
        // With a texture, the color goes straight to the label rather than through setTextColor,
        // because setTextColor empties textureName and the texture would be lost. The shader is
        // cleared first and then rebuilt by setTextureShader.
        if (this.textureName == null || this.textureName.equals("")) {
            setTextColor(this.textColor);
        } else {
            this.textLabel.getPaint().setShader(null);
            this.textLabel.invalidate();
            this.textLabel.setTextColor(this.textColor);
            setTextureShader(this.textureName);
        }
        // The view is left INVISIBLE, deselected and without handles. In this class only
        // setNewText sets it VISIBLE again.
        setVisibility(View.INVISIBLE);
        postInvalidate();
        setBorderVisibility(false);
        // setDraggable installs or removes the touch listener to match the restored lock state,
        // and writes the same value back into unlocked.
        setDraggable(this.unlocked == 1);
        getMaxWidthAndHeight();
    }

    public void getMaxWidthAndHeight() {
        final TextView textView = new TextView(this.context);
        textView.setText(this.fontName);
        textView.setTextSize(0, TextSizeHelper.getTextSize(this.textLabel));
        if (!this.fontName.equals("")) {
            try {
                Typeface typefaceCreateFromAsset = Typeface.createFromAsset(this.context.getAssets(), this.fontName);
                textView.setTypeface(typefaceCreateFromAsset);
            } catch (Exception e) {
            }
        }
        textView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        textView.setVisibility(4);
        addView(textView);
        textView.post(new Runnable() {
            @Override
            public void run() {
                textView.getWidth();
                textView.getHeight();
                StickerTextView.this.removeView(textView);
            }
        });
    }

    /**
     * Runs when a drag of the body starts. It snapshots both frames' params so a later
     * updateLayout can center growth against them. bringToFront raises the frames above their
     * siblings. If the sticker is selected, the handles are hidden for the length of the drag.
     */
    @Override
    public void onTouchDown2(View view) {
        StickerCallback stickerCallback = this.callback;
        if (stickerCallback != null) {
            stickerCallback.onTouchDown(view);
        }
        this.outerFrame.bringToFront();
        this.borderLayout.bringToFront();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.borderLayout.getLayoutParams();
        this.frameLeftMargin = layoutParams.leftMargin;
        this.frameTopMargin = layoutParams.topMargin;
        this.frameBottomMargin = layoutParams.bottomMargin;
        this.frameRightMargin = layoutParams.rightMargin;
        this.frameWidth = layoutParams.width;
        this.frameHeight = layoutParams.height;
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.outerFrame.getLayoutParams();
        this.outerLeftMargin = layoutParams2.leftMargin;
        this.outerTopMargin = layoutParams2.topMargin;
        this.outerBottomMargin = layoutParams2.bottomMargin;
        this.outerRightMargin = layoutParams2.rightMargin;
        this.outerWidth = layoutParams2.width;
        this.outerHeight = layoutParams2.height;
        if (this.borderImage.getVisibility() == 0) {
            hideHandles();
        }
    }

    /**
     * Relayout and handle display happen only when a callback is set. With no callback a tap
     * changes nothing.
     */
    @Override
    public void onTouchClick2(View view) {
        StickerCallback stickerCallback = this.callback;
        if (stickerCallback != null) {
            stickerCallback.onTouchClick(view);
            updateLayout(true);
        }
    }

    /**
     * Handles come back only if borderImage is not GONE, that is, if the sticker was selected when
     * the touch ended.
     */
    @Override
    public void onTouchUp2(View view) {
        StickerCallback stickerCallback = this.callback;
        if (stickerCallback != null) {
            stickerCallback.onTouchUp(view);
        }
        updateLayout(this.borderImage.getVisibility() != 8);
    }

    @Override
    public void onTouchMove2(View view) {
        StickerCallback stickerCallback = this.callback;
        if (stickerCallback != null) {
            stickerCallback.onTouchMove(view);
        }
    }

    /**
     * Sets borderVisible at once and schedules the view changes. Passing i = 8 hides all handles
     * and both frames, and i2 governs moveHandle alone, so updateLayout passes (0, 0) for small
     * stickers and (0, 8) for others.
     */
    public void setHandleVisibility(final int i, final int i2) {
        borderVisible = i == 0;
        // Handle visibility changes 100ms later on the calling thread's looper, while
        // borderVisible is updated at once. i and i2 are View visibility constants: 0 is VISIBLE
        // and 8 is GONE. i2 applies only to moveHandle.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null checks cover the state before setupTouchHandlers has run. That method
                // assigns all handle fields together, so testing two of them stands for all.
                if (StickerTextView.this.moveHandle != null && StickerTextView.this.rotateHandle != null) {
                    StickerTextView.this.rotateHandle.setVisibility(i);
                    StickerTextView.this.widthHandle.setVisibility(i);
                    StickerTextView.this.resizeHandle.setVisibility(i);
                    StickerTextView.this.borderLayout.setVisibility(i);
                    StickerTextView.this.outerFrame.setVisibility(i);
                    StickerTextView.this.removeButton.setVisibility(i);
                    StickerTextView.this.moveHandle.setVisibility(i2);
                } else {
                    Toast.makeText(StickerTextView.this.context, "vdf", 0).show();
                }
                // borderImage is made visible even when this call hides the handles.
                if (StickerTextView.this.borderImage.getVisibility() == 8) {
                    StickerTextView.this.borderImage.setVisibility(0);
                }
            }
        }, 100L);
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public StickerTextView setCallback(StickerCallback stickerCallback) {
        this.callback = stickerCallback;
        return this;
    }

    /**
     * Removes both the bitmap and the color fill from backgroundImage.
     */
    public void clearBackground() {
        this.bgDrawable = "0";
        this.backgroundImage.setImageBitmap(null);
        this.backgroundImage.setBackgroundColor(0);
    }

    /**
     * Once the shader is removed, the label draws in its current text color.
     */
    public void clearTexture() {
        this.textureName = "";
        this.textLabel.getPaint().setShader(null);
        this.textLabel.invalidate();
    }

    /**
     * Changes the text without resizing the view, unlike setNewText and setText. The flag z plays
     * scaleOutAnim on the label.
     */
    public void setTextAnimated(String str, boolean z) {
        this.textLabel.setText(str);
        this.currentText = str;
        if (z) {
            this.textLabel.startAnimation(this.scaleOutAnim);
        }
    }

    public String getBgDrawable() {
        return this.bgDrawable;
    }

    /**
     * Reports the last requested state, which can run up to 100ms ahead of the handles when
     * setHandleVisibility was used.
     */
    public boolean getBorderVisbilty() {
        return this.borderVisible;
    }

    public String getFontnm() {
        return this.fontName;
    }

    public int getShadow_color() {
        return this.shadowColor;
    }

    public int getShadow_prog() {
        return this.shadowProg;
    }

    /**
     * Reads the label, while getTextInfo saves currentText. Every setter in this class writes
     * both.
     */
    public String getText() {
        return this.textLabel.getText().toString();
    }

    /**
     * The mask drops the alpha byte, so 0x80FF0000 becomes "#FF0000". Text opacity is kept
     * separately in textAlpha.
     */
    public String getTextColor() {
        return String.format("#%06X", Integer.valueOf(this.textColor & 0xffffff));
    }

    /**
     * Captures the state that applyTextInfo restores. Width and height are measured sizes, so they
     * are 0 before the first layout. Both colors are written as six-digit hex without alpha, while
     * bgColor is stored as the full int.
     */
    public TextInfo getTextInfo() {
        TextInfo textInfo = new TextInfo();
        textInfo.setPosX(getX());
        textInfo.setPosY(getY());
        textInfo.setWidth(getWidth());
        textInfo.setHeight(getHeight());
        textInfo.setText(this.currentText);
        textInfo.setFontName(this.fontName);
        textInfo.setTextColor(String.format("#%06X", Integer.valueOf(this.textColor & 0xffffff)));
        textInfo.setTextAlpha(this.textAlpha);
        textInfo.setShadowColor(String.format("#%06X", Integer.valueOf(this.shadowColor & 0xffffff)));
        textInfo.setShadowProgress(this.shadowProg);
        textInfo.setBgColor(this.bgColor);
        textInfo.setBgDrawable(this.bgDrawable);
        textInfo.setBgAlpha(this.bgAlpha);
        textInfo.setRotation(getRotation());
        textInfo.setUnlocked(this.unlocked);
        textInfo.setTextureName(this.textureName);
        return textInfo;
    }

    public String getTextureShader() {
        return this.textureName;
    }

    public int getText_Alpha() {
        return this.textAlpha;
    }

    public int getTextbg_alpha() {
        return this.bgAlpha;
    }

    public int getTextbg_color() {
        return this.bgColor;
    }

    /**
     * Unlike setBorderVisibility(false), this leaves borderLayout, outerFrame and borderVisible as
     * they are, and it makes borderImage visible, so the sticker stays marked as selected while
     * handles are hidden during a gesture.
     */
    public void hideHandles() {
        if (this.moveHandle != null && this.rotateHandle != null) {
            this.rotateHandle.setVisibility(8);
            this.widthHandle.setVisibility(8);
            this.resizeHandle.setVisibility(8);
            this.removeButton.setVisibility(8);
            this.moveHandle.setVisibility(8);
        }
        if (this.borderImage.getVisibility() == 8) {
            this.borderImage.setVisibility(0);
        }
    }

    /**
     * Child order sets draw order: background at the bottom, then text, then the border on top.
     * Clipping is turned off so children and the scale animations can draw past this view's
     * bounds.
     */
    @SuppressLint({"RestrictedApi", "ClickableViewAccessibility"})
    public void initViews(Context context) {
        this.context = context;
        this.textLabel = new TextItem(this.context);
        this.borderImage = new ImageView(this.context);
        this.backgroundImage = new ImageView(this.context);
        this.minSize = BitmapLoader.dpToPx(this.context, 12);
        this.viewWidth = BitmapLoader.dpToPx(this.context, 200);
        this.viewHeight = BitmapLoader.dpToPx(this.context, 200);
        setClipChildren(false);
        setClipToPadding(false);
        this.borderImage.setImageResource(R.drawable.border);
        backgroundImage.setImageResource(0);
        // These are FrameLayout params. The RelativeLayout.LayoutParams casts elsewhere rely on
        // the parent supplying its own params once the view is added.
        setLayoutParams(new FrameLayout.LayoutParams(this.viewWidth, viewHeight));
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-1, -1);
        this.backgroundImage.setLayoutParams(layoutParams2);
        this.backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(this.backgroundImage);
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(-1, -1);
        layoutParams3.setMargins(0, 0, 0, 0);
        this.textLabel.setLayoutParams(layoutParams3);
        addView(this.textLabel);
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(-1, -1);
        this.borderImage.setLayoutParams(layoutParams4);
        addView(this.borderImage);
        this.borderImage.setTag("border_iv");
        this.textLabel.setText(this.currentText);
        // Gravity 17 is Gravity.CENTER, which centers the text on both axes inside the label.
        this.textLabel.setGravity(17);
        // Uniform auto-size from 1px up to ImageUtils.dpToPx(1000), in steps of 2. Unit 0 is pixels.
        this.textLabel.setAutoSizeTextTypeUniformWithConfiguration(1, ImageUtils.dpToPx(1000), 2, 0);
        this.textLabel.setIncludeFontPadding(false);
        this.rotationAngle = getRotation();
        this.scaleInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.scale_anim);
        this.scaleOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.scale_zoom_out);
        AnimationUtils.loadAnimation(getContext(), R.anim.scale_zoom_in);
        // The detector must exist before setDraggable below hands it to MultiTouchListener.
        initGestureDetector();
        setDraggable(true);
        // A new sticker starts deselected, with border and handles hidden.
        setBorderVisibility(false);
    }

    /**
     * For example, 50 gives a view alpha of 0.5f. Only backgroundImage fades; the text keeps its
     * own alpha.
     */
    public void setBgAlpha(int i) {
        this.backgroundImage.setAlpha(i / 100.0f);
        this.bgAlpha = i;
    }

    /**
     * Clears any drawable so the plain color shows. The value is stored as given, alpha included.
     */
    public void setBgColor(int i) {
        this.bgDrawable = "0";
        this.bgColor = i;
        this.backgroundImage.setImageBitmap(null);
        this.backgroundImage.setBackgroundColor(this.bgColor);
    }

    /**
     * The name is resolved to a drawable id in this package and decoded at viewWidth by
     * viewHeight. For that reason the resize handle updates those fields before calling this
     * again. bgColor is zeroed so the color and the drawable never both apply.
     */
    public void setBgDrawable(String str) {
        this.bgDrawable = str;
        this.bgColor = 0;
        this.backgroundImage.setImageBitmap(BitmapLoader.decodeSampledBitmap(this.context, getResources().getIdentifier(str, "drawable", this.context.getPackageName()), this.viewWidth, this.viewHeight));
        this.backgroundImage.setBackgroundColor(this.bgColor);
    }

    /**
     * Showing the border plays scaleInAnim only on a change from hidden, so repeated true calls do
     * not replay it, and it does not show the handles. Hiding removes the border and the handles
     * at once but leaves borderLayout and outerFrame untouched.
     */
    public void setBorderVisibility(boolean z) {
        this.borderVisible = z;
        if (z) {
            if (this.borderImage.getVisibility() != 0) {
                this.borderImage.setVisibility(0);
                this.textLabel.startAnimation(this.scaleInAnim);
                return;
            }
            return;
        }
        this.borderImage.setVisibility(8);
        if (this.moveHandle != null && this.rotateHandle != null) {
            this.rotateHandle.setVisibility(8);
            this.moveHandle.setVisibility(8);
            this.widthHandle.setVisibility(8);
            this.resizeHandle.setVisibility(8);
            this.removeButton.setVisibility(8);
        }
    }

    /**
     * Sets the text and then resizes the sticker to fit it. The text is measured at a fixed size
     * of dpToPx(50) in an invisible child TextView, and once that view has laid out the sticker
     * becomes the measured width plus dpToPx(30) by the measured height. It is then centered on
     * the stored screen size. Example: screenWidth 1080, measured width 400 and dpToPx(30) = 90
     * give X = 540 - 245 = 295.
     */
    public void setNewText(String str) {
        this.textLabel.setText(str);
        this.currentText = str;
        // Off-screen measuring view used to size the sticker to the new text
        final TextView textView = new TextView(this.context);
        textView.setText(str);
        textView.setTextSize(0, BitmapLoader.dpToPx(this.context, 50));
        if (!this.fontName.equals("")) {
            try {
                Typeface typefaceCreateFromAsset = Typeface.createFromAsset(this.context.getAssets(), this.fontName);
                textView.setTypeface(typefaceCreateFromAsset);
            } catch (Exception e) {
            }
        }
        textView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        textView.setVisibility(4);
        addView(textView);
        // Both frames are hidden while the new size is measured. The updateLayout(true) posted at
        // the end shows them again.
        this.borderLayout.setVisibility(8);
        this.outerFrame.setVisibility(8);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.borderLayout.getLayoutParams();
        this.frameLeftMargin = layoutParams.leftMargin;
        this.frameTopMargin = layoutParams.topMargin;
        this.frameBottomMargin = layoutParams.bottomMargin;
        this.frameRightMargin = layoutParams.rightMargin;
        this.frameWidth = layoutParams.width;
        this.frameHeight = layoutParams.height;
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.outerFrame.getLayoutParams();
        this.outerLeftMargin = layoutParams2.leftMargin;
        this.outerTopMargin = layoutParams2.topMargin;
        this.outerBottomMargin = layoutParams2.bottomMargin;
        this.outerRightMargin = layoutParams2.rightMargin;
        this.outerWidth = layoutParams2.width;
        this.outerHeight = layoutParams2.height;
        // Snapshots of the frames and of this view are taken now so the later updateLayout can
        // center against the pre-change values.
        final RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) getLayoutParams();
        this.startWidth = getWidth();
        this.startHeight = getHeight();
        this.savedLeftMargin = layoutParams3.leftMargin;
        this.savedTopMargin = layoutParams3.topMargin;
        this.savedBottomMargin = layoutParams3.bottomMargin;
        this.savedRightMargin = layoutParams3.rightMargin;
        // getWidth and getHeight of the measuring view are valid only after a layout pass, which
        // is why this work waits for a post on it.
        textView.post(new Runnable() {
            @Override
            public void run() {
                layoutParams3.width = textView.getWidth() + BitmapLoader.dpToPx(StickerTextView.this.context, 30);
                layoutParams3.height = textView.getHeight();
                StickerTextView.this.setX((StickerTextView.this.screenWidth / 2.0f) - ((textView.getWidth() + BitmapLoader.dpToPx(StickerTextView.this.context, 30)) / 2.0f));
                StickerTextView.this.setY((StickerTextView.this.screenHeight / 2.0f) - (textView.getHeight() / 2.0f));
                StickerTextView.this.removeView(textView);
                StickerTextView.this.setLayoutParams(layoutParams3);
                StickerTextView.this.setVisibility(VISIBLE);
                // A second post lets the new layout params take effect before updateLayout reads
                // getHeight() and getX().
                StickerTextView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        StickerTextView.this.updateLayout(true);
                    }
                });
            }
        });
    }

    /**
     * Auto-size is turned off at the current text size, so the new text keeps its font size and
     * the height follows the wrapped lines instead. If the label already has a layout, the
     * vertical margins move by half the height change to keep the center: startHeight 100 and a
     * new height 160 lower topMargin and bottomMargin by 30 each.
     */
    public void setText(String str) {
        float textSize = this.textLabel.getTextSize();
        this.textLabel.setAutoSizeTextTypeWithDefaults(0);
        this.textLabel.setTextSize(0, textSize);
        this.textLabel.setText(str);
        this.currentText = str;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.borderLayout.getLayoutParams();
        this.frameLeftMargin = layoutParams.leftMargin;
        this.frameTopMargin = layoutParams.topMargin;
        this.frameBottomMargin = layoutParams.bottomMargin;
        this.frameRightMargin = layoutParams.rightMargin;
        this.frameWidth = layoutParams.width;
        this.frameHeight = layoutParams.height;
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.outerFrame.getLayoutParams();
        this.outerLeftMargin = layoutParams2.leftMargin;
        this.outerTopMargin = layoutParams2.topMargin;
        this.outerBottomMargin = layoutParams2.bottomMargin;
        this.outerRightMargin = layoutParams2.rightMargin;
        this.outerWidth = layoutParams2.width;
        this.outerHeight = layoutParams2.height;
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) getLayoutParams();
        this.startWidth = getWidth();
        this.startHeight = getHeight();
        this.savedLeftMargin = layoutParams3.leftMargin;
        this.savedTopMargin = layoutParams3.topMargin;
        this.savedBottomMargin = layoutParams3.bottomMargin;
        this.savedRightMargin = layoutParams3.rightMargin;
        Layout layout = this.textLabel.getLayout();
        if (layout != null) {
            layoutParams3.height = layout.getHeight();
            layoutParams3.topMargin = this.savedTopMargin - ((layout.getHeight() - this.startHeight) / 2);
            layoutParams3.bottomMargin = this.savedBottomMargin - ((layout.getHeight() - this.startHeight) / 2);
            layoutParams3.leftMargin = this.savedLeftMargin - ((layoutParams3.width - this.startWidth) / 2);
            layoutParams3.rightMargin = this.savedRightMargin - ((layoutParams3.width - this.startWidth) / 2);
        }
        setLayoutParams(layoutParams3);
        // Deferred so updateLayout sees the size that the new params produce.
        post(new Runnable() {
            @Override
            public void run() {
                StickerTextView.this.updateLayout(true);
            }
        });
    }

    public void setTextAlpha(int i) {
        this.textLabel.setAlpha(i / 100.0f);
        this.textAlpha = i;
    }

    /**
     * Any texture is dropped first, because a shader on the paint would otherwise decide the glyph
     * colors.
     */
    public void setTextColor(int i) {
        this.textureName = "";
        this.textLabel.getPaint().setShader(null);
        this.textLabel.invalidate();
        this.textColor = i;
        this.textLabel.setTextColor(i);
    }

    /**
     * fontName changes only when the typeface loads. A failed load, or an empty string, keeps both
     * the old typeface and the old name.
     */
    public void setTextFont(String str) {
        if (!str.equals("")) {
            try {
                Typeface typefaceCreateFromAsset = Typeface.createFromAsset(this.context.getAssets(), str);
                this.textLabel.setTypeface(typefaceCreateFromAsset);
                this.fontName = str;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Both shadow setters reapply the full shadow layer with the other stored value, so the order
     * of calls does not matter.
     */
    public void setTextShadowColor(int i) {
        this.shadowColor = i;
        this.textLabel.setShadowLayer(this.shadowProg, 0.0f, 0.0f, i);
    }

    public void setTextShadowProg(int i) {
        this.shadowProg = i;
        this.textLabel.setShadowLayer(this.shadowProg, 0.0f, 0.0f, this.shadowColor);
    }

    /**
     * The name is stored even when it is null or empty, but the label is changed only otherwise.
     * An empty name leaves any existing shader in place; clearTexture removes it. The drawable
     * comes from the application's resources and tiles with REPEAT in both axes across the glyphs.
     */
    public void setTextureShader(String str) {
        this.textureName = str;
        if (str != null && !str.isEmpty()) {
            Log.i("texturetext", str);
            int identifier = ProfilePhotoApplication.getInstance().getResources().getIdentifier(str, "drawable", ProfilePhotoApplication.getInstance().getPackageName());
            Bitmap bitmapDecodeResource = BitmapFactory.decodeResource(ProfilePhotoApplication.getInstance().getResources(), identifier);
            Shader.TileMode tileMode = Shader.TileMode.REPEAT;
            BitmapShader bitmapShader = new BitmapShader(bitmapDecodeResource, tileMode, tileMode);
            this.textLabel.getPaint().setAntiAlias(true);
            this.textLabel.getPaint().setShader(bitmapShader);
            this.textLabel.invalidate();
        }
    }

    /**
     * Changes only the field. setDraggable also installs or removes the touch listener.
     */
    public void setUnlocked(int i) {
        this.unlocked = i;
    }

    /**
     * Re-snapshots both frames from their current params and then runs applyResize. updateLayout
     * calls this as its one extra pass when the frame exceeds the screen, so the second placement
     * measures growth from fresh values.
     */
    public void updateFrameAndLayout(boolean z) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.borderLayout.getLayoutParams();
        this.frameLeftMargin = layoutParams.leftMargin;
        this.frameTopMargin = layoutParams.topMargin;
        this.frameBottomMargin = layoutParams.bottomMargin;
        this.frameRightMargin = layoutParams.rightMargin;
        this.frameWidth = layoutParams.width;
        this.frameHeight = layoutParams.height;
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.outerFrame.getLayoutParams();
        this.outerLeftMargin = layoutParams2.leftMargin;
        this.outerTopMargin = layoutParams2.topMargin;
        this.outerBottomMargin = layoutParams2.bottomMargin;
        this.outerRightMargin = layoutParams2.rightMargin;
        this.outerWidth = layoutParams2.width;
        this.outerHeight = layoutParams2.height;
        applyResize(z);
    }

    /**
     * Each call to enable installs a new MultiTouchListener, which replaces the previous one.
     * Locking removes the listener entirely, so the body ignores drags and double taps while the
     * handles keep their own listeners. The return value mirrors the new state.
     */
    public boolean setDraggable(boolean z) {
        if (z) {
            this.unlocked = 1;
            MultiTouchListener multiTouchListener = new MultiTouchListener();
            multiTouchListener.setTouchEnabled(true);
            multiTouchListener.setOnTouchCallbackListener(this);
            multiTouchListener.setGestureDetector(this.gestureDetector);
            setOnTouchListener(multiTouchListener);
            return true;
        }
        this.unlocked = 0;
        setOnTouchListener(null);
        return false;
    }

    /**
     * Should be called before setNewText, which centers on these values, and before updateLayout,
     * which compares the frame against them.
     */
    public void setScreenSize(float f, float f2) {
        this.screenWidth = f;
        this.screenHeight = f2;
        Log.e("Mainw", "" + this.screenWidth);
        Log.e("Mainh", "" + this.screenHeight);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setupTouchHandlers(final LinearLayout linearLayout, final FrameLayout frameLayout, FrameLayout frameLayout2, FrameLayout frameLayout3, FrameLayout frameLayout4, ImageView imageView, ImageView imageView2, boolean z) {
        this.borderLayout = linearLayout;
        this.outerFrame = frameLayout;
        this.resizeHandle = frameLayout2;
        this.widthHandle = frameLayout3;
        this.removeButton = frameLayout4;
        this.rotateHandle = imageView;
        this.moveHandle = imageView2;
        frameLayout4.bringToFront();
        linearLayout.bringToFront();
        frameLayout.bringToFront();
        frameLayout4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                StickerTextView.this.removeSelf();
            }
        });
        // Rotation handle: rotates around the view's on-screen center
        imageView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action != MotionEvent.ACTION_UP) {
                        if (action == MotionEvent.ACTION_MOVE) {
                            // atan2 of the vector from finger to pivot gives the finger's angle in
                            // degrees. Example: startRotation 30 and a touch-down angle of 90 give
                            // an offset of -60, and moving the finger to 120 sets the rotation to
                            // 60. The same angle goes to this view and to both frames so they stay
                            // aligned.
                            StickerTextView.this.currentAngle = (Math.atan2(StickerTextView.this.pivotY - motionEvent.getRawY(), StickerTextView.this.pivotX - motionEvent.getRawX()) * 180.0d) / Math.PI;
                            StickerTextView.this.setRotation((float) (StickerTextView.this.currentAngle + StickerTextView.this.angleOffset));
                            linearLayout.setRotation((float) (StickerTextView.this.currentAngle + StickerTextView.this.angleOffset));
                            frameLayout.setRotation((float) (StickerTextView.this.currentAngle + StickerTextView.this.angleOffset));
                            StickerTextView.this.invalidate();
                            StickerTextView.this.requestLayout();
                        }
                    } else {
                        // On release the host is told and updateLayout(true) re-syncs the frames
                        // and shows the handles again.
                        if (StickerTextView.this.callback != null) {
                            StickerTextView.this.callback.onTouchUp(StickerTextView.this);
                        }
                        StickerTextView.this.updateLayout(true);
                    }
                } else {
                    // Handles are hidden while rotating. The pivot is the center of the on-screen
                    // rect, in the same screen coordinates as the raw touch values.
                    StickerTextView.this.hideHandles();
                    Rect rect = new Rect();
                    StickerTextView.this.getGlobalVisibleRect(rect);
                    StickerTextView.this.pivotX = rect.exactCenterX();
                    StickerTextView.this.pivotY = rect.exactCenterY();
                    StickerTextView.this.startRotation = StickerTextView.this.getRotation();
                    StickerTextView.this.lastAngle = (Math.atan2(StickerTextView.this.pivotY - motionEvent.getRawY(), StickerTextView.this.pivotX - motionEvent.getRawX()) * 180.0d) / Math.PI;
                    StickerTextView.this.angleOffset = StickerTextView.this.startRotation - StickerTextView.this.lastAngle;
                }
                // Returning true consumes every event, so the rotate handle keeps the whole
                // gesture.
                return true;
            }
        });
        // Move handle: drags the sticker together with its frames
        imageView2.setOnTouchListener(new OnTouchListener() {
            // Offsets from the finger to each view's position, captured at touch-down. Adding them
            // to the live raw point moves all three views rigidly: getX 200 and rawX 250 give an
            // offset of -50, so the finger at 400 puts the sticker at 350.
            public float offsetX;
            public float offsetY;
            public float frameOffsetX;
            public float frameOffsetY;
            public float outerOffsetX;
            public float outerOffsetY;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action != MotionEvent.ACTION_UP) {
                        if (action == MotionEvent.ACTION_MOVE) {
                            float rawX = motionEvent.getRawX() + this.offsetX;
                            float rawY = motionEvent.getRawY() + this.offsetY;
                            StickerTextView.this.setX(rawX);
                            StickerTextView.this.setY(rawY);
                            linearLayout.setX(motionEvent.getRawX() + this.frameOffsetX);
                            linearLayout.setY(motionEvent.getRawY() + this.frameOffsetY);
                            frameLayout.setX(motionEvent.getRawX() + this.outerOffsetX);
                            frameLayout.setY(motionEvent.getRawY() + this.outerOffsetY);
                        }
                    } else {
                        // Release matches the rotate handle: notify, then re-sync the frames and
                        // show the handles.
                        if (StickerTextView.this.callback != null) {
                            StickerTextView.this.callback.onTouchUp(StickerTextView.this);
                        }
                        StickerTextView.this.updateLayout(true);
                    }
                } else {
                    StickerTextView.this.hideHandles();
                    this.offsetX = StickerTextView.this.getX() - motionEvent.getRawX();
                    this.offsetY = StickerTextView.this.getY() - motionEvent.getRawY();
                    this.frameOffsetX = linearLayout.getX() - motionEvent.getRawX();
                    this.frameOffsetY = linearLayout.getY() - motionEvent.getRawY();
                    this.outerOffsetX = frameLayout.getX() - motionEvent.getRawX();
                    this.outerOffsetY = frameLayout.getY() - motionEvent.getRawY();
                }
                return true;
            }
        });
        // Resize handle: scales the sticker keeping its aspect ratio
        frameLayout2.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) StickerTextView.this.getLayoutParams();
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
                RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
                float rawX = motionEvent.getRawX();
                float rawY = motionEvent.getRawY();
                int action = motionEvent.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action != MotionEvent.ACTION_UP) {
                        if (action == MotionEvent.ACTION_MOVE) {
                            // Direction of the drag from the touch-down point, in degrees
                            // normalized to 0 up to 360.
                            float degrees = (float) Math.toDegrees(Math.atan2(rawY - StickerTextView.this.touchStartY, rawX - StickerTextView.this.touchStartX));
                            if (degrees < 0.0f) {
                                degrees += 360.0f;
                            }
                            float deltaX = rawX - StickerTextView.this.touchStartX;
                            float deltaY = rawY - StickerTextView.this.touchStartY;
                            float deltaYSquared = deltaY * deltaY;
                            // Drag length times the cosine of the angle between the drag and the
                            // sticker's rotation, which is the part of the drag along the
                            // sticker's own x axis. With rotation 0, a drag of 40 right and 30
                            // down has length 50 and cosine 0.8, giving 40.
                            int projected = (int) (Math.sqrt(deltaX * deltaX + deltaYSquared) * Math.cos(Math.toRadians(degrees - StickerTextView.this.getRotation())));
                            Math.sqrt(projected * projected + deltaYSquared);
                            Math.sin(Math.toRadians(degrees - StickerTextView.this.getRotation()));
                            int startWidth = StickerTextView.this.startWidth;
                            // Width grows by 1.5 times the projected drag, and height keeps the
                            // ratio captured at touch-down. Example: startWidth 300, startHeight
                            // 150 and projected 40 give 360 by 180.
                            int newWidth = (int) (projected * 1.5f) + startWidth;
                            int newHeight = Math.round(newWidth * ((float) StickerTextView.this.startHeight / startWidth));
                            // Sizes at or below minSize are skipped, so shrinking stops there
                            // while the finger keeps moving.
                            if (newWidth > StickerTextView.this.minSize) {
                                layoutParams.width = newWidth;
                                layoutParams.height = newHeight;
                                StickerTextView.this.viewWidth = StickerTextView.this.getLayoutParams().width;
                                StickerTextView.this.viewHeight = StickerTextView.this.getLayoutParams().height;
                                // Each margin moves by half the size change, so the sticker grows
                                // about its center. A change from 300 to 360 lowers leftMargin and
                                // rightMargin by 30.
                                layoutParams.leftMargin = StickerTextView.this.savedLeftMargin - ((newWidth - StickerTextView.this.startWidth) / 2);
                                layoutParams.topMargin = StickerTextView.this.savedTopMargin - ((newHeight - StickerTextView.this.startHeight) / 2);
                                layoutParams.rightMargin = StickerTextView.this.savedRightMargin - ((newWidth - StickerTextView.this.startWidth) / 2);
                                layoutParams.bottomMargin = StickerTextView.this.savedBottomMargin - ((newHeight - StickerTextView.this.startHeight) / 2);
                                // The frame is never narrower than dpToPx(60) and is dpToPx(80)
                                // taller than the sticker, the same rule updateLayout uses.
                                int iMax = Math.max(newWidth, BitmapLoader.dpToPx(StickerTextView.this.context, 60));
                                int frameHeight = layoutParams.height + BitmapLoader.dpToPx(StickerTextView.this.context, 80);
                                layoutParams2.width = iMax;
                                layoutParams2.height = frameHeight;
                                layoutParams2.leftMargin = StickerTextView.this.frameLeftMargin - ((iMax - StickerTextView.this.frameWidth) / 2);
                                layoutParams2.topMargin = StickerTextView.this.frameTopMargin - ((frameHeight - StickerTextView.this.frameHeight) / 2);
                                layoutParams2.rightMargin = StickerTextView.this.frameRightMargin - ((iMax - StickerTextView.this.frameWidth) / 2);
                                layoutParams2.bottomMargin = StickerTextView.this.frameBottomMargin - ((frameHeight - StickerTextView.this.frameHeight) / 2);
                                layoutParams3.width = layoutParams.width + BitmapLoader.dpToPx(StickerTextView.this.context, 26);
                                layoutParams3.height = layoutParams.height + BitmapLoader.dpToPx(StickerTextView.this.context, 26);
                                layoutParams3.leftMargin = StickerTextView.this.outerLeftMargin - (((layoutParams.width + BitmapLoader.dpToPx(StickerTextView.this.context, 26)) - StickerTextView.this.outerWidth) / 2);
                                layoutParams3.topMargin = StickerTextView.this.outerTopMargin - (((layoutParams.height + BitmapLoader.dpToPx(StickerTextView.this.context, 26)) - StickerTextView.this.outerHeight) / 2);
                                layoutParams3.rightMargin = StickerTextView.this.outerRightMargin - (((layoutParams.width + BitmapLoader.dpToPx(StickerTextView.this.context, 26)) - StickerTextView.this.outerWidth) / 2);
                                layoutParams3.bottomMargin = StickerTextView.this.outerBottomMargin - (((layoutParams.height + BitmapLoader.dpToPx(StickerTextView.this.context, 26)) - StickerTextView.this.outerHeight) / 2);
                                StickerTextView.this.setLayoutParams(layoutParams);
                                linearLayout.setLayoutParams(layoutParams2);
                                frameLayout.setLayoutParams(layoutParams3);
                            }
                            // A background drawable is decoded again at the new size so it is not
                            // stretched from the old bitmap.
                            if (!StickerTextView.this.bgDrawable.equals("0")) {
                                StickerTextView.this.viewWidth = StickerTextView.this.getLayoutParams().width;
                                StickerTextView stickerTextView = StickerTextView.this;
                                stickerTextView.viewHeight = stickerTextView.getLayoutParams().height;
                                StickerTextView stickerTextView2 = StickerTextView.this;
                                stickerTextView2.setBgDrawable(stickerTextView2.bgDrawable);
                            }
                        }
                    } else {
                        // On release the move handle is shown only for a sticker under 60dp in
                        // either dimension, and the other handles are always shown.
                        int iB = (StickerTextView.this.getLayoutParams().width >= BitmapLoader.dpToPx(StickerTextView.this.context, 60) && StickerTextView.this.getLayoutParams().height >= BitmapLoader.dpToPx(StickerTextView.this.context, 60)) ? 0 : 1;
                        if (iB == 0) {
                            StickerTextView.this.setHandleVisibility(0, 8);
                        } else {
                            StickerTextView.this.setHandleVisibility(0, 0);
                        }
                    }
                } else {
                    // Snapshots everything the MOVE branch measures against. Uniform auto-size is
                    // turned back on with its default settings, not the range set in initViews, so
                    // the text scales with the box during the drag.
                    StickerTextView.this.hideHandles();
                    frameLayout.bringToFront();
                    linearLayout.bringToFront();
                    StickerTextView.this.frameLeftMargin = layoutParams2.leftMargin;
                    StickerTextView.this.frameTopMargin = layoutParams2.topMargin;
                    StickerTextView.this.frameBottomMargin = layoutParams2.bottomMargin;
                    StickerTextView.this.frameRightMargin = layoutParams2.rightMargin;
                    StickerTextView.this.frameWidth = layoutParams2.width;
                    StickerTextView.this.frameHeight = layoutParams2.height;
                    StickerTextView.this.outerLeftMargin = layoutParams3.leftMargin;
                    StickerTextView.this.outerTopMargin = layoutParams3.topMargin;
                    StickerTextView.this.outerBottomMargin = layoutParams3.bottomMargin;
                    StickerTextView.this.outerRightMargin = layoutParams3.rightMargin;
                    StickerTextView.this.outerWidth = layoutParams3.width;
                    StickerTextView.this.outerHeight = layoutParams3.height;
                    StickerTextView.this.textLabel.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                    StickerTextView.this.invalidate();
                    StickerTextView stickerTextView3 = StickerTextView.this;
                    stickerTextView3.startWidth = stickerTextView3.getWidth();
                    StickerTextView stickerTextView4 = StickerTextView.this;
                    stickerTextView4.startHeight = stickerTextView4.getHeight();
                    StickerTextView.this.savedLeftMargin = layoutParams.leftMargin;
                    StickerTextView.this.savedTopMargin = layoutParams.topMargin;
                    StickerTextView.this.savedBottomMargin = layoutParams.bottomMargin;
                    StickerTextView.this.savedRightMargin = layoutParams.rightMargin;
                    // The drag vector is measured from here on each MOVE.
                    StickerTextView.this.touchStartX = rawX;
                    StickerTextView.this.touchStartY = rawY;
                }
                return true;
            }
        });
        // Width handle: changes the width, height follows the text layout
        frameLayout3.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int rawX = (int) motionEvent.getRawX();
                int rawY = (int) motionEvent.getRawY();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) StickerTextView.this.getLayoutParams();
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
                RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
                int action = motionEvent.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action != MotionEvent.ACTION_UP) {
                        if (action == MotionEvent.ACTION_MOVE) {
                            float y = rawY;
                            double deltaY = y - StickerTextView.this.touchStartY;
                            float x = rawX;
                            // Same projection as the resize handle, except that the x delta is
                            // truncated to an int first.
                            float angle = (float) Math.toDegrees(Math.atan2(deltaY, x - StickerTextView.this.touchStartX));
                            float degrees = angle < 0.0f ? angle + 360.0f : angle;
                            int deltaXInt = (int) (x - StickerTextView.this.touchStartX);
                            float deltaYFloat = y - StickerTextView.this.touchStartY;
                            int projected = (int) (Math.sqrt(deltaXInt * deltaXInt + deltaYFloat * deltaYFloat) * Math.cos(Math.toRadians(degrees - StickerTextView.this.getRotation())));
                            // The expression reduces to startWidth + projected, so startWidth 300
                            // and a projected drag of 40 give 340. The sticker widens by the full
                            // drag instead of 1.5 times.
                            int iRound = Math.round((float) (projected * 2 + StickerTextView.this.startWidth) - projected);
                            if (iRound > StickerTextView.this.minSize) {
                                Layout layout = StickerTextView.this.textLabel.getLayout();
                                layoutParams.width = iRound;
                                // Height comes from the label's current text layout, so it follows
                                // how the text wraps at the new width rather than any ratio.
                                layoutParams.height = layout.getHeight();
                                layoutParams.topMargin = StickerTextView.this.savedTopMargin - ((layout.getHeight() - StickerTextView.this.startHeight) / 2);
                                layoutParams.bottomMargin = StickerTextView.this.savedBottomMargin - ((layout.getHeight() - StickerTextView.this.startHeight) / 2);
                                layoutParams.leftMargin = StickerTextView.this.savedLeftMargin - ((iRound - StickerTextView.this.startWidth) / 2);
                                layoutParams.rightMargin = StickerTextView.this.savedRightMargin - ((iRound - StickerTextView.this.startWidth) / 2);
                                int iMax = Math.max(iRound, BitmapLoader.dpToPx(StickerTextView.this.context, 60));
                                int frameHeight = layoutParams.height + BitmapLoader.dpToPx(StickerTextView.this.context, 80);
                                layoutParams2.width = iMax;
                                layoutParams2.height = frameHeight;
                                layoutParams2.leftMargin = StickerTextView.this.frameLeftMargin - ((iMax - StickerTextView.this.frameWidth) / 2);
                                layoutParams2.topMargin = StickerTextView.this.frameTopMargin - ((frameHeight - StickerTextView.this.frameHeight) / 2);
                                layoutParams2.rightMargin = StickerTextView.this.frameRightMargin - ((iMax - StickerTextView.this.frameWidth) / 2);
                                layoutParams2.bottomMargin = StickerTextView.this.frameBottomMargin - ((frameHeight - StickerTextView.this.frameHeight) / 2);
                                layoutParams3.width = layoutParams.width + BitmapLoader.dpToPx(StickerTextView.this.context, 26);
                                layoutParams3.height = layoutParams.height + BitmapLoader.dpToPx(StickerTextView.this.context, 26);
                                layoutParams3.leftMargin = StickerTextView.this.outerLeftMargin - (((layoutParams.width + BitmapLoader.dpToPx(StickerTextView.this.context, 26)) - StickerTextView.this.outerWidth) / 2);
                                layoutParams3.topMargin = StickerTextView.this.outerTopMargin - (((layoutParams.height + BitmapLoader.dpToPx(StickerTextView.this.context, 26)) - StickerTextView.this.outerHeight) / 2);
                                layoutParams3.rightMargin = StickerTextView.this.outerRightMargin - (((layoutParams.width + BitmapLoader.dpToPx(StickerTextView.this.context, 26)) - StickerTextView.this.outerWidth) / 2);
                                layoutParams3.bottomMargin = StickerTextView.this.outerBottomMargin - (((layoutParams.height + BitmapLoader.dpToPx(StickerTextView.this.context, 26)) - StickerTextView.this.outerHeight) / 2);
                                StickerTextView.this.setLayoutParams(layoutParams);
                                linearLayout.setLayoutParams(layoutParams2);
                                frameLayout.setLayoutParams(layoutParams3);
                            }
                        }
                    } else {
                        // Same rule as the resize handle: the move handle appears only when the
                        // sticker is under dpToPx(60) in either dimension.
                        int i7 = StickerTextView.this.getLayoutParams().width >= BitmapLoader.dpToPx(StickerTextView.this.context, 60) && StickerTextView.this.getLayoutParams().height >= BitmapLoader.dpToPx(StickerTextView.this.context, 60) ? 0 : 1;
                        if (i7 == 0) {
                            StickerTextView.this.setHandleVisibility(0, 8);
                        } else {
                            StickerTextView.this.setHandleVisibility(0, 0);
                        }
                    }
                } else {
                    StickerTextView.this.hideHandles();
                    frameLayout.bringToFront();
                    linearLayout.bringToFront();
                    StickerTextView.this.frameLeftMargin = layoutParams2.leftMargin;
                    StickerTextView.this.frameTopMargin = layoutParams2.topMargin;
                    StickerTextView.this.frameBottomMargin = layoutParams2.bottomMargin;
                    StickerTextView.this.frameRightMargin = layoutParams2.rightMargin;
                    StickerTextView.this.frameWidth = layoutParams2.width;
                    StickerTextView.this.frameHeight = layoutParams2.height;
                    StickerTextView.this.outerLeftMargin = layoutParams3.leftMargin;
                    StickerTextView.this.outerTopMargin = layoutParams3.topMargin;
                    StickerTextView.this.outerBottomMargin = layoutParams3.bottomMargin;
                    StickerTextView.this.outerRightMargin = layoutParams3.rightMargin;
                    StickerTextView.this.outerWidth = layoutParams3.width;
                    StickerTextView.this.outerHeight = layoutParams3.height;
                    // The text size is frozen at its current value so a width change rewraps the
                    // lines instead of rescaling the glyphs.
                    float textSize = StickerTextView.this.textLabel.getTextSize();
                    StickerTextView.this.textLabel.setAutoSizeTextTypeWithDefaults(0);
                    StickerTextView.this.textLabel.setTextSize(0, textSize);
                    StickerTextView.this.touchStartX = rawX;
                    StickerTextView.this.touchStartY = rawY;
                    StickerTextView stickerTextView = StickerTextView.this;
                    stickerTextView.startWidth = stickerTextView.getWidth();
                    StickerTextView stickerTextView2 = StickerTextView.this;
                    stickerTextView2.startHeight = stickerTextView2.getHeight();
                    StickerTextView.this.savedLeftMargin = layoutParams.leftMargin;
                    StickerTextView.this.savedTopMargin = layoutParams.topMargin;
                    StickerTextView.this.savedBottomMargin = layoutParams.bottomMargin;
                    StickerTextView.this.savedRightMargin = layoutParams.rightMargin;
                }
                return true;
            }
        });
    }

    /**
     * Places borderLayout and outerFrame around this view, and shows handles when z is true. If
     * the frame turns out larger than the screen, the posted block runs updateFrameAndLayout for
     * one more placement. That second pass goes through applyResize, which never posts again, so
     * it does not repeat.
     */
    public void updateLayout(final boolean z) {
        int i;
        int i2;
        boolean z2;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.borderLayout.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.outerFrame.getLayoutParams();
        // The frame is at least dpToPx(60) wide, so small stickers still have room for their
        // handles.
        if (getLayoutParams().width < BitmapLoader.dpToPx(this.context, 60)) {
            i = BitmapLoader.dpToPx(this.context, 60);
        } else {
            i = getLayoutParams().width;
        }
        layoutParams2.width = getLayoutParams().width + BitmapLoader.dpToPx(this.context, 26);
        layoutParams2.height = getLayoutParams().height + BitmapLoader.dpToPx(this.context, 26);
        // A sticker under 60dp in either dimension counts as small. The frame is then centered
        // over it and the move handle is shown as well.
        if (getLayoutParams().width >= BitmapLoader.dpToPx(this.context, 60) && getLayoutParams().height >= BitmapLoader.dpToPx(this.context, 60)) {
            z2 = false;
        } else {
            z2 = true;
        }
        // dpToPx(80) of extra height, with the frame shifted up by dpToPx(40) in the post below,
        // leaves equal space above and below the sticker.
        i2 = getHeight() + BitmapLoader.dpToPx(this.context, 80);
        layoutParams.width = i;
        layoutParams.height = i2;
        // Margins are recomputed only in the oversize case. Otherwise only the X/Y placement below
        // moves the frames.
        if (i > this.screenWidth || i2 > this.screenHeight) {
            layoutParams.leftMargin = this.frameLeftMargin - ((i - this.frameWidth) / 2);
            layoutParams.topMargin = this.frameTopMargin - ((i2 - this.frameHeight) / 2);
            layoutParams.rightMargin = this.frameRightMargin - ((i - this.frameWidth) / 2);
            layoutParams.bottomMargin = this.frameBottomMargin - ((i2 - this.frameHeight) / 2);
            layoutParams2.leftMargin = this.outerLeftMargin - (((getLayoutParams().width + BitmapLoader.dpToPx(this.context, 26)) - this.outerWidth) / 2);
            layoutParams2.topMargin = this.outerTopMargin - (((getLayoutParams().height + BitmapLoader.dpToPx(this.context, 26)) - this.outerHeight) / 2);
            layoutParams2.rightMargin = this.outerRightMargin - (((getLayoutParams().width + BitmapLoader.dpToPx(this.context, 26)) - this.outerWidth) / 2);
            layoutParams2.bottomMargin = this.outerBottomMargin - (((getLayoutParams().height + BitmapLoader.dpToPx(this.context, 26)) - this.outerHeight) / 2);
        }
        this.borderLayout.setLayoutParams(layoutParams);
        this.borderLayout.requestLayout();
        this.borderLayout.invalidate();
        this.outerFrame.setLayoutParams(layoutParams2);
        this.outerFrame.requestLayout();
        this.outerFrame.invalidate();
        // A small sticker has a frame wider than itself, so the frame is shifted left by half the
        // difference to center it: a frame of 150 over a sticker of 100 moves 25 left. In the
        // other case the widths match and the X positions are equal.
        if (z2) {
            this.borderLayout.setX(getX() - ((i - getWidth()) / 2.0f));
        } else {
            this.borderLayout.setX(getX());
        }
        final boolean z3 = z2;
        final int i5 = i;
        final int i6 = i2;
        this.outerFrame.post(new Runnable() {
            @Override
            public void run() {
                StickerTextView.this.borderLayout.setY(StickerTextView.this.getY() - BitmapLoader.dpToPx(StickerTextView.this.context, 40));
                StickerTextView.this.outerFrame.setX(StickerTextView.this.getX() - BitmapLoader.dpToPx(StickerTextView.this.context, 13));
                StickerTextView.this.outerFrame.setY(StickerTextView.this.getY() - BitmapLoader.dpToPx(StickerTextView.this.context, 13));
                StickerTextView.this.borderLayout.setRotation(StickerTextView.this.getRotation());
                StickerTextView.this.outerFrame.setRotation(StickerTextView.this.getRotation());
                if (z) {
                    if (z3) {
                        StickerTextView.this.setHandleVisibility(0, 0);
                    } else {
                        StickerTextView.this.setHandleVisibility(0, 8);
                    }
                }
                // Uses the frame size captured before the post, so the check sees the size that
                // was just applied.
                if (i5 > StickerTextView.this.screenWidth || i6 > StickerTextView.this.screenHeight) {
                    StickerTextView.this.updateFrameAndLayout(z);
                }
            }
        });
    }
}
