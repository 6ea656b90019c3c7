package com.myproject.profilephoto.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.myproject.profilephoto.MaskImageView.EditingMaskImageView;
import com.myproject.profilephoto.colorpicker.LineColorPicker;
import com.myproject.profilephoto.slidingtabs.SlidingTabLayout;
import com.sjh.profilephotomaker.R;
import java.util.ArrayList;
import java.util.List;
import unnamed.AdManager;
import unnamed.BitmapLoader;
import unnamed.BorderController;
import unnamed.ColorSelector;
import unnamed.ComponentInfo;
import unnamed.FilterCallback;
import unnamed.FilterManager;
import unnamed.ImageSaver;
import unnamed.ImageUtils;
import unnamed.LayerItem;
import unnamed.LoadingHelper;
import unnamed.OptionListener;
import unnamed.PrefsStore;
import unnamed.ResultLauncher;
import unnamed.ShadowLayout;
import unnamed.ShapeConfig;
import unnamed.StickerTextView;
import unnamed.StickerView;
import unnamed.TextChangeListener;
import unnamed.TextInfo;
import unnamed.TextureSelector;
import unnamed.h;
import unnamed.m17;
import unnamed.o17;
import unnamed.p37;
import unnamed.r17;
import unnamed.u17;
import unnamed.x5;

/**
 * Editor screen that holds stickers, text stickers and mask images. Results from MaskActivity and
 * CutimagesActivity arrive through their static fields and flags, which onResume reads and resets.
 */
public class MainActivity extends unnamed.c0 implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        FilterCallback.Listener, StickerTextView.StickerCallback, OptionListener.Listener, StickerView.StickerListener,
        TextChangeListener.Listener {
    public RelativeLayout addedImageLayout;
    public StickerView activeSticker;
    public int originalTextSize;
    public StickerTextView activeTextView;
    public RelativeLayout topPanel;
    public PrefsStore prefStore;
    public AdManager adManager;
    public Animation hideAnimation;
    public RelativeLayout effectPanel;
    public RelativeLayout bottomBar;
    public ImageView iconTextTab;
    public RelativeLayout backgroundLayout;
    public ArrayList<float[]> maskRects;
    public ImageView fontStyleImage;
    public ArrayList<String> itemNames;
    public ImageView fontColorImage;
    public RelativeLayout optionsPanel;
    public ImageView iconOpacityTab;
    public TextureSelector strokeHelper;
    public RelativeLayout shapeLayout;
    public RecyclerView colorList;
    public ColorSelector backgroundAdapter;
    public LinearLayout buttonLayout;
    public LineColorPicker textColorPicker;
    public LineColorPicker bgColorPicker;
    public RelativeLayout editPanel;
    public RelativeLayout borderLayout;
    public LineColorPicker shadowColorPicker;
    public FrameLayout canvasFrame;
    public int textColor;
    public RelativeLayout textPanel;
    public RelativeLayout gridLayout;
    public RelativeLayout alignPanel;
    public LinearLayout colorPanel2;
    public String currentPath;
    public LinearLayout addPanel;
    public SlidingTabLayout tabLayout;
    public LinearLayout filterToolsLayout;
    public ColorAdapter colorAdapter;
    public RelativeLayout backgroundPanel;
    public ImageView closeButton;
    public RelativeLayout canvasLayer;
    public TextView titleText;
    public ImageView completedButton;
    public RecyclerView bgColorRecycler;
    public int nextViewId;
    public LinearLayout opacityLayout;
    public RelativeLayout brushPanel;
    public RelativeLayout canvasPanel2;
    public TextView labelText;
    public RecyclerView colorList2;
    public RelativeLayout textPanel2;
    public BorderController borderController;
    public LinearLayout adLayout;
    public FontAdapter fontAdapter2;
    public RecyclerView effectList;
    public SeekBar borderSeekBar2;
    public SeekBar alphaSeekBar;
    public SeekBar shadowSeekBar2;
    public RelativeLayout stickerContainer;
    public FilterManager adapterHelper;
    public RelativeLayout canvasLayout;
    public RelativeLayout editLayout;
    public ShapeConfig imageLoader;
    public final ResultLauncher<Intent, h> imagePickerLauncher = ResultLauncher.register(this);
    public ArrayList<EditingMaskImageView> maskImageViews = new ArrayList<>();
    public int maskCount = 0;
    public ArrayList<Drawable> drawables = new ArrayList<>();
    public int editMode;
    public EditingMaskImageView activeView;
    public View borderView;
    public ArrayList<String> fontNames;
    public ArrayList<LayerItem> effectItems;
    public String[] textArray;
    public String fontName;
    public boolean cropMode;
    public int maskLayerIndex;

    @Override
    public void onResume() {
        super.onResume();
        try {
            // This branch runs once per finished crop, because cropDone is reset at its end.
            // MaskActivity.resultBitmap is not cleared here, so the second branch below also tests
            // it on its own.
            if (MaskActivity.resultBitmap != null && CutimagesActivity.cropDone) {
                ComponentInfo info = new ComponentInfo();
                info.setPosX(50);
                info.setPosY(50);

                info.setWidth(ImageUtils.scaledSize(100) * 2);
                // Height keeps the bitmap's aspect ratio, and both sides are doubled. For example,
                // if scaledSize(100) gives 300 and the bitmap is 800x600, the width is 600 and the
                // height is round(300 * 0.75) * 2 = 450.
                info.setHeight(Math.round(ImageUtils.scaledSize(100) * ((float) MaskActivity.resultBitmap.getHeight() / MaskActivity.resultBitmap.getWidth())) * 2);

                info.setRotation(0);
                info.setBitmap(MaskActivity.resultBitmap);
                info.setColor(0);
                info.setOpacity(100);
                info.setType("STICKER");
                info.setColorType("colortype");
                info.setIndex(0);
                StickerView stikcerView = new StickerView(getApplicationContext(), true);
                stikcerView.setComponentInfo(info);
                stikcerView.setStickerListener(this);
                addStickerControls(stikcerView, info, true);
                activeSticker = stikcerView;
                {
                    stickerContainer.addView(stikcerView);

                }
                // Each added sticker takes the next value of nextViewId, so sticker ids stay
                // distinct within this activity.
                stikcerView.setId(nextViewId++);

                selectSticker(stikcerView);
                stickerContainer.invalidate();
                stickerContainer.requestLayout();
                stickerContainer.postInvalidate();
                setupUndoRedoListeners();
                showOpacityBar();
                // Cleared last, so an exception earlier in this block leaves the flag set and the
                // crop is picked up again on the next resume.
                CutimagesActivity.cropDone = false;

            }

            // Any exception in either branch is swallowed by the empty catch below, leaving a
            // partly built sticker.
            if (MaskActivity.resultBitmap != null && MaskActivity.resultReady) {
                editMode = 1;
                if (textPanel.getVisibility() == View.VISIBLE) {
                    textPanel.setVisibility(View.GONE);
                    textPanel.startAnimation(hideAnimation);
                }


                // Cleared before the sticker is built, so a failure further down does not cause a
                // retry on later resumes.
                MaskActivity.resultReady = false;
                new FrameLayout.LayoutParams(canvasFrame.getWidth(), canvasFrame.getHeight()).gravity = Gravity.CENTER;
                ComponentInfo info = new ComponentInfo();
                info.setPosX(50);
                info.setPosY(50);

                // This sticker is half the size of the one added after a crop, with the same
                // aspect-ratio rule.
                info.setWidth(ImageUtils.scaledSize(100));
                info.setHeight(Math.round(ImageUtils.scaledSize(100) * ((float) MaskActivity.resultBitmap.getHeight() / MaskActivity.resultBitmap.getWidth())));

                info.setRotation(0);
                info.setBitmap(MaskActivity.resultBitmap);
                info.setColor(0);
                info.setOpacity(100);
                info.setType("STICKER");
                info.setColorType("colortype");
                info.setIndex(0);
                StickerView stikcerView = new StickerView(getApplicationContext(), true);
                stikcerView.setComponentInfo(info);
                stikcerView.setStickerListener(this);
                addStickerControls(stikcerView, info, true);
                activeSticker = stikcerView;
                {
                    stickerContainer.addView(stikcerView);

                }
                stikcerView.setId(nextViewId++);

                selectSticker(stikcerView);
                stickerContainer.invalidate();
                stickerContainer.requestLayout();
                stickerContainer.postInvalidate();
                setupUndoRedoListeners();
                showOpacityBar();

                layoutHideAnim(optionsPanel);
                layoutHideAnim(bottomBar);
                layoutHideAnim(textPanel);
                layoutHideAnim(textPanel2);
                layoutHideAnim(backgroundPanel);
                brushPanel.setVisibility(View.VISIBLE);
                editMode = 1;
                // The top panel, ad bar and canvas all move up by the top panel's height, so they
                // stay aligned. A height of 0 before layout means no movement.
                topPanel.animate().translationY(-topPanel.getHeight());
                adLayout.animate().translationY(-topPanel.getHeight());
                {
                    canvasFrame.animate().translationY(-topPanel.getHeight());
                }

                canvasLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                // Tapping this sticker again clears other selections and reopens the brush panel
                // for it.
                stikcerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        hideAllBorders(true);
                        clearSelection();
                        editMode = 1;


                        {
                            resolveSticker(MainActivity.this, stikcerView);
                        }

                        {
                            showStickerControls(MainActivity.this, stikcerView);
                        }
                        layoutHideAnim(optionsPanel);
                        layoutHideAnim(bottomBar);
                        layoutHideAnim(textPanel);
                        layoutHideAnim(textPanel2);
                        layoutHideAnim(backgroundPanel);
                        layoutOpenAnim(brushPanel);
                        tabLayout.setVisibility(View.GONE);
                        backgroundLayout.setVisibility(View.GONE);
                        resetSelection();
                        setupUndoRedoListeners();
                        showOpacityBar();


                    }

                });

            }
        } catch (Exception e) {
        }
    }

    public void onScaleMove(View view) {
    }

    public void onScaleDown(View view) {
    }

    public void onScaleUp(View view) {
    }

    @Override
    public void onShapeTouchClick(View view) {
    }

    @Override
    public void onTouchClick(View view) {
        try {
            if (view instanceof StickerTextView) {
                layoutHide(textPanel2);
                layoutHide(brushPanel);
                layoutHide(optionsPanel);
                layoutHide(bottomBar);
                layoutHide(backgroundPanel);
                layoutOpenAnim(textPanel);
                hideAllBorders(true);
                activeTextView = (StickerTextView) view;
                StickerTextView stv = (StickerTextView) view;
                TextInfo ti = stv.getTextInfo();
                // Color.parseColor throws on a malformed string. The catch below then leaves the
                // pickers partly updated.
                shadowColorPicker.setSelectedColor(Color.parseColor(ti.getShadowColor()));
                // The string "0" means no background drawable, so the stored background color is
                // shown instead.
                if (!ti.getBgDrawable().equals("0")) {
                    backgroundAdapter.selectByName(ti.getBgDrawable());
                    bgColorPicker.setSelectedColor(0);
                } else {
                    backgroundAdapter.selectPosition(500);
                    bgColorPicker.setSelectedColor(ti.getBgColor());
                }
                borderSeekBar2.setProgress(ti.getBorderProgress());
                shadowSeekBar2.setProgress(ti.getShadowProgress());
                alphaSeekBar.setProgress(ti.getBgAlpha());
                textColor = Color.parseColor(stv.getTextColor());
                fontAdapter2.selectFont(ti.getFontName());
                // A null or empty texture name means plain color. When a texture is set, the text
                // color picker is set to 0.
                if (ti.getTextureName() != null && !ti.getTextureName().isEmpty()) {
                    strokeHelper.selectByName(ti.getTextureName());
                    textColorPicker.setSelectedColor(0);
                } else {
                    strokeHelper.selectPosition(1000);
                    textColorPicker.setSelectedColor(textColor);
                }
                // The tab tints are reset only when the text panel is not visible at this point,
                // after layoutOpenAnim has been called.
                if (textPanel.getVisibility() != View.VISIBLE) {
                    addPanel.setVisibility(View.VISIBLE);
                    colorList.setVisibility(View.GONE);
                    buttonLayout.setVisibility(View.GONE);
                    alignPanel.setVisibility(View.GONE);
                    colorPanel2.setVisibility(View.GONE);
                    filterToolsLayout.setVisibility(View.GONE);
                    iconTextTab.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    fontColorImage.getDrawable().setColorFilter(x5.c(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    fontStyleImage.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    iconOpacityTab.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                }
            } else {
                if (view instanceof StickerView) {
                    activeSticker = (StickerView) view;
                    layoutHide(optionsPanel);
                    layoutHide(bottomBar);
                    layoutHide(textPanel);
                    layoutHide(textPanel2);
                    layoutHide(backgroundPanel);
                    layoutOpenAnim(brushPanel);
                    hideAllBorders(true);
                    if (this.activeSticker != null) {
                        float opacity = activeSticker.getOpacity();
                        // the opacity SeekBar carries the id 1
                        SeekBar seekBar = (SeekBar) opacityLayout.findViewById(1);
                        // Opacity is a float scaled to 0..255 and truncated. For example, 0.5f
                        // gives 127.
                        seekBar.setProgress((int) (opacity * 255.0f));
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onTouchDown(View view) {
        // Hides the border of every OptionListener child except the touched one. A null view hides
        // none.
        for (int i = 0; i < canvasLayer.getChildCount(); i++) {
            View childAt = canvasLayer.getChildAt(i);
            if (childAt instanceof OptionListener) {
                if (!(view == null || view == childAt)) {
                    ((OptionListener) childAt).setBorderVisibility(false);
                }
            }
        }
        if (view instanceof OptionListener) {
            {
                hide_Viewborder(view);
            }
            layoutHideAnim(optionsPanel);
            layoutHideAnim(bottomBar);
            layoutHideAnim(textPanel);
            layoutHideAnim(textPanel2);
            layoutHideAnim(backgroundPanel);
            layoutHideAnim(brushPanel);
            // Selection is forwarded only if bottomBar is still visible after the hide calls
            // above.
            if (bottomBar.getVisibility() == View.VISIBLE) {
                borderController.select((OptionListener) view);
            }
        } else if (view instanceof StickerView) {
            if (textPanel.getVisibility() == View.VISIBLE) {
                layoutHide(optionsPanel);
                layoutHide(bottomBar);
                layoutHide(textPanel2);
                layoutHide(backgroundPanel);
                if (brushPanel.getVisibility() == View.VISIBLE) {
                    StickerView stickerView = this.activeSticker;
                }
            } else {
                layoutHide(optionsPanel);
                layoutHide(bottomBar);
                layoutHide(textPanel);
                brushPanel.getVisibility();
                layoutHide(textPanel2);
                layoutHide(backgroundPanel);
            }
        } else {
            hideLayoutsForView(view, "hideboder");
        }
    }

    @Override
    public void onTouchUp(View view) {

    }

    @Override
    public void onTouchMove(View view) {

    }

    public int countLines(String str) {
        // The character class also contains '|', so a pipe counts as a break too. "a\r\nb" gives
        // 3, "a\n" gives 1 because trailing empties are dropped, and "" gives 1.
        String[] lines = str.split("[\n|\r]");
        int counter = lines.length;
        return counter;
    }

    public final void doNothing() {
    }

    public final int scaleToInt(float f, float f2) {
        // The result is truncated toward zero. For example, 2.5f * 3f gives 7.
        return (int) (f2 * f);
    }

    /**
     * ARGB_8888 keeps transparency. createBitmap throws for a view that has zero width or height,
     * and the exception propagates after finally runs.
     */
    public Bitmap drawViewToBitmap(View view) {
        Bitmap returnedBitmap = null;
        try {
            returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(returnedBitmap);
            view.draw(c);
        } finally {
            view.destroyDrawingCache();
        }
        return returnedBitmap;
    }

    public final int getNavigationBarHeight() {
        try {

            // getRealMetrics needs API 17. Below that, or on any exception, the result is 0.
            if (Build.VERSION.SDK_INT >= 17) {
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int usableHeight = metrics.heightPixels;
                getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
                int realHeight = metrics.heightPixels;
                // The real height exceeds the usable height by the bar size. For example, 2340 -
                // 2214 gives 126. Equal heights give 0.
                if (realHeight > usableHeight) {
                    return realHeight - usableHeight;
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public Bitmap getViewBitmap2(View view) {
        view.clearFocus();
        view.setPressed(false);

        // Caching is forced on for this capture, and the original setting is restored before
        // returning.
        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);

        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);

        // A cache built with a non-zero background is dropped so it is rebuilt with background 0.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        // The cache can be null, for example for a view that has not been laid out. Callers then
        // get null.
        if (cacheBitmap == null) {
            Log.e(fontName, "failed getViewBitmap(" + view + ")", new RuntimeException());
            return null;
        }

        // The result is made from the cache bitmap before destroyDrawingCache runs below.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        return bitmap;
    }

    /**
     * Returns the index of the first StickerTextView whose border is visible. It also returns 0
     * when none is found or on error, which cannot be told apart from index 0.
     */
    public int findSelectedChildIndex() {
        try {
            int childCount = this.stickerContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = this.stickerContainer.getChildAt(i);
                if (childAt instanceof StickerTextView) {
                    if (((StickerTextView) childAt).getBorderVisbilty()) {
                        return i;
                    }
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public void slideOutTopLayouts() {
        topPanel.animate().translationY(-topPanel.getHeight());
        canvasFrame.animate().translationY(-topPanel.getHeight());
        {
            adLayout.animate().translationY(-topPanel.getHeight());
        }
    }

    public abstract class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    }

    public final void openEffectPanel() {
        try {
            colorAdapter = new ColorAdapter();
            effectList.setAdapter(colorAdapter);
            effectPanel.setVisibility(View.GONE);
            backgroundLayout.setVisibility(View.GONE);
            editPanel.setVisibility(View.GONE);
            hideAllBorders(true);
            canvasPanel2.setVisibility(View.VISIBLE);
            // maskLayerIndex is passed on, so the list reflects the current crop mode.
            colorList2.o1(maskLayerIndex);
            slideOutTopLayouts();
            disableUnavailableButton();
        } catch (Exception e) {
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    public final void loadMaskImages(final ArrayList<float[]> rects) {
        try {
            // The old list is emptied and then replaced, so any other holder of the old list sees
            // it empty.
            maskImageViews.clear();
            this.maskImageViews = new ArrayList<>();
            final ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
            // The dialog is shown only for the high and max quality settings. A null preference
            // makes equals throw, and the catch below handles it.
            if (prefStore.getString(ImageUtils.qualityKey).equals(ImageUtils.qualityHigh)
                    || prefStore.getString(ImageUtils.qualityKey).equals(ImageUtils.qualityMax)) {
                progressDialog.setMessage("Processing...");
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            m17.i("").d(item -> {
                List<Bitmap> bmpList = new ArrayList<>();
                for (int i = 0; i < rects.size(); i++) {
                    // init is called before each load, not once.
                    BitmapLoader.init(MainActivity.this);
                    bmpList.add(BitmapLoader.load(fontNames.get(i), MainActivity.this));
                }
                return m17.h(bmpList);
            }).m(p37.a())
                    .j(r17.a())
                    .a(new o17<Bitmap>() {
                        // Ids restart at 0 on every call, so mask view ids match their index in
                        // maskImageViews.
                        public int nextMaskId = 0;

                        @Override
                        public void c(u17 disposable) {

                        }

                        @Override
                        public void e(Bitmap bitmap) {
                            // Each bitmap delivered to e gets its own shadow layout, mask view and
                            // border view, all set to match the parent.
                            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            ShadowLayout l = new ShadowLayout(getApplicationContext());
                            l.setLayoutParams(rlp);
                            l.setShadowOffsets(0f, 0f, 0f, 0f);
                            activeView = new EditingMaskImageView(MainActivity.this);
                            activeView.setLayoutParams(rlp);
                            borderView = new View(getApplicationContext());
                            borderView.setLayoutParams(rlp);
                            activeView.setId(nextMaskId);
                            nextMaskId++;
                            final TextChangeListener gestureListener = new TextChangeListener(getApplicationContext(), MainActivity.this);
                            activeView.setOnTouchListener(gestureListener);
                            activeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            maskImageViews.add(activeView);
                            borderView.setBackgroundResource(R.drawable.border);
                            // The border stays hidden until the gesture listener or the mask view
                            // shows it.
                            borderView.setVisibility(View.GONE);
                            gestureListener.setBorderView(borderView);
                            activeView.setBorderView(borderView);
                            activeView.setTouchHandler(gestureListener);
                            activeView.setShadowLayouts(l);
                            activeView.setImageBitmap(bitmap);
                            activeView.setOriginalBitmap(bitmap);
                            l.addView(activeView);
                            // borderView is added before the shadow layout, so the layout draws on
                            // top of it.
                            addedImageLayout.addView(borderView);
                            addedImageLayout.addView(l);
                        }

                        @Override
                        public void d(Throwable e) {

                        }

                        @Override
                        public void a() {
                            // Runs after all bitmaps are added, then lays them out. The isShowing
                            // check covers the low-quality case, where the dialog was never shown.
                            applyMaskLayouts(maskRects, true);

                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public class CropModeAdapter extends RecyclerView.Adapter<CropModeAdapter.CropModeHolder> {
        @Override
        public CropModeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the layout parameters of the XML root.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_crop_mode, null);
            return new CropModeHolder(view);
        }

        public class CropModeHolder extends RecyclerView.ViewHolder {
            public ImageView ivCameraTone;
            public RelativeLayout backgroundView;

            public CropModeHolder(final View itemView) {
                super(itemView);
                ivCameraTone = itemView.findViewById(R.id.tv_cropMode);
                backgroundView = itemView.findViewById(R.id.tv_backgraound);
            }
        }

        @Override
        public void onBindViewHolder(CropModeHolder holder, @SuppressLint("RecyclerView") final int position) {
            try {

                // Item count equals cropModeIcons.length, so position always indexes it.
                holder.ivCameraTone.setImageResource(ImageUtils.cropModeIcons[position]);
                // Only the item at maskLayerIndex is tinted with the accent color. The others are
                // white.
                if (maskLayerIndex == position) {
                    holder.ivCameraTone.getDrawable().setColorFilter(x5.c(MainActivity.this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);

                } else {
                    holder.ivCameraTone.getDrawable().setColorFilter(x5.c(MainActivity.this, R.color.white), PorterDuff.Mode.MULTIPLY);

                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        maskLayerIndex = position;
                        // cropMode decides whether a tap applies a crop mode or re-lays out the
                        // mask rects.
                        if (cropMode) {
                            applyCropMode(MainActivity.this, maskLayerIndex);
                        } else {
                            applyMaskLayouts(maskRects, true);
                        }
                        // Rebinds every item so the highlight moves to the newly chosen index.
                        notifyDataSetChanged();
                    }
                });
            } catch (Exception e) {
            }
        }

        @Override
        public int getItemCount() {
            return ImageUtils.cropModeIcons.length;
        }
    }


    @SuppressLint("StaticFieldLeak")
    public class SaveImageTask extends AsyncTask<Void, Void, String> {
        public String savedFileName;


        @Override
        public void onPreExecute() {

        }


        @Override
        public String doInBackground(Void... arg) {
            String fileUri;
            try {
                Bitmap imageBitmap = getViewBitmap2(canvasFrame);
                savedFileName = "Image" + System.currentTimeMillis() + ".jpg";
                fileUri = ImageSaver.save(MainActivity.this,
                        "Image" + System.currentTimeMillis() + ".png", imageBitmap);
                // The returned value is the saver's result. Any exception makes it null, and null
                // is still passed on as the path.
                return fileUri;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void onPostExecute(final String result) {
            super.onPostExecute(result);
            // The loading indicator is dismissed whatever the result. The next screen opens from
            // the ad manager's callback.
            LoadingHelper.dismiss();
            try {
                adManager.showAd(MainActivity.this, true, () -> {
                    Intent intent = new Intent(getApplicationContext(), Saveimageview.class);
                    intent.putExtra("path", result);
                    intent.putExtra("filename", savedFileName);
                    startActivity(intent);
                });
            } catch (Exception e) {
            }
        }

    }

}
