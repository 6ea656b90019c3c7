package com.myproject.profilephoto.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.myproject.profilephoto.MaskImageView.EditingMaskImageView;
import com.myproject.profilephoto.slidingtabs.SlidingTabLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import unnamed.ActivityResult;
import unnamed.ActivityResultHelper;
import unnamed.BaseActivity;
import unnamed.ColorHelper;
import unnamed.ComponentInfo;
import unnamed.ContextColors;
import unnamed.FilterCallback;
import unnamed.ImageUtils;
import unnamed.LayerItem;
import unnamed.OptionListener;
import unnamed.ShapeAdapter;
import unnamed.StickerTextView;
import unnamed.StickerView;
import unnamed.TextChangeListener;

public class MainActivity extends BaseActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, FilterCallback.Listener, StickerTextView.StickerCallback, OptionListener.Callback,
        StickerView.StickerListener, TextChangeListener.Callback {

    public RelativeLayout canvasLayout;
    public int tprogress;
    public View layout_bg;
    public RelativeLayout topPanel;
    public ImageView bgImageView;
    public int baseWidth;
    public int baseHeight;
    public int lastPickedPosition;
    public RelativeLayout shadowPanel;
    public int lastTab;
    public RelativeLayout bottomBar;
    public int pageIndex;
    public RelativeLayout backgroundLayout;
    public ArrayList<float[]> maskRects;
    public ArrayList<String> assetPaths;
    public RelativeLayout optionsPanel;
    public RelativeLayout controlPanel;
    public RelativeLayout bottomBar2;
    public RelativeLayout canvasLayer;
    public RelativeLayout bgPanel;
    public FrameLayout canvasLauyout;
    public RelativeLayout bgPanel2;
    public int textColor;
    public RelativeLayout textPanel;
    public RelativeLayout warp_layout;
    public RelativeLayout fontstyle_layout;
    public RelativeLayout insideLayoutbg;
    public RelativeLayout shadow_color_layout;
    public ColorAdapter textColorAdapter;
    public SlidingTabLayout tabLayout;
    public ColorAdapter bgColorAdapter;
    public ViewPager viewPager;
    public FontAdapter fontAdapter;
    public ImageView normalStyleIcon;
    public RelativeLayout alignPanel2;
    public ImageView boldStyleIcon;
    public RelativeLayout cropRatioLayout;
    public ImageView italicStyleIcon;
    public TextView titleTextView;
    public ColorHelper colorHelper;
    public ImageView boldItalicStyleIcon;
    public ImageView deleteIcon;
    public RecyclerView colorList;
    public ImageView flipVerticalImage;
    public int nextViewId;
    public ImageView flipHorizontalImage;
    public ImageView validateIcon;
    public RelativeLayout brushLayout;
    public RelativeLayout bgColorPanel;
    public TextView fileNameTextView;
    public RecyclerView backgroundListView;
    public RelativeLayout textPanel2;
    public LinearLayout adLayout;
    public StickerView selectedSticker;
    public SeekBar borderSeekBar2;
    public SeekBar alphaSeekBar;
    public RelativeLayout stickerContainer;
    public String[] defaultFonts;
    public boolean hasSelection;
    public RelativeLayout backgroundPanel;
    public LinearLayout frame_layout;
    public int canvasWidth2;
    public LinearLayout shadowSeekLayout;
    public int canvasHeight;
    public ImageView validate_btn;
    public ImageView flip_btn;

    public final ActivityResultHelper<Intent, ActivityResult> imagePickerLauncher = ActivityResultHelper.register(this);
    public ArrayList<EditingMaskImageView> maskImageViews = new ArrayList<>();
    public int shadowLevel = 0;
    public ArrayList<Drawable> finalbg = new ArrayList<>();
    public Layout.Alignment textAlignment = Layout.Alignment.ALIGN_CENTER;
    public int editMode;
    public int borderPadding;
    public float cornerRadius;
    public ArrayList<LayerItem> effect_items;
    public ArrayList<LayerItem> layerItems;
    public String selectedFontName;
    public int bgColorValue;
    public int maskLayerIndex;

    public abstract class ItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    }

    /**
     * Both values are pageIndex percent of the base size. Multiplying first keeps the integer
     * division exact to the pixel. For example, width 1080 at 50 gives 540.
     */
    public void computeScaledSizes() {
        lastPickedPosition = baseWidth * pageIndex / 100;
        lastTab = pageIndex * baseHeight / 100;
    }

    /**
     * Swaps the image background for a drawn rounded, stroked shape. Selection 0 is set on
     * colorHelper before the swap, and a null colorHelper is skipped.
     */
    public final void applyCornerBackground(float radius, int strokeWidth, int strokeColor,
                                            int dashWidth, int dashGap) {
        if (colorHelper != null) {
            colorHelper.setSelection(0);
        }
        bgImageView.setVisibility(View.GONE);
        layout_bg.setVisibility(View.VISIBLE);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);

        layout_bg.setBackground(drawable);
        // The background view renders in software from now on.
        layout_bg.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Mode 1 is the same value set when a shape sticker is added.
     */
    public final void selectSticker(StickerView newSticker) {
        selectedSticker = newSticker;
        editMode = 1;
    }

    /**
     * Opens the text editor for a new, empty 200dp square text sticker centred in the sticker
     * container. Width / 2 is integer division before the dp offset is subtracted.
     */
    public final void openTextEditor() {
        Intent intent = new Intent(this, TextActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Bundle bundle = new Bundle();
        bundle.putFloat("X", stickerContainer.getWidth() / 2 - ImageUtils.dpToPx(this, 100));
        bundle.putFloat("Y", stickerContainer.getHeight() / 2 - ImageUtils.dpToPx(this, 100));
        bundle.putInt("wi", ImageUtils.dpToPx(this, 200));
        bundle.putInt("he", ImageUtils.dpToPx(this, 200));
        bundle.putString("text", "");
        bundle.putString("fontName", defaultFonts[0]);
        bundle.putInt("tColor", Color.WHITE);
        bundle.putInt("tAlpha", 100);
        bundle.putInt("shadowColor", Color.BLACK);
        bundle.putInt("shadowProg", 0);
        bundle.putInt("bgDrawable", 0);
        bundle.putInt("bgColor", 0);
        bundle.putInt("bgAlpha", 255);
        bundle.putFloat("rotation", 0.0F);
        bundle.putString("texturetext", "");
        intent.putExtras(bundle);

        // Request code 711 identifies this editor's result.
        startActivityForResult(intent, 711);
        // The slide-up of the top panel, ad and canvas is delayed 200 ms so it runs after the
        // editor launch.
        new Handler().postDelayed(() -> {
            topPanel.animate().translationY(-topPanel.getHeight());
            adLayout.animate().translationY(-topPanel.getHeight());
            canvasLauyout.animate().translationY(-topPanel.getHeight());
            backgroundPanel.setBackgroundColor(getResources().getColor(com.sjh.profilephotomaker.R.color.colorPrimary));
        }, 200);
    }

    /**
     * Acts on every text sticker whose border is showing, not on one chosen sticker. An exception
     * stops the loop silently, so earlier stickers may already be changed.
     */
    public void setTextureOnSelected(String assetName) {
        try {
            int childCount = stickerContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = stickerContainer.getChildAt(i);
                if (view instanceof StickerTextView) {
                    StickerTextView stv = (StickerTextView) view;
                    if (stv.getBorderVisbilty()) {
                        // A zero slider value is raised to 127 before the texture is applied.
                        if (borderSeekBar2.getProgress() == 0) {
                            borderSeekBar2.setProgress(127);
                        }
                        stv.setTextureShader(assetName);
                        // A texture replaces the solid text colour, so the stored colour is
                        // cleared.
                        textColor = 0;
                        borderSeekBar2.getProgress();
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    public final void setupShapeList() {
        colorList = findViewById(com.sjh.profilephotomaker.R.id.ShapeListRecyclerView);
        initStickerViews();
        colorList.setHasFixedSize(true);
        // Four columns. Gap strategy 2 is GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS.
        StaggeredGridLayoutManager stackView = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        stackView.setGapStrategy(2);
        colorList.setLayoutManager(stackView);
        ShapeAdapter shapeAdapter = new ShapeAdapter(this, layerItems);
        colorList.setAdapter(shapeAdapter);

        shapeAdapter.setOnItemClickListener(new ShapeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // If the asset cannot be opened, the stream stays null. decodeStream then returns
                // null, and the sticker is still created with no bitmap.
                InputStream is = null;
                try {
                    is = getAssets().open(layerItems.get(position).path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Bitmap b = BitmapFactory.decodeStream(is);

                ComponentInfo info = new ComponentInfo();
                // New shape stickers start at 300x300, centred on the canvas, with no rotation,
                // full opacity and no hue.
                info.setPosX(canvasWidth2 / 2f);
                info.setPosY(canvasHeight / 2f);
                info.setWidth(300);
                info.setHeight(300);
                info.setRotation(0);
                info.setBitmap(b);
                info.setColor(0);
                info.setOpacity(100);
                info.setType("STICKER");
                info.setColorType("colortype");
                info.setHue(0);

                StickerView s = new StickerView(getApplicationContext(), false);
                s.setComponentInfo(info);
                s.setStickerListener(MainActivity.this);

                addStickerControls(s, info, true);
                stickerContainer.addView(s);
                // Ids come from a running counter, so every added sticker gets a different id
                // while the counter is not reset.
                s.setId(nextViewId++);
                MainActivity.bindSticker(MainActivity.this, s);
                MainActivity.setSelectedSticker(MainActivity.this, s);
                stickerContainer.invalidate();
                stickerContainer.requestLayout();
                stickerContainer.postInvalidate();
                bindFlipButtons();
                showOpacityBar();
                layoutHideAnim(optionsPanel);
                layoutHideAnim(bottomBar);
                layoutHideAnim(textPanel);
                layoutHideAnim(textPanel2);
                layoutHideAnim(alignPanel2);
                brushLayout.setVisibility(View.VISIBLE);
                editMode = 1;
                topPanel.animate().translationY(-topPanel.getHeight());
                adLayout.animate().translationY(-topPanel.getHeight());
                canvasLauyout.animate().translationY(-topPanel.getHeight());
                backgroundPanel.setBackgroundColor(getResources().getColor(com.sjh.profilephotomaker.R.color.colorPrimary));
                // Failures in the panel resets are swallowed so the click listener below is still
                // attached.
                try {
                    invalidateCanvas();
                    hideAllBorders(true);
                    hasSelection = false;
                    layoutHideAnim(shadowPanel);
                    resetPanels();
                } catch (Exception e) {
                }

                // Tapping a sticker again clears other borders and panels before reselecting it.
                s.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideAllBorders(true);
                        resetPanels();
                        MainActivity.setSelectedSticker(MainActivity.this, s);
                        tabLayout.setVisibility(View.GONE);
                        backgroundLayout.setVisibility(View.GONE);
                        resetEditMode();
                        bindFlipButtons();
                        showOpacityBar();
                        layoutHideAnim(optionsPanel);
                        layoutHideAnim(bottomBar);
                        layoutHideAnim(textPanel);
                        layoutHideAnim(textPanel2);
                        layoutHideAnim(alignPanel2);
                        layoutOpenAnim(brushLayout);
                    }
                });
            }
        });
    }

    /**
     * Same selection rule as setTextureOnSelected. The background alpha comes from alphaSeekBar.
     */
    public void setBackgroundOnSelected(String assetName) {
        try {
            int childCount = stickerContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = stickerContainer.getChildAt(i);
                if (view instanceof StickerTextView) {
                    StickerTextView stv = (StickerTextView) view;
                    if (stv.getBorderVisbilty()) {
                        // A zero alpha would make the new background invisible, so it is raised to
                        // 127 first.
                        if (alphaSeekBar.getProgress() == 0) {
                            alphaSeekBar.setProgress(127);
                        }
                        stv.setBgDrawable(assetName);
                        stv.setBgAlpha(alphaSeekBar.getProgress());
                        // A drawable background replaces any chosen solid colour.
                        bgColorValue = 0;
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Both URI grant flags are added to the pick intent. The result goes to the callback through
     * imagePickerLauncher.
     */
    public void pickImage(ActivityResultHelper.OnResultCallback<ActivityResult> callback) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        imagePickerLauncher.launch(intent, callback);
    }

    // Resets all style icons to white and tints the one for the given style with the accent color.
    public void updateFontStyleIcons(String styleName) {
        try {
            normalStyleIcon.setColorFilter(ContextColors.getColor(this, com.sjh.profilephotomaker.R.color.white),
                    PorterDuff.Mode.MULTIPLY);
            boldStyleIcon.setColorFilter(ContextColors.getColor(this, com.sjh.profilephotomaker.R.color.white),
                    PorterDuff.Mode.MULTIPLY);
            italicStyleIcon.setColorFilter(ContextColors.getColor(this, com.sjh.profilephotomaker.R.color.white),
                    PorterDuff.Mode.MULTIPLY);
            boldItalicStyleIcon.setColorFilter(ContextColors.getColor(this, com.sjh.profilephotomaker.R.color.white),
                    PorterDuff.Mode.MULTIPLY);
            switch (styleName) {
                case "Normal":
                    normalStyleIcon.setColorFilter(ContextColors.getColor(this,
                            com.sjh.profilephotomaker.R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    break;
                case "Bold":
                    boldStyleIcon.setColorFilter(ContextColors.getColor(this,
                            com.sjh.profilephotomaker.R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    break;
                case "Italic":
                    italicStyleIcon.setColorFilter(ContextColors.getColor(this,
                            com.sjh.profilephotomaker.R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    break;
                case "Bolditalic":
                    boldItalicStyleIcon.setColorFilter(ContextColors.getColor(this,
                            com.sjh.profilephotomaker.R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    break;
                default:
                    break;
            }
        } catch (Exception ignore) {
        }
    }

    public void setFontOnSelected(String fontName) {
        try {
            int childCount = stickerContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = stickerContainer.getChildAt(i);
                if (view instanceof StickerTextView) {
                    StickerTextView stv = (StickerTextView) view;
                    if (stv.getBorderVisbilty()) {
                        stv.setTextFont(fontName);
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Lays out one frame per entry of maskImageViews, so layouts and assetPaths must have at least
     * that many entries. The first failure, including a null rect from computeRect, is caught
     * below and leaves the remaining frames untouched.
     */
    public void applyMaskLayouts(final ArrayList<float[]> layouts, boolean isInit) {
        try {
            resizeCanvas(maskLayerIndex);
            for (int i = 0; i < maskImageViews.size(); i++) {
                // The current zoom is read before the relayout so it can be restored afterwards
                // when this is not the initial layout. If the touch handler throws, the zoom falls
                // back to 1.
                float zoom = 1;
                try {
                    zoom = maskImageViews.get(i).touchHandler.getScale();
                } catch (Exception e) {

                }
                // Copied because computeRect writes its result into the array it is given; this
                // keeps the entries in layouts unchanged for later calls.
                float[] rectVals = new float[]{layouts.get(i)[0], layouts.get(i)[1], layouts.get(i)[2],
                        layouts.get(i)[3]};
                Bitmap mask = null;
                // Only the first asset path decides between masked and plain frames for every
                // frame. The value "0" means no mask. In that case the shadow and frame controls
                // are shown instead of hidden.
                if (!assetPaths.get(0).equals("0")) {
                    try {
                        mask = ImageUtils.getBitmapFromAsset(getApplicationContext(),
                                "frame_mask/" + assetPaths.get(i) + ".png");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    rectVals = computeRect(rectVals, mask, assetPaths.get(i));
                    maskImageViews.get(i).setMaskBitmap(mask);
                    shadowSeekLayout.setVisibility(View.GONE);
                    frame_layout.setVisibility(View.GONE);
                } else {
                    shadowSeekLayout.setVisibility(View.VISIBLE);
                    frame_layout.setVisibility(View.VISIBLE);
                    maskImageViews.get(i).setMaskBitmap(null);
                    rectVals = computeRect(rectVals, null, "0");
                }
                // The view is shrunk by borderPadding and moved by half of it, so it stays centred
                // in the rect. For example, a 200 px rect with padding 20 gives a 180 px view at x
                // + 10.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) rectVals[2] - borderPadding,
                        (int) rectVals[3] - borderPadding);
                maskImageViews.get(i).getShadowLayout().setLayoutParams(params);
                // view.animate() returns one animator per view, so the separate x and y calls run
                // together as a single 500 ms move.
                maskImageViews.get(i).getShadowLayout().animate().x(rectVals[0] + borderPadding / 2f)
                        .setDuration(500).setInterpolator(new AccelerateDecelerateInterpolator());
                maskImageViews.get(i).getShadowLayout().animate().y(rectVals[1] + borderPadding / 2f)
                        .setDuration(500).setInterpolator(new AccelerateDecelerateInterpolator());
                maskImageViews.get(i).setScaleType(ImageView.ScaleType.CENTER_CROP);
                maskImageViews.get(i).borderView.setLayoutParams(params);
                maskImageViews.get(i).borderView.animate().x(rectVals[0] + borderPadding / 2f)
                        .setDuration(500)
                        .setInterpolator(new AccelerateDecelerateInterpolator());
                maskImageViews.get(i).borderView.animate().y(rectVals[1] + borderPadding / 2f)
                        .setDuration(500)
                        .setInterpolator(new AccelerateDecelerateInterpolator());
                // Raises the border view above its siblings after the resize, so it draws over
                // them.
                maskImageViews.get(i).borderView.bringToFront();
                maskImageViews.get(i).touchHandler.bindView(maskImageViews.get(i));

                // The same styling is done in applyShadows; keep both blocks in step. A nonzero
                // corner radius is widened by 10 for the shadow layout. The image itself is
                // rounded by the plain value, truncated to int.
                if (assetPaths.get(0).equals("0")) {
                    if (cornerRadius != 0) {
                        maskImageViews.get(i).getShadowLayout().setCornerRadius(cornerRadius + 10, cornerRadius + 10,
                                cornerRadius + 10, cornerRadius + 10);
                    } else {
                        maskImageViews.get(i).getShadowLayout().setCornerRadius(0, 0, 0, 0);
                    }
                    // Shadow offset and blur grow with shadowLevel. For example, level 8 gives dx
                    // = dy = 2 and radius 5.
                    float count = shadowLevel / 4f;
                    maskImageViews.get(i).getShadowLayout().setShadowRadius(count * 2.5f);
                    maskImageViews.get(i).getShadowLayout().setShadowDx(count);
                    maskImageViews.get(i).getShadowLayout().setShadowDy(count);
                    maskImageViews.get(i).getShadowLayout().setShadowColor(getResources().getColor(
                            com.sjh.profilephotomaker.R.color.default_shadow_color2));
                    maskImageViews.get(i).getShadowLayout().setShadow(true);
                    maskImageViews.get(i).getShadowLayout().setShadowPadding(5, 5, 5, 5);
                    maskImageViews.get(i).setRound((int) cornerRadius);

                } else {
                    maskImageViews.get(i).getShadowLayout().setCornerRadius(0, 0, 0, 0);
                    maskImageViews.get(i).getShadowLayout().setShadowColor(0);
                    maskImageViews.get(i).getShadowLayout().setShadow(false);
                    maskImageViews.get(i).getShadowLayout().setBackgroundColor(0);
                    maskImageViews.get(i).getShadowLayout().setForegroundColor(0);
                    maskImageViews.get(i).getShadowLayout().setShadowPadding(0, 0, 0, 0);
                    maskImageViews.get(i).setRound(0);
                }
                if (isInit) {
                    maskImageViews.get(i).setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    maskImageViews.get(i).touchHandler.setScale(zoom);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restyles the shadows of every frame without moving them. The rule is the same as in
     * applyMaskLayouts: the first asset path "0" turns shadows on for all frames.
     */
    public void applyShadows() {
        for (int i = 0; i < maskImageViews.size(); i++) {
            if (assetPaths.get(0).equals("0")) {
                if (cornerRadius != 0) {
                    maskImageViews.get(i).getShadowLayout().setCornerRadius(cornerRadius + 10, cornerRadius + 10,
                            cornerRadius + 10, cornerRadius + 10);
                } else {
                    maskImageViews.get(i).getShadowLayout().setCornerRadius(0, 0, 0, 0);
                }
                float count = shadowLevel / 4f;
                maskImageViews.get(i).getShadowLayout().setShadowRadius(count * 2.5f);
                maskImageViews.get(i).getShadowLayout().setShadowDx(count);
                maskImageViews.get(i).getShadowLayout().setShadowDy(count);
                maskImageViews.get(i).getShadowLayout().setShadowColor(getResources().getColor(
                        com.sjh.profilephotomaker.R.color.default_shadow_color2));
                maskImageViews.get(i).getShadowLayout().setShadow(true);
                maskImageViews.get(i).getShadowLayout().setShadowPadding(5, 5, 5, 5);
                maskImageViews.get(i).setRound((int) cornerRadius);

            } else {
                maskImageViews.get(i).getShadowLayout().setCornerRadius(0, 0, 0, 0);
                maskImageViews.get(i).getShadowLayout().setShadowColor(0);
                maskImageViews.get(i).getShadowLayout().setShadow(false);
                maskImageViews.get(i).getShadowLayout().setBackgroundColor(0);
                maskImageViews.get(i).getShadowLayout().setForegroundColor(0);
                maskImageViews.get(i).getShadowLayout().setShadowPadding(0, 0, 0, 0);
                maskImageViews.get(i).setRound(0);
            }
        }
    }

    // Turns a relative frame rect (or one given in 1/500 units when its width is 0) into canvas pixels.
    public float[] computeRect(float[] rectVals, Bitmap maskBitmap, String assetPath) {
        try {
            float left = rectVals[0];
            float top = rectVals[1];
            float width = rectVals[2];
            float height = rectVals[3];


            // A zero width marks a rect given in 1/500 units, with its size taken from the mask
            // bitmap. For example, left 100 becomes 0.2 of the canvas, and a 250 px wide mask
            // becomes 0.5 of the canvas width.
            if (width == 0) {
                left = left / 500;
                top = top / 500;
                width = (float) maskBitmap.getWidth() / 500;
                height = (float) maskBitmap.getHeight() / 500;
            }

            // Shape masks are fitted inside their frame with the aspect ratio kept, then centred.
            // For example, a 400x200 frame and a 100x100 mask give scale min(4, 2) = 2, a 200x200
            // rect and a 100 px x offset. The frame space is canvasLayout's layout param width and
            // height, not its measured size, so those params must hold pixel sizes.
            if (maskBitmap != null && assetPath.contains("shape")) {
                float frameLeft = left * canvasLayout.getLayoutParams().width;
                float frameTop = top * canvasLayout.getLayoutParams().height;
                float frameWidth = width * canvasLayout.getLayoutParams().width;
                float frameHeight = height * canvasLayout.getLayoutParams().height;


                float scale = Math.min(frameWidth / maskBitmap.getWidth(),
                        frameHeight / maskBitmap.getHeight());

                float scaledWidth = maskBitmap.getWidth() * scale;
                float scaledHeight = maskBitmap.getHeight() * scale;

                float offsetX = (frameWidth - scaledWidth) / 2f;
                float offsetY = (frameHeight - scaledHeight) / 2f;

                left = frameLeft + offsetX;
                top = frameTop + offsetY;
                width = scaledWidth;
                height = scaledHeight;

            } else {
                // Without a shape mask, each relative value goes through scaleToInt against the
                // canvas layout size.
                int canvasWidth = canvasLayout.getLayoutParams().width;
                int canvasHeight = canvasLayout.getLayoutParams().height;

                left = scaleToInt(left, canvasWidth);
                top = scaleToInt(top, canvasHeight);
                width = scaleToInt(width, canvasWidth);
                height = scaleToInt(height, canvasHeight);
            }

            rectVals[0] = left;
            rectVals[1] = top;
            rectVals[2] = width;
            rectVals[3] = height;
            return rectVals;
        } catch (Exception e) {
            return null;
        }
    }


    @Override
    public void onEditRequested() {
        try {
            openTextEditor2();
        } catch (Exception e) {
        }
    }

    /**
     * Both listeners look up the selected sticker at click time, so they act on whichever sticker
     * is selected then. Calling this again replaces the earlier listeners.
     */
    public void bindFlipButtons() {
        try {
            flip_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity.getSelectedSticker(MainActivity.this).flip();
                }
            });
            validate_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity.getSelectedSticker(MainActivity.this).confirm();
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void onRemove() {
        layoutHideAnim(optionsPanel);
        layoutHideAnim(bottomBar);
        layoutHideAnim(textPanel);
        layoutHideAnim(textPanel2);
        layoutHideAnim(alignPanel2);
        layoutHideAnim(brushLayout);
    }

}
