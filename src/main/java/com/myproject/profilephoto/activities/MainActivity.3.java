package com.myproject.profilephoto.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.myproject.profilephoto.MaskImageView.EditingMaskImageView;
import com.myproject.profilephoto.colorpicker.LineColorPicker;
import java.util.ArrayList;
import unnamed.BaseActivity;
import unnamed.ColorHelper;
import unnamed.ColorSelector;
import unnamed.ComponentInfo;
import unnamed.DialogBuilder;
import unnamed.FilterCallback;
import unnamed.ImageUtils;
import unnamed.LayerItem;
import unnamed.OptionListener;
import unnamed.BitmapLoader;
import unnamed.ResizeAnimation;
import unnamed.StickerTextView;
import unnamed.StickerView;
import unnamed.TextChangeListener;
import unnamed.TextInfo;
import unnamed.TextureSelector;
import unnamed.ContextColors;

/**
 * Editor screen for the photo canvas. Text and image stickers with their handles live in
 * stickerContainer, canvas layers live in canvasLayer, and option panels slide in and out around
 * the canvas.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, FilterCallback.Listener, StickerTextView.StickerCallback, OptionListener.Listener, StickerView.StickerListener, TextChangeListener.Listener {

    public RelativeLayout canvasLayout;
    public StickerView activeSticker;
    public RelativeLayout freeLayout;
    public StickerTextView activeTextView;
    public int canvasSize;
    public RelativeLayout topPanel;
    public Animation hideAnimation;
    public RelativeLayout colorPanel;
    public RelativeLayout canvasBg;
    public RelativeLayout fontPanel;
    public TextureSelector strokeHelper;
    public ColorSelector backgroundAdapter;
    public LineColorPicker textColorPicker;
    public LineColorPicker bgColorPicker;
    public LineColorPicker shadowColorPicker;
    public FrameLayout canvasFrame;
    public int textColor;
    public RelativeLayout textBackgroundPanel;
    public ViewPager viewPager;
    public ColorAdapter stickerAdapter;
    public RelativeLayout shadowPanel;
    public ImageView boldItalicStyleIcon;
    public RelativeLayout canvasLayer;
    public RecyclerView colorList;
    public TextView titleText;
    public ColorHelper colorHelper;
    public ImageView closeIcon;
    public ImageView closeButton;
    public ImageView headerIcon;
    public RecyclerView fontRecycler;
    public int selectedPosition;
    public LinearLayout opacityPanel;
    public RelativeLayout textPanel;
    public RelativeLayout stickerPanel;
    public TextView labelText;
    public RelativeLayout brushPanel;
    public RecyclerView stickerRecycler;
    public TextView borderText;
    public RelativeLayout optionsPanel;
    public SeekBar borderWidthSeekBar;
    public LinearLayout adLayout;
    public SeekBar alphaSeekBar;
    public SeekBar shadowSeekBar;
    public RelativeLayout stickerContainer;
    public RelativeLayout backgroundPanel;
    public int canvasWidth;
    public LinearLayout bottomBar;
    public int canvasHeight;
    public SeekBar sizeSeekBar;
    public ArrayList<EditingMaskImageView> maskImageViews = new ArrayList<>();
    public ArrayList<Drawable> drawables = new ArrayList<>();
    public int editMode;
    public int borderPadding;
    public ArrayList<LayerItem> effectItems;
    public int bgColorValue;
    public int shadowColorValue;
    public boolean cropMode;
    public int backgroundMode;
    public boolean pendingTextEdit;

    public abstract class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    }

    /**
     * This acts only when a text sticker is tapped. If the text panel is open, only its sub-panels
     * close and the text panel stays. Otherwise every text panel closes and the layout slides
     * back.
     */
    public final void hidePanelsForText(View view, String tag) {
        try {
            if (view instanceof StickerTextView) {
                if (textPanel.getVisibility() == View.VISIBLE) {
                    layoutHide(optionsPanel);
                    layoutHide(fontPanel);
                    layoutHide(colorPanel);
                    layoutHide(shadowPanel);
                    if (textBackgroundPanel.getVisibility() == View.VISIBLE) {
                        StickerTextView textView = activeTextView;
                    }
                } else {
                    layoutHideAnim(optionsPanel);
                    layoutHideAnim(textPanel);
                    textBackgroundPanel.getVisibility();
                    layoutHideAnim(fontPanel);
                    layoutHideAnim(colorPanel);
                    layoutHideAnim(shadowPanel);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public final void resizeStickers(int ratio) {
        // The old canvas size must be read before resizeCanvas overwrites canvasWidth and
        // canvasHeight. Every later ratio depends on these old values.
        int oldWidth = canvasWidth;
        int oldHeight = canvasHeight;
        int oldRad = Math.min(oldWidth, oldHeight);

        int childCount = canvasLayer.getChildCount();

        //resize canvas
        resizeCanvas(ratio);

        //resize all stickers and move them proportionally
        for (int i = 0; i < childCount; i++) {
            View childView = canvasLayer.getChildAt(i);
            // Only layers that implement OptionListener are resized and moved. Other children of
            // canvasLayer keep their size and position.
            if (childView instanceof OptionListener) {
                OptionListener stv = (OptionListener) childView;
                // update positions
                float oldX = stv.getX();
                float oldY = stv.getY();

                //update sizes
                int oldStvWidth = stv.getLayoutWidth();
                int oldStvHeight = stv.getLayoutHeight();
                int newWidth = canvasWidth;
                int newHeight = canvasHeight;
                int maxLength = Math.max(oldStvWidth, oldStvHeight);
                int newRad = Math.min(newWidth, newHeight);
                if (oldStvWidth >= oldStvHeight) {
                    maxLength = oldStvHeight;
                }
                // In both branches maxLength ends up equal to oldStvHeight, so scaleRad is the
                // layer's new height: its old height scaled by the change in the canvas's shorter
                // side. For example, a canvas going from 1000 to 800 turns a 300x200 layer into
                // 160 high.
                double scaleRad = ((double) newRad * (double) maxLength) / (double) oldRad;

                // Width is derived from the new height so the layer keeps its aspect ratio. For
                // example, 300 * 160 / 200 = 240, giving 240x160.
                stv.setLayoutSize((int) Math.round((double) oldStvWidth * scaleRad / (double) oldStvHeight), (int) Math.round(scaleRad));

                // Positions scale per axis by the canvas change. For example, x = 500 on a
                // 1000-wide canvas becomes 400 on an 800-wide one.
                stv.setX(newWidth * oldX / oldWidth);
                stv.setY(newHeight * oldY / oldHeight);
                // The canvas bounds are pushed to each layer after resizing, so later drags and
                // scales are limited by the new size.
                stv.setMaxWidth(canvasWidth);
                stv.setMaxHeight(canvasHeight);
            }
        }
    }

    /**
     * This suppresses lint's API-level check for calls such as setProgressTintList and
     * getDrawable(int), which are newer than the minimum level.
     */
    @SuppressLint("NewApi")
    public void showOpacityBar() {
        try {
            //clear the panel
            opacityPanel.removeAllViews();
            opacityPanel.invalidate();
            RelativeLayout.LayoutParams framePanelParams = (RelativeLayout.LayoutParams) opacityPanel.getLayoutParams();
            framePanelParams.setMargins(0, 0, 0, ImageUtils.dpToPx(60));
            opacityPanel.setLayoutParams(framePanelParams);
            //create a linear Layout

            LinearLayout linear = new LinearLayout(getApplicationContext());
            linear.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams relRainLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            relRainLayoutParams.leftMargin = ImageUtils.dpToPx(30);
            relRainLayoutParams.rightMargin = ImageUtils.dpToPx(30);
            linear.setLayoutParams(relRainLayoutParams);
            linear.setGravity(Gravity.CENTER);

            ImageView opacity = new ImageView(getApplicationContext());
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            iconParams.leftMargin = ImageUtils.dpToPx(10);
            iconParams.rightMargin = ImageUtils.dpToPx(20);
            opacity.setImageResource(com.sjh.profilephotomaker.R.drawable.opacity);
            opacity.setLayoutParams(iconParams);
            linear.addView(opacity);

            //create a seekbar
            SeekBar seekBarOpacity = new SeekBar(getApplicationContext());
            LinearLayout.LayoutParams seekbarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            relRainLayoutParams.gravity = Gravity.CENTER;
            seekBarOpacity.setLayoutParams(seekbarParams);
            // The range 0..255 is the alpha scale. Sticker opacity 0.0..1.0 is multiplied in, and
            // progress is divided back out.
            seekBarOpacity.setMax(255);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                seekBarOpacity.setProgressTintList(ColorStateList
                        .valueOf(ContextColors.getColor(MainActivity.this,
                                com.sjh.profilephotomaker.R.color.colorAccent)));
            } else {
                // mutate() gives this SeekBar its own drawable state, so the colour filter does
                // not tint other views that share the drawable.
                seekBarOpacity.getProgressDrawable().mutate().setColorFilter(
                        ContextColors.getColor(MainActivity.this,
                                com.sjh.profilephotomaker.R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
            }
            seekBarOpacity.setThumb(getDrawable(com.sjh.profilephotomaker.R.drawable.progress_thumb));

            if (activeSticker != null) {
                float op = activeSticker.getOpacity();
                Log.d("stickerOpacity", "op: " + op);
                // The cast truncates, so 0.5 gives 127, not 128.
                int roundOpacity = (int) (op * 255);
                seekBarOpacity.setProgress(roundOpacity);
                // A listener is attached only when a sticker is active. Otherwise the bar is shown
                // but moving it changes nothing.
                seekBarOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        float op = (float) progress / 255f;
                        MainActivity.getActiveSticker(MainActivity.this).setOpacity(op);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }

            seekBarOpacity.setId(1);
            linear.addView(seekBarOpacity);
            opacityPanel.addView(linear);
            opacityPanel.setVisibility(View.VISIBLE);
            opacityPanel.invalidate();
        } catch (Exception ignored) {
        }
    }

    public void setBgColorForSelected(int color) {
        try {
            int count = stickerContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                final View childView = stickerContainer.getChildAt(i);
                // Only text stickers whose border is showing, which are the selected ones, receive
                // the colour. With none selected, nothing changes, including the stored colour.
                if (childView instanceof StickerTextView
                        && ((StickerTextView) childView).getBorderVisbilty()) {
                    StickerTextView tv = (StickerTextView) childView;
                    // A background colour at alpha 0 would be invisible, so a zero alpha is raised
                    // to 127 (about half) before it is applied.
                    if (alphaSeekBar.getProgress() == 0) {
                        alphaSeekBar.setProgress(127);
                    }
                    tv.setBgAlpha(alphaSeekBar.getProgress());
                    tv.setBgColor(color);
                    bgColorValue = color;
                    backgroundAdapter.setSelection(500);
                    bgColorPicker.setSelectedColor(color);
                }
            }
        } catch (Exception e) {

        }
    }

    public void addStickerControls(StickerView imageView, ComponentInfo info, boolean showBorder) {
        //Add rotate and move handles
        LinearLayout handles = new LinearLayout(this);
        // The handle strip starts 40dp above the sticker and is 80dp taller than it. With bottom
        // gravity, the rotate and move buttons therefore sit in a 40dp band just below the
        // sticker.
        handles.setX(info.getPosX());
        handles.setY(info.getPosY() - BitmapLoader.dpToPx(this, 40));
        handles.setLayoutParams(new RelativeLayout.LayoutParams(Math.round(info.getWidth()), Math.round(info.getHeight() + BitmapLoader.dpToPx(this, 80))));
        // Handles and frame are siblings of the sticker in stickerContainer, not its children.
        // They move only through the views passed to setupHandles.
        stickerContainer.addView(handles);
        handles.setOrientation(LinearLayout.HORIZONTAL);
        handles.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        //Create rotate handle
        ImageView rotateHandle = new ImageView(this);
        rotateHandle.setBackgroundResource(com.sjh.profilephotomaker.R.drawable.round_btn);
        rotateHandle.setImageResource(com.sjh.profilephotomaker.R.drawable.ic_rotate);
        rotateHandle.setLayoutParams(new LinearLayout.LayoutParams(BitmapLoader.dpToPx(this, 25), BitmapLoader.dpToPx(this, 25)));
        handles.addView(rotateHandle);

        //Create move handle
        ImageView moveHandle = new ImageView(this);
        moveHandle.setBackgroundResource(com.sjh.profilephotomaker.R.drawable.round_btn);
        moveHandle.setImageResource(com.sjh.profilephotomaker.R.drawable.ic_move);
        LinearLayout.LayoutParams centerParam = new LinearLayout.LayoutParams(BitmapLoader.dpToPx(this, 25), BitmapLoader.dpToPx(this, 25));
        centerParam.leftMargin = BitmapLoader.dpToPx(this, 5);
        moveHandle.setLayoutParams(centerParam);
        handles.addView(moveHandle);

        FrameLayout rect = new FrameLayout(this);
        // The selection frame is outset 13dp on every side, which is why 26dp is added to each
        // dimension. This keeps the 26dp corner box from covering the sticker itself.
        rect.setX(info.getPosX() - BitmapLoader.dpToPx(this, 13));
        rect.setY(info.getPosY() - BitmapLoader.dpToPx(this, 13));
        rect.setLayoutParams(new RelativeLayout.LayoutParams(Math.round(info.getWidth() + BitmapLoader.dpToPx(this, 26)), Math.round(info.getHeight() + BitmapLoader.dpToPx(this, 26))));
        stickerContainer.addView(rect);

        FrameLayout rectView = new FrameLayout(this);
        FrameLayout.LayoutParams frameViewParam = new FrameLayout.LayoutParams(BitmapLoader.dpToPx(this, 26), BitmapLoader.dpToPx(this, 26));
        frameViewParam.gravity = Gravity.BOTTOM | Gravity.END;
        frameViewParam.rightMargin = BitmapLoader.dpToPx(this, 1);
        rectView.setLayoutParams(frameViewParam);
        rect.addView(rectView);

        ImageView roundBtn1 = new ImageView(this);
        roundBtn1.setImageResource(com.sjh.profilephotomaker.R.drawable.round_btn);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(BitmapLoader.dpToPx(this, 12), BitmapLoader.dpToPx(this, 12));
        param.gravity = Gravity.CENTER;
        roundBtn1.setLayoutParams(param);
        rectView.addView(roundBtn1);

        // The sticker is given every created view so it can move and show or hide them together.
        // Border visibility is then applied from showBorder.
        imageView.setupHandles(handles, rect, rectView, rotateHandle, moveHandle, showBorder);
        imageView.setBorderVisibility(showBorder);
    }

    public void setTextColorForSelected(int color) {
        try {
            int count = stickerContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                final View childView = stickerContainer.getChildAt(i);

                if (childView instanceof StickerTextView
                        && ((StickerTextView) childView).getBorderVisbilty()) {
                    StickerTextView stickerTextView = (StickerTextView) childView;
                    stickerTextView.setTextColor(color);
                    textColor = color;
                    textColorPicker.setSelectedColor(color);
                    // A solid text colour replaces any texture, so the texture is cleared and the
                    // texture selector is moved off its current item.
                    strokeHelper.setSelection(1000);
                    stickerTextView.clearTexture();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * This builds the same 40dp-offset handle strip and 13dp-outset frame as addStickerControls.
     * It adds a centre-right box, a bottom-right scale box and a top-left close box, all 26dp.
     */
    public void addTextControls(StickerTextView tv, TextInfo info,
                                boolean showBorder) {
        LinearLayout handles = new LinearLayout(this);
        handles.setX(info.getPosX());
        handles.setY(info.getPosY() - BitmapLoader.dpToPx(this, 40));
        handles.setLayoutParams(new RelativeLayout.LayoutParams(info.getWidth(),
                info.getHeight() + BitmapLoader.dpToPx(this, 80)));
        stickerContainer.addView(handles);
        handles.setOrientation(LinearLayout.HORIZONTAL);
        handles.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        //Create rotate handle
        ImageView rotateHandle = new ImageView(this);
        rotateHandle.setBackgroundResource(com.sjh.profilephotomaker.R.drawable.round_btn);
        rotateHandle.setImageResource(com.sjh.profilephotomaker.R.drawable.ic_rotate);
        rotateHandle.setLayoutParams(new LinearLayout.LayoutParams(
                BitmapLoader.dpToPx(this, 25), BitmapLoader.dpToPx(this, 25)));
        handles.addView(rotateHandle);

        //Create move handle
        ImageView moveHandle = new ImageView(this);
        moveHandle.setBackgroundResource(com.sjh.profilephotomaker.R.drawable.round_btn);
        moveHandle.setImageResource(com.sjh.profilephotomaker.R.drawable.ic_move);
        LinearLayout.LayoutParams centerParam = new LinearLayout.LayoutParams(
                BitmapLoader.dpToPx(this, 25), BitmapLoader.dpToPx(this, 25));
        centerParam.leftMargin = BitmapLoader.dpToPx(this, 5);
        moveHandle.setLayoutParams(centerParam);
        handles.addView(moveHandle);

        FrameLayout rect = new FrameLayout(this);
        rect.setX(info.getPosX() - BitmapLoader.dpToPx(this, 13));
        rect.setY(info.getPosY() - BitmapLoader.dpToPx(this, 13));
        rect.setLayoutParams(new RelativeLayout.LayoutParams(
                info.getWidth() + BitmapLoader.dpToPx(this, 26),
                info.getHeight() + BitmapLoader.dpToPx(this, 26)));
        stickerContainer.addView(rect);

        //Create side handle
        FrameLayout rectRemove = new FrameLayout(this);
        FrameLayout.LayoutParams rectParamRemove = new FrameLayout.LayoutParams(
                BitmapLoader.dpToPx(this, 26), BitmapLoader.dpToPx(this, 26)
        );
        rectParamRemove.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
        rectParamRemove.rightMargin = BitmapLoader.dpToPx(this, 1);
        rectRemove.setLayoutParams(rectParamRemove);
        rect.addView(rectRemove);
        ImageView roundRemove = new ImageView(this);
        roundRemove.setImageResource(com.sjh.profilephotomaker.R.drawable.rect_btn);
        FrameLayout.LayoutParams paramRemove = new FrameLayout.LayoutParams(BitmapLoader.dpToPx(this, 7),
                BitmapLoader.dpToPx(this, 17));
        paramRemove.gravity = Gravity.CENTER;
        roundRemove.setLayoutParams(paramRemove);
        rectRemove.addView(roundRemove);

        //Creating scale handle
        FrameLayout rectView = new FrameLayout(this);
        FrameLayout.LayoutParams frameViewParam = new FrameLayout.LayoutParams(BitmapLoader.dpToPx(this, 26), BitmapLoader.dpToPx(this, 26));
        frameViewParam.gravity = Gravity.BOTTOM | Gravity.END;
        frameViewParam.rightMargin = BitmapLoader.dpToPx(this, 1);
        rectView.setLayoutParams(frameViewParam);
        rect.addView(rectView);

        ImageView roundBtn = new ImageView(this);
        roundBtn.setImageResource(com.sjh.profilephotomaker.R.drawable.ic_scale_white_18dp);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(BitmapLoader.dpToPx(this, 20), BitmapLoader.dpToPx(this, 20));
        param.gravity = Gravity.CENTER;
        roundBtn.setLayoutParams(param);
        rectView.addView(roundBtn);

        //Create remove handle
        FrameLayout rectViewEdit = new FrameLayout(this);
        FrameLayout.LayoutParams frameViewParamEdit = new FrameLayout.LayoutParams(
                BitmapLoader.dpToPx(this, 26), BitmapLoader.dpToPx(this, 26));
        frameViewParamEdit.gravity = Gravity.TOP | Gravity.START;
        rectViewEdit.setLayoutParams(frameViewParamEdit);
        rect.addView(rectViewEdit);

        ImageView roundEdit = new ImageView(this);
        roundEdit.setImageResource(com.sjh.profilephotomaker.R.drawable.ic_close_white_18dp);
        FrameLayout.LayoutParams editParam = new FrameLayout.LayoutParams(
                BitmapLoader.dpToPx(this, 20), BitmapLoader.dpToPx(this, 20));
        editParam.gravity = Gravity.CENTER;
        roundEdit.setLayoutParams(editParam);
        rectViewEdit.addView(roundEdit);

        // Each view goes to the text sticker in this argument order, so the order must match what
        // setupTouchHandlers expects.
        tv.setupTouchHandlers(handles, rect, rectView, rectRemove, rectViewEdit, rotateHandle, moveHandle, showBorder);
    }

    public void setShadowColorForSelected(int color) {
        try {
            int count = stickerContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                final View childView = stickerContainer.getChildAt(i);
                if (childView instanceof StickerTextView
                        && ((StickerTextView) childView).getBorderVisbilty()) {
                    StickerTextView tv = (StickerTextView) childView;

                    // A shadow at progress 0 would not show, so it is raised to 5 before the
                    // colour is set.
                    if (shadowSeekBar.getProgress() == 0) {
                        shadowSeekBar.setProgress(5);
                    }
                    tv.setTextShadowColor(color);
                    shadowColorValue = color;
                    shadowColorPicker.setSelectedColor(color);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * In crop mode the border option is greyed out and disabled. Outside crop mode it is left as
     * it is.
     */
    public void disableUnavailableButton() {
        if (cropMode) {
            borderText.setTextColor(getResources().getColor(com.sjh.profilephotomaker.R.color.disble_color));
            borderText.setEnabled(false);
        }
    }

    /**
     * Forces a redraw of the canvas frame after content changes that do not trigger a layout pass.
     */
    public void invalidateCanvas() {
        canvasFrame.invalidate();
    }

    /**
     * Hides the border of every sticker and layer except tempVal. With a null tempVal, no border
     * is hidden at all.
     */
    public void hide_Viewborder(View tempVal) {
        try {
            for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                if (stickerContainer.getChildAt(i) instanceof StickerTextView) {

                    // The view passed in keeps its border, so the current selection stays marked.
                    if (tempVal != null && tempVal != stickerContainer.getChildAt(i)) {

                        ((StickerTextView) stickerContainer.getChildAt(i)).setBorderVisibility(false);

                    }
                } else if (stickerContainer.getChildAt(i) instanceof StickerView) {

                    if (tempVal != null && tempVal != stickerContainer.getChildAt(i)) {
                        ((StickerView) stickerContainer.getChildAt(i)).setBorderVisibility(false);
                    }

                }
            }

            for (int i = 0; i < canvasLayer.getChildCount(); i++) {
                View childView = canvasLayer.getChildAt(i);

                if (childView instanceof OptionListener) {
                    if (tempVal != null && tempVal != childView) {
                        ((OptionListener) childView).setBorderVisibility(false);
                    }
                }
            }

        } catch (Exception ignored) {

        }
    }

    /**
     * The canvas is always square at canvasSize. The frame, background and layer are inset by
     * 15dp, and the inner content and free layouts are inset further by borderPadding.
     */
    public final void resizeCanvas(int ratio) {
        try {
            ImageUtils.dpToPx(194);
            canvasWidth = canvasSize;
            canvasHeight = canvasSize;

            Log.i("screenRatioVVVV", " finalWidth : " + canvasWidth);
            Log.i("screenRatioVVVV", " finalHeight : " + canvasHeight);
            Log.i("screenRatioVVVV", " screenHeightDp : " + ImageUtils.dpToPx(200));

            // The animation runs from the frame's current layout size to the new one over 300ms.
            // Later children are resized at once, without animation.
            Animation resizeAnimation = new ResizeAnimation(
                    canvasFrame,
                    canvasFrame.getLayoutParams().width,
                    canvasFrame.getLayoutParams().height,
                    canvasWidth - ImageUtils.dpToPx(15),
                    canvasHeight - ImageUtils.dpToPx(15)
            );
            resizeAnimation.setDuration(300);
            canvasFrame.startAnimation(resizeAnimation);
            // In any non-zero background mode the background view is resized with the canvas and
            // made fully transparent.
            if (backgroundMode != 0) {
                FrameLayout.LayoutParams paramBg = new FrameLayout.LayoutParams(canvasWidth - ImageUtils.dpToPx(15), canvasHeight - ImageUtils.dpToPx(15));
                canvasBg.setLayoutParams(paramBg);
                canvasBg.setBackgroundColor(Color.parseColor("#00000000"));
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(canvasWidth - ImageUtils.dpToPx(15) - borderPadding, canvasHeight - ImageUtils.dpToPx(15) - borderPadding);
            params.gravity = Gravity.CENTER;
            canvasLayout.setLayoutParams(params);
            FrameLayout.LayoutParams freeParam = new FrameLayout.LayoutParams(canvasWidth - ImageUtils.dpToPx(15) - borderPadding, canvasHeight - ImageUtils.dpToPx(15) - borderPadding);
            freeParam.gravity = Gravity.CENTER;
            freeLayout.setLayoutParams(freeParam);
            FrameLayout.LayoutParams layerParam = new FrameLayout.LayoutParams(canvasWidth - ImageUtils.dpToPx(15), canvasHeight - ImageUtils.dpToPx(15));
            layerParam.gravity = Gravity.CENTER;
            canvasLayer.setLayoutParams(layerParam);
        } catch (Exception ignored) {

        }
    }

    /**
     * Hides borders on every sticker and canvas layer. Mask views are included only when
     * containsMask is true.
     */
    public void hideAllBorders(boolean containsMask) {
        try {
            for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                if (stickerContainer.getChildAt(i) instanceof StickerTextView) {

                    ((StickerTextView) stickerContainer.getChildAt(i)).setBorderVisibility(false);

                } else if (stickerContainer.getChildAt(i) instanceof StickerView) {
                    ((StickerView) stickerContainer.getChildAt(i)).setBorderVisibility(false);

                }
            }

            int canvasLayerChildCount = canvasLayer.getChildCount();
            for (int i = 0; i < canvasLayerChildCount; i++) {
                View childView = canvasLayer.getChildAt(i);
                if (childView instanceof OptionListener) {
                    ((OptionListener) childView).setBorderVisibility(false);
                }
            }

            if (containsMask) {
                for (int j = 0; j < maskImageViews.size(); j++) {
                    maskImageViews.get(j).hideBorder();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openTextEditor2() {
        try {
            // The flag is set before the text info is read, so it stays true even when a missing
            // activeTextView throws and no editor is opened.
            pendingTextEdit = true;
            TextInfo textInfo = activeTextView.getTextInfo();

            Intent intent = new Intent(MainActivity.this, TextActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing TextActivity on top of the stack
            // instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Bundle values are read back by key, so each key string here has to match what the
            // receiving activity reads.
            Bundle bundle = new Bundle();
            bundle.putFloat("X", textInfo.getPosX());
            bundle.putFloat("Y", textInfo.getPosY());
            bundle.putInt("wi", textInfo.getWidth());
            bundle.putInt("he", textInfo.getHeight());
            bundle.putString("text", textInfo.getText());
            bundle.putString("fontName", textInfo.getFontName());
            bundle.putString("tColor", textInfo.getTextColor());
            bundle.putInt("tAlpha", textInfo.getTextAlpha());
            bundle.putString("shadowColor", textInfo.getShadowColor());
            bundle.putInt("shadowProg", textInfo.getShadowProgress());
            bundle.putString("bgDrawable", textInfo.getBgDrawable());
            bundle.putInt("bgColor", textInfo.getBgColor());
            bundle.putInt("bgAlpha", textInfo.getBgAlpha());
            bundle.putFloat("rotation", textInfo.getRotation());
            bundle.putString("texturetext", textInfo.getTextureText());

            intent.putExtras(bundle);
            // The edited text comes back as a result under request code 711.
            startActivityForResult(intent, 711);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirming closes the editor through ImageUtils. Cancel takes no action of its own.
     */
    public void showDiscardDialog() {
        try {
            DialogBuilder.Builder builder = new DialogBuilder.Builder(MainActivity.this);
            builder.setMessage(getString(com.sjh.profilephotomaker.R.string.discard_msg));
            builder.setPositiveButton(getResources().getString(com.sjh.profilephotomaker.R.string.discard_btn), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ImageUtils.closeEditor(MainActivity.this);
                }
            });
            builder.setNegativeButton(getResources().getString(com.sjh.profilephotomaker.R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
        } catch (Exception ignored) {

        }
    }

    /**
     * Hides a panel only if it is visible, so repeated calls do not replay the animation. It also
     * resets editMode to 0.
     */
    public void layoutHide(View v) {
        if (v.getVisibility() == View.VISIBLE) {
            editMode = 0;
            v.setVisibility(View.GONE);
            v.startAnimation(hideAnimation);
        }
    }

    /**
     * Same as layoutHide, but it also slides the top panel, ad area and canvas back to their
     * resting position and restores the background colour.
     */
    public void layoutHideAnim(View v) {
        if (v.getVisibility() == View.VISIBLE) {
            editMode = 0;
            v.setVisibility(View.GONE);
            v.startAnimation(hideAnimation);

            topPanel.animate().translationY(0);
            adLayout.animate().translationY(0);
            canvasFrame.animate().translationY(0);
            backgroundPanel.setBackgroundColor(getResources().getColor(com.sjh.profilephotomaker.R.color.bgColor));
        }
    }
}
