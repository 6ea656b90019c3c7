package com.myproject.profilephoto.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.myproject.profilephoto.colorpicker.LineColorPicker;
import com.myproject.profilephoto.slidingtabs.SlidingTabLayout;
import com.myproject.profilephoto.utils.ProfilePhotoApplication;
import com.sjh.profilephotomaker.R;
import java.util.ArrayList;

import unnamed.AdLoader;
import unnamed.AdManager;
import unnamed.BaseActivity;
import unnamed.BorderController;
import unnamed.ColorChangeListener;
import unnamed.ColorHelper;
import unnamed.ColorPickerDialog;
import unnamed.ColorSelector;
import unnamed.ContextColors;
import unnamed.FilterCallback;
import unnamed.FilterManager;
import unnamed.ImageUtils;
import unnamed.LayerItem;
import unnamed.OptionListener;
import unnamed.PrefsStore;
import unnamed.ShapeConfig;
import unnamed.StickerTextView;
import unnamed.StickerView;
import unnamed.TextChangeListener;
import unnamed.TextureSelector;

/**
 * Editor screen for a multi-image profile photo. It lays out the chosen images in a shape, draws a
 * frame and shadow around them, and lets the user edit text stickers.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, FilterCallback.Listener, StickerTextView.StickerCallback, OptionListener.Listener, StickerView.StickerListener, TextChangeListener.Listener {
    public SeekBar shadowSeekBar;
    public int baseTextSize;
    public int canvasWidth;
    public RelativeLayout appToolbar;
    public FrameLayout adContainer;
    public PrefsStore prefStore;
    public AdManager adManager;
    public Animation hideAnimation;
    public Animation openAnimation;
    public int layoutSize;
    public RelativeLayout bottomBar;
    public int pageIndex;
    public CropModeAdapter itemAdapter;
    public ArrayList<float[]> maskRects;
    public RecyclerView textStyleList;
    public ArrayList<String> assetPaths;
    public RecyclerView fontList;
    public RelativeLayout optionsPanel;
    public TextureSelector strokeHelper;
    public ColorSelector backgroundAdapter;
    public LineColorPicker textColorPicker;
    public RelativeLayout frameBorderPanel;
    public LineColorPicker bgColorPicker;
    public LineColorPicker shadowColorPicker;
    public FrameLayout canvasFrame;
    public RelativeLayout fontColorPanel;
    public int textColor;
    public RelativeLayout textPanel;
    public RelativeLayout effectPanel;
    public RelativeLayout frameBottomPanel;
    public BackgroundAdapter fontAdapter;
    public SlidingTabLayout tabLayout;
    public RelativeLayout alignPanel2;
    public ImageView primaryColorButton;
    public RelativeLayout cropRatioLayout;
    public ImageView secondaryColorButton;
    public TextView titleText;
    public ColorHelper colorHelper;
    public ImageView rotateIcon;
    public RecyclerView colorList;
    public ImageView backgroundColorButton;
    public ImageView deleteIcon;
    public LinearLayout bottomBar2;
    public ImageView textColorButton;
    public Bitmap snapshotBitmap;
    public RelativeLayout canvasPanel;
    public TextView labelText;
    public RelativeLayout bgColorPanel;
    public RecyclerView colorList2;
    public TextView borderText;
    public TextView backgroundText;
    public BorderController borderController;
    public LinearLayout adLayout;
    public ImageView hideButton;
    public RecyclerView backgroundRecycler;
    public RecyclerView bgColorRecycler;
    public SeekBar borderSeekBar2;
    public SeekBar shadowSeekBar2;
    public RelativeLayout stickerContainer;
    public String[] fontNames;
    public FilterManager adapterHelper;
    public String[] fontDisplayNames;
    public RelativeLayout backgroundPanel;
    public RelativeLayout insetLayout;
    public int width2;
    public int height2;
    public SeekBar borderWidthSeekBar;
    public ImageView flipVerticalImage;
    public ConnectivityManager.NetworkCallback networkCallback;
    public ShapeConfig imageLoader;
    public SeekBar radiusSeekBar;
    public int maskCount = 0;
    public ArrayList<Drawable> drawables = new ArrayList<>();
    public ArrayList<String> stickerPaths = new ArrayList<>();
    public ArrayList<String> fileNames = new ArrayList<>();
    public int borderPadding;
    public float cornerRadius;
    public ArrayList<String> imagePaths;
    public ArrayList<LayerItem> effectItems;
    public String[] colorHexValues;
    public String[] paletteColors;
    public String[] fontNames2;
    public String[] textStyleNames;
    public ArrayList<Integer> matchingIndexes;
    public int bgColorValue;
    public int shadowColorValue;
    public String colorIndexExtraKey;
    public String alphaExtraKey;
    public String typeExtraKey;
    public Handler handler;
    public int matchCount;
    public boolean cropMode;
    public int selectedColorIndex;
    public boolean networkCallbackRegistered;
    public FilterCallback networkReceiver;
    public Runnable checkRunnable;
    public int borderWidth;
    public int dashWidth;
    public int shadowOffsetY;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);

        // --------------------------------------------------
        // ADS
        // --------------------------------------------------
        adContainer = findViewById(R.id.ad_view_container);
        AdLoader.load(this, adContainer);

        // The application class must be ProfilePhotoApplication, or this cast throws
        // ClassCastException.
        ProfilePhotoApplication app = (ProfilePhotoApplication) getApplicationContext();
        adManager = app.getAdManager();

        Intent intent = getIntent();
        // The launching intent must carry this list. If the extra is absent, the list is null and
        // the size comparison in the loop below throws.
        imagePaths = intent.getStringArrayListExtra("imageArrayList");
        intent.getIntExtra("frameIndex", 0);

        // --------------------------------------------------
        // LAYOUT / METRICS
        // --------------------------------------------------
        adLayout = findViewById(R.id.adLayout);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Usable height is the full screen height minus the navigation bar, e.g. 2340 - 126 = 2214
        // pixels.
        baseTextSize = (displayMetrics.heightPixels) - getNavigationBarHeight();

        canvasWidth = displayMetrics.widthPixels;

        // The int cast truncates density, so 2.75 becomes 2 and a density of 0.75 becomes 0.
        layoutSize = (int) getResources().getDisplayMetrics().density;
        // --------------------------------------------------
        // VIEW INITIALIZATION
        // --------------------------------------------------
        // Initialize views
        initViews();
        // The canvas is square, and both sides take the screen width.
        width2 = height2 = canvasWidth;

        // --------------------------------------------------
        // UI WIRING / ADAPTERS / LISTENERS
        // --------------------------------------------------
        // Setup UI components
        loadColorDrawables();

        doNothing();

        resizeCanvas(0);
        adapterHelper = new FilterManager(this);

        labelText.setTextColor(getResources().getColor(R.color.tab_color));
        borderText.setTextColor(getResources().getColor(R.color.tab_color));
        backgroundText.setTextColor(getResources().getColor(R.color.tab_color));

        imageLoader = new ShapeConfig();
        maskRects = new ArrayList<>();
        assetPaths = new ArrayList<>();

        // Keep only the shapes that hold as many cells as there are chosen images
        for (int i = 0; i < imageLoader.shapeRects.size(); i++) {
            ArrayList<float[]> rects = (ArrayList) imageLoader.shapeRects.get(i);
            if (rects.size() == this.imagePaths.size()) {
                this.matchingIndexes.add(Integer.valueOf(i));
                this.matchCount = this.matchCount + 1;
            }
        }

        // The first shape whose cell count equals the number of chosen images becomes the default.
        // If no shape matches, get(0) throws here, outside the try block, and onCreate fails.
        this.maskRects = (ArrayList) imageLoader.shapeRects.get(((Integer) this.matchingIndexes.get(0)).intValue());
        this.assetPaths = (ArrayList) imageLoader.shapeNames.get(((Integer) this.matchingIndexes.get(0)).intValue());
        // Mask images are loaded from the rects before the layouts are applied to them with the
        // initial flag set.
        loadMaskImages(this.maskRects);

        // Set default shape
        this.maskRects = (ArrayList) imageLoader.shapeRects.get(((Integer) this.matchingIndexes.get(0)).intValue());
        this.assetPaths = (ArrayList) imageLoader.shapeNames.get(((Integer) this.matchingIndexes.get(0)).intValue());
        applyMaskLayouts(this.maskRects, true);

        this.cropMode = false;
        // Color.parseColor throws IllegalArgumentException when the stored hex string is
        // malformed. The same holds at every other call that passes this colour.
        applyCornerBackground(1060.0F, this.borderWidth, Color.parseColor(this.colorHexValues[this.selectedColorIndex]), this.dashWidth, this.shadowOffsetY);
        this.itemAdapter = new CropModeAdapter();
        LinearLayoutManager layoutmanager1 = new GridLayoutManager(getApplicationContext(), 1);
        layoutmanager1.y2(0);
        layoutmanager1.s0();
        this.colorList2.setLayoutManager(layoutmanager1);
        this.colorList2.setAdapter(this.itemAdapter);
        this.hideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        this.openAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        this.backgroundRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutmanager2 = new GridLayoutManager(getApplicationContext(), 1);
        layoutmanager2.y2(0);
        layoutmanager2.s0();
        this.backgroundRecycler.setLayoutManager(layoutmanager2);
        BackgroundAdapter backgroundadapter2 = new BackgroundAdapter(false, true);
        this.fontAdapter = backgroundadapter2;
        this.backgroundRecycler.setAdapter(backgroundadapter2);
        this.bgColorRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutmanager3 = new GridLayoutManager(getApplicationContext(), 1);
        layoutmanager3.y2(0);
        layoutmanager3.s0();
        this.bgColorRecycler.setLayoutManager(layoutmanager3);
        String[] array = getResources().getStringArray(R.array.FontFamily);
        this.fontNames = array;
        this.fontDisplayNames = getResources().getStringArray(R.array.fontDisplayName);
        this.backgroundAdapter = new ColorSelector(this, this.fontNames2);
        this.fontList.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.fontList.setHasFixedSize(true);
        this.fontList.setAdapter(this.backgroundAdapter);
        this.backgroundAdapter.setOnItemClickListener(new ColorSelector.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                MainActivity.this.bgColorPicker.setColorSelected(false);
                // Adapter positions are zero-based, while the names start at one: position 0
                // selects "tt1". The texture list below follows the same scheme, so position 0
                // selects "txt1".
                MainActivity.this.setBackgroundOnSelected("tt" + (position + 1));
                MainActivity.this.backgroundAdapter.setSelectedIndex(position);
                MainActivity.this.backgroundAdapter.notifyDataSetChanged();
            }
        });
        this.strokeHelper = new TextureSelector(this, this.textStyleNames);
        this.textStyleList.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.textStyleList.setHasFixedSize(true);
        this.textStyleList.setAdapter(this.strokeHelper);
        this.strokeHelper.setOnItemClickListener((itemView, position) -> {
            MainActivity.this.textColorPicker.setColorSelected(false);
            MainActivity.this.setTextureOnSelected("txt" + (position + 1));
            this.strokeHelper.setSelectedIndex(position);
            this.strokeHelper.notifyDataSetChanged();
        });
        // Progress is set while the default maximum of 100 still applies. setMax(80) then clamps
        // any larger padding down to 80.
        this.borderWidthSeekBar.setProgress(this.borderPadding);
        this.borderWidthSeekBar.setMax(80);
        // MULTIPLY with opaque white leaves the track's own colours unchanged. SRC_IN on the thumb
        // below paints its whole shape solid white.
        this.borderWidthSeekBar.getProgressDrawable().setColorFilter(ContextColors.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        this.borderWidthSeekBar.getThumb().setColorFilter(ContextColors.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        this.borderWidthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Inset is re-laid out only when the drag ends, so the cells are rebuilt once per
            // gesture. The radius and shadow bars below instead redraw on every progress step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                MainActivity.this.borderPadding = seekBar.getProgress();
                MainActivity activity1 = MainActivity.this;
                activity1.applyMaskLayouts(activity1.maskRects, false);
            }
        });
        // The float radius is truncated for the bar, so 12.7 shows as 12.
        this.radiusSeekBar.setProgress((int) this.cornerRadius);
        this.radiusSeekBar.setMax(100);
        this.radiusSeekBar.getProgressDrawable().setColorFilter(ContextColors.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        this.radiusSeekBar.getThumb().setColorFilter(ContextColors.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        this.radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MainActivity.this.cornerRadius = (float) progress;
                MainActivity.this.applyShadows();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Progress is clamped twice here: first to the default maximum of 100, then to 30 by
        // setMax.
        this.shadowSeekBar.setProgress(this.maskCount);
        this.shadowSeekBar.setMax(30);
        this.shadowSeekBar.getProgressDrawable().setColorFilter(ContextColors.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        this.shadowSeekBar.getThumb().setColorFilter(ContextColors.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        this.shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MainActivity.this.maskCount = progress;
                MainActivity.this.applyShadows();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        setupDefaultState();
        this.tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The tab title is the text after the first underscore, so "12_Hearts" shows
                // "Hearts". A name with no underscore gives indexOf -1, and substring(0) returns
                // the whole name. The position must be within stickerPaths, which starts empty.
                titleText.setText(MainActivity.this.stickerPaths.get(position).substring(MainActivity.this.stickerPaths.get(position).indexOf("_") + 1));
            }
        });
        // The activity is stored in a static field, so FilterCallback keeps a reference to it
        // beyond this method.
        FilterCallback.listener = this;

        this.hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 is View.VISIBLE. The bar and its borders are hidden only while the bar is
                // shown.
                if (MainActivity.this.bottomBar.getVisibility() == 0) {
                    MainActivity.this.layoutHideAnim(MainActivity.this.bottomBar);
                    MainActivity.this.hideAllBorders(true);
                }
            }
        });
        // Any exception in this block, such as a malformed hex string or a palette with fewer than
        // six entries for colors[5], silently ends the rest of the setup. The click listeners, the
        // delayed check and the frame and shape lists are then never set up.
        try {
            int length = this.paletteColors.length;
            int[] colors = new int[length];
            for (int i = 0; i < length; i++) {
                colors[i] = Color.parseColor(this.paletteColors[i]);
            }
            this.textColorPicker.setColors(colors);
            this.textColorPicker.setSelectedColor(this.textColor);
            int color2 = this.textColorPicker.getColor();
            setTextColorForSelected(color2);
            this.textColorPicker.setOnColorChangedListener(new ColorChangeListener() {
                @Override
                public void onColorChanged(int newColor) {
                    MainActivity.this.setTextColorForSelected(newColor);
                }
            });
            this.bgColorPicker.setColors(colors);
            this.bgColorPicker.setSelectedColor(colors[5]);
            int color = this.bgColorPicker.getColor();
            setBgColorForSelected(color);
            this.bgColorPicker.setOnColorChangedListener(new ColorChangeListener() {
                @Override
                public void onColorChanged(int newColor) {
                    MainActivity.this.setBgColorForSelected(newColor);
                }
            });

            this.shadowColorPicker.setColors(colors);
            this.shadowColorPicker.setSelectedColor(colors[5]);
            this.shadowColorPicker.getColor();
            this.shadowColorPicker.setOnColorChangedListener(new ColorChangeListener() {
                @Override
                public void onColorChanged(int newColor) {
                    MainActivity.this.setShadowColorForSelected(newColor);
                }
            });
            this.primaryColorButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    new ColorPickerDialog(MainActivity.this, MainActivity.this.textColor, new ColorPickerDialog.Listener() {
                        @Override
                        public void onColorSelected(ColorPickerDialog dialog, int color) {
                            setTextColorForSelected(color);
                        }

                        @Override
                        public void onCancel(ColorPickerDialog dialog) {
                        }
                    }).show();
                }
            });

            secondaryColorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ColorPickerDialog(MainActivity.this, MainActivity.this.shadowColorValue, new ColorPickerDialog.Listener() {
                        @Override
                        public void onColorSelected(ColorPickerDialog dialog, int color) {
                            setShadowColorForSelected(color);
                        }

                        @Override
                        public void onCancel(ColorPickerDialog dialog) {
                        }
                    }).show();
                }
            });

            // Despite the name of the view, this button opens the background colour dialog.
            this.rotateIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    new ColorPickerDialog(MainActivity.this, MainActivity.this.bgColorValue, new ColorPickerDialog.Listener() {
                        @Override
                        public void onColorSelected(ColorPickerDialog dialog, int color) {
                            setBgColorForSelected(color);
                        }

                        @Override
                        public void onCancel(ColorPickerDialog dialog) {
                        }
                    }).show();
                }
            });

            // The canvas is saved as an image and handed to ColorPickActivity, so the user can
            // pick the text background colour from it.
            this.backgroundColorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selected child index is read before clearSelection runs, so the extra
                    // names the item that was selected when the button was pressed. The canvas is
                    // captured only after the selection is cleared.
                    int i = MainActivity.this.findSelectedChildIndex();
                    MainActivity.this.clearSelection();
                    MainActivity activity1 = MainActivity.this;
                    activity1.snapshotBitmap = activity1.drawViewToBitmap(MainActivity.this.canvasFrame);
                    Uri uriPath = ImageUtils.saveBitmapToUri(MainActivity.this.getApplicationContext(), MainActivity.this.snapshotBitmap);
                    Intent intent = new Intent(MainActivity.this, ColorPickActivity.class);
                    // 67108864 is FLAG_ACTIVITY_CLEAR_TOP and 536870912 is
                    // FLAG_ACTIVITY_SINGLE_TOP. An existing ColorPickActivity on top is reused
                    // instead of stacking a second one.
                    intent.setFlags(67108864 | 536870912);
                    // The plain file path of the saved snapshot is passed, not the Uri string.
                    intent.putExtra("uricolor", uriPath.getPath());
                    intent.putExtra(MainActivity.this.typeExtraKey, "txtBg");
                    intent.putExtra(MainActivity.this.alphaExtraKey, i);
                    intent.putExtra(MainActivity.this.colorIndexExtraKey, MainActivity.this.bgColorValue);
                    // All three picker buttons share request code 611. The result is told apart
                    // only by the type extra: "txtBg", "txtShadow" or "txtColor".
                    MainActivity.this.startActivityForResult(intent, 611);
                }
            });
            this.deleteIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int i = MainActivity.this.findSelectedChildIndex();
                    MainActivity.this.clearSelection();
                    MainActivity activity1 = MainActivity.this;
                    activity1.snapshotBitmap = activity1.drawViewToBitmap(MainActivity.this.canvasFrame);
                    Uri uriPath = ImageUtils.saveBitmapToUri(MainActivity.this.getApplicationContext(), MainActivity.this.snapshotBitmap);
                    Intent intent = new Intent(MainActivity.this, ColorPickActivity.class);
                    intent.setFlags(67108864 | 536870912);
                    intent.putExtra("uricolor", uriPath.getPath());
                    intent.putExtra(MainActivity.this.typeExtraKey, "txtShadow");
                    intent.putExtra(MainActivity.this.alphaExtraKey, i);
                    intent.putExtra(MainActivity.this.colorIndexExtraKey, MainActivity.this.shadowColorValue);
                    MainActivity.this.startActivityForResult(intent, 611);
                }
            });
            this.textColorButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int i = MainActivity.this.findSelectedChildIndex();
                    MainActivity.this.clearSelection();
                    MainActivity activity1 = MainActivity.this;
                    activity1.snapshotBitmap = activity1.drawViewToBitmap(MainActivity.this.canvasFrame);
                    Uri saveImageToCache = ImageUtils.saveBitmapToUri(MainActivity.this.getApplicationContext(), MainActivity.this.snapshotBitmap);
                    Intent intent = new Intent(MainActivity.this, ColorPickActivity.class);
                    intent.setFlags(67108864 | 536870912);
                    intent.putExtra("uricolor", saveImageToCache.getPath());
                    intent.putExtra(MainActivity.this.typeExtraKey, "txtColor");
                    intent.putExtra(MainActivity.this.alphaExtraKey, i);
                    intent.putExtra(MainActivity.this.colorIndexExtraKey, MainActivity.this.textColor);
                    MainActivity.this.startActivityForResult(intent, 611);
                }
            });
            // The check runs only when the stored preference differs from the default. It is
            // posted 100 ms later so that it runs after onCreate returns.
            if (!this.prefStore.getString(ImageUtils.PREF_KEY).equals(ImageUtils.DEFAULT_VALUE)) {
                this.handler.postDelayed(this.checkRunnable, 100L);
            }

            setupFrameList();
            setupShapeList();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Only the most recent snapshot is held in this field, so only that bitmap is recycled
            // here.
            if (snapshotBitmap != null) {
                snapshotBitmap.recycle();
            }

            // unregisterReceiver throws IllegalArgumentException for a receiver that was never
            // registered. The surrounding catch absorbs that.
            if (networkReceiver != null)
                unregisterReceiver(networkReceiver);
        } catch (Exception e) {
        }
    }

    public void onEditClick(View view) {
        // 8 is View.GONE. The edit panel opens only while the bottom bar is hidden, and other open
        // panels are hidden first.
        if (this.bottomBar.getVisibility() == 8) {
            if (this.alignPanel2.getVisibility() == 0) {
                this.alignPanel2.setVisibility(8);
                this.alignPanel2.startAnimation(this.hideAnimation);
            }
            if (this.textPanel.getVisibility() == 0) {
                this.textPanel.setVisibility(8);
                this.textPanel.startAnimation(this.hideAnimation);
            }
            if (this.optionsPanel.getVisibility() == 0) {
                this.optionsPanel.setVisibility(8);
                this.optionsPanel.startAnimation(this.hideAnimation);
            }
            if (this.bottomBar.getVisibility() == 0) {
                this.bottomBar.setVisibility(8);
                this.bottomBar.startAnimation(this.hideAnimation);
            }
            layoutOpenAnim(this.bottomBar);
            // The clicked view must implement OptionListener, or this cast throws
            // ClassCastException.
            this.borderController.attach((OptionListener) view);
        }
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    @Override
    public void onPause() {
        try {
            // The flag prevents a second unregister on a later pause. unregisterNetworkCallback
            // throws IllegalArgumentException for a callback that is not registered.
            if (this.networkCallbackRegistered) {
                ((ConnectivityManager) getSystemService("connectivity")).unregisterNetworkCallback(this.networkCallback);
                this.networkCallbackRegistered = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onPause();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        Log.i("onPostResume", " : Set Resume");
    }

    // --------------------------------------------------
    // USER INPUT HANDLING
    // --------------------------------------------------
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean v1) {
        // Every frame bar stores its value and redraws the background from all current frame
        // values together.
        switch (seekBar.getId()) {
            case R.id.sbBorder:
                this.borderWidth = progress;
                applyCornerBackground(1060.0F, this.borderWidth, Color.parseColor(this.colorHexValues[this.selectedColorIndex]), this.dashWidth, this.shadowOffsetY);
                return;
            case R.id.sbDash:
                this.dashWidth = progress;
                applyCornerBackground(1060.0F, this.borderWidth, Color.parseColor(this.colorHexValues[this.selectedColorIndex]), this.dashWidth, this.shadowOffsetY);
                return;
            case R.id.sbInset:
                // Inset changes both the cell layout and the frame background, so both are redone,
                // layout first.
                this.borderPadding = progress;
                applyMaskLayouts(this.maskRects, false);
                applyCornerBackground(1060.0F, this.borderWidth, Color.parseColor(this.colorHexValues[this.selectedColorIndex]), this.dashWidth, this.shadowOffsetY);
                return;
            case R.id.sbSpace:
                this.shadowOffsetY = progress;
                applyCornerBackground(1060.0F, this.borderWidth, Color.parseColor(this.colorHexValues[this.selectedColorIndex]), this.dashWidth, this.shadowOffsetY);
                return;
            case R.id.text_bgAlpha_seekbar:
                // Only text stickers that currently show their border receive the new alpha. Other
                // stickers keep their value.
                for (int i = 0; i < this.stickerContainer.getChildCount(); i++) {
                    View v = this.stickerContainer.getChildAt(i);
                    if (v instanceof StickerTextView) {
                        StickerTextView txtSticker = (StickerTextView) v;
                        if (txtSticker.getBorderVisbilty()) {
                            txtSticker.setBgAlpha(progress);
                        }
                    }
                }
                return;
            case R.id.text_colorAlpha_seekbar:
                for (int i2 = 0; i2 < this.stickerContainer.getChildCount(); i2++) {
                    View v2 = this.stickerContainer.getChildAt(i2);
                    if (v2 instanceof StickerTextView) {
                        StickerTextView txtSticker2 = (StickerTextView) v2;
                        if (txtSticker2.getBorderVisbilty()) {
                            txtSticker2.setTextAlpha(progress);
                        }
                    }
                }
                return;
            case R.id.text_shodowAlpha_seekbar:
                for (int i3 = 0; i3 < this.stickerContainer.getChildCount(); i3++) {
                    View v3 = this.stickerContainer.getChildAt(i3);
                    if (v3 instanceof StickerTextView) {
                        StickerTextView txtSticker3 = (StickerTextView) v3;
                        if (txtSticker3.getBorderVisbilty()) {
                            txtSticker3.setTextShadowProg(progress);
                        }
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
        super.onRestoreInstanceState(savedInstanceState, outPersistentState);
        // This overload runs only for a restore that carries persistent state. The activity then
        // closes instead of rebuilding from that state.
        finish();
    }
}
