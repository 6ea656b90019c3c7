package com.myproject.profilephoto.activities;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.myproject.profilephoto.MaskImageView.EditingMaskImageView;
import com.myproject.profilephoto.colorpicker.LineColorPicker;
import com.myproject.profilephoto.slidingtabs.SlidingTabLayout;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import unnamed.ActivityLauncher;
import unnamed.ActivityResult;
import unnamed.BaseActivity;
import unnamed.ColorHelper;
import unnamed.ColorSelector;
import unnamed.ContextColors;
import unnamed.EditorState;
import unnamed.FilterCallback;
import unnamed.FilterManager;
import unnamed.FrameOverlayView;
import unnamed.LayerItem;
import unnamed.OptionListener;
import unnamed.PrefsStore;
import unnamed.RxAndroidSchedulers;
import unnamed.RxDisposable;
import unnamed.RxObservable;
import unnamed.RxObserver;
import unnamed.RxSchedulers;
import unnamed.ShapeConfig;
import unnamed.StickerTextView;
import unnamed.StickerView;
import unnamed.TextChangeListener;
import unnamed.TextItem;
import unnamed.TextureSelector;

public class MainActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, FilterCallback.Listener,
        StickerTextView.StickerCallback, OptionListener.Callback, StickerView.StickerListener, TextChangeListener.Callback {

    /**
     * getItemCount always returns 0, so RecyclerView never calls onCreateViewHolder or
     * onBindViewHolder on this adapter.
     */
    public class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 0;
        }
    }

    public RelativeLayout bottomPanel;
    public SeekBar borderWidthSeekBar;
    public ImageView closeIcon;
    public StickerView currentSticker;
    public int canvasWidth;
    public RelativeLayout filtersLayout;
    public ImageView deleteIcon;
    public StickerTextView activeTextView;
    public int canvasHeight;
    public View dividerView;
    public ImageView rotateIcon;
    public ImageView flipIcon;
    public RelativeLayout underlineTextLayout;
    public ImageView previewImage;
    public RelativeLayout boldTextLayout;
    public ImageView overlayIcon;
    public RelativeLayout bgColorPanel;
    public RelativeLayout colorPanel;
    public FrameLayout bannerContainer;
    public RelativeLayout alignPanel;
    public PrefsStore prefsStore;
    public EditorState editorState;
    public Animation openAnimation;
    public RelativeLayout keyboardLayout;
    public RelativeLayout headerBar;
    public SeekBar radiusSeekBar;
    public Animation closeAnimation;
    public int baseWidth;
    public RelativeLayout bgPanel;
    public ProgressBar stickerProgressBar;
    public SeekBar spaceSeekBar;
    public RelativeLayout effectPanel;
    public int baseHeight;
    public RelativeLayout backLayout;
    public int selectedColorIndex;
    public SeekBar insetSeekBar;
    public RelativeLayout frameListLayout;
    public int lastPickedPosition;
    public RelativeLayout colorTab;
    public SeekBar dashSeekBar;
    public RelativeLayout shapeListLayout;
    public int lastTab;
    public RelativeLayout insetLayout;
    public PlaceholderAdapter placeholderAdapter;
    public RelativeLayout bottomBar;
    public int pageIndex;
    public ImageView alignLeftIcon;
    public CropModeAdapter cropModeAdapter;
    public RelativeLayout backgroundLayout;
    public ArrayList<float[]> colorMatrices;
    public ImageView alignCenterIcon;
    public RecyclerView colorList;
    public RelativeLayout addNewTab;
    public ArrayList<String> assetPaths;
    public ImageView alignRightIcon;
    public RecyclerView effectList;
    public RelativeLayout optionsPanel;
    public ImageView toolUnderline;
    public TextureSelector strokeHelper;
    public ArrayList<Drawable> frameDrawables;
    public RelativeLayout doneTab;
    public RecyclerView textStyleList;
    public ColorSelector backgroundAdapter;
    public RelativeLayout cornerBgView;
    public LinearLayout buttonLayout;
    public LineColorPicker textColorPicker;
    public RelativeLayout addPanel;
    public RelativeLayout adjustPanel;
    public LineColorPicker bgColorPicker;
    public RelativeLayout borderLayout;
    public RelativeLayout effectOptionsPanel;
    public RelativeLayout canvasPanel;
    public LineColorPicker shadowColorPicker;
    public FrameLayout canvasHolder;
    public RelativeLayout fontStyleTab;
    public RelativeLayout textTypeTab;
    public int matchCount;
    public RelativeLayout textPanel;
    public RelativeLayout shapeStickerLayout;
    public ImageView addStickerImage;
    public RelativeLayout backgroundPanel;
    public ImageView alignLeft;
    public LinearLayout emptyStickerPanel;
    public RelativeLayout boldItalicTextLayout;
    public ImageView alignRight;
    public LinearLayout noTextureLayout;
    public RelativeLayout shadowTextLayout;
    public RelativeLayout freeLayout;
    public LinearLayout noTextBgLayout;
    public String fontName;
    public BackgroundAdapter fontAdapter;
    public SeekBar opacitySeekBar;
    public LinearLayout colorOptionsLayout;
    public SlidingTabLayout tabLayout;
    public BackgroundAdapter solidBgAdapter;
    public RecyclerView fontRecycler;
    public LinearLayout premiumLayout;
    public ViewPager viewPager;
    public FontAdapter fontAdapter2;
    public ImageView alignCenter;
    public RelativeLayout alignPanel2;
    public ImageView italicStyleIcon;
    public ImageView normalStyleIcon;
    public ImageView primaryColorButton;
    public RelativeLayout doneFrameLayout;
    public RecyclerView bgColorRecycler;
    public ImageView secondaryColorButton;
    public ImageView boldStyleIcon;
    public TextView titleText;
    public ColorHelper colorHelper;
    public ImageView boldItalicStyleIcon;
    public ImageView stickDoneImage;
    public ImageView stickDeleteImage;
    public RecyclerView paletteRecycler;
    public ImageView bgCloseImage;
    public ImageView borderCloseImage;
    public int layoutSize;
    public ImageView flipHorizontalImage;
    public ImageView flipVerticalImage;
    public LinearLayout filterToolsLayout;
    public RelativeLayout doneShapeLayout;
    public ImageView hideButton;
    public RelativeLayout brushPanel;
    public TextView labelText;
    public RelativeLayout fontStyleLayout;
    public Bitmap snapshotBitmap;
    public RelativeLayout canvasPanel2;
    public TextView backgroundText;
    public RelativeLayout canvasLayer;
    public RecyclerView backgroundRecycler;
    public TextView borderText;
    public RelativeLayout alignLeftLayout;
    public RelativeLayout textPanel2;
    public TextView gridText;
    public RelativeLayout alignCenterLayout;
    public SeekBar textOpacitySeekBar;
    public TextView retryButton;
    public RelativeLayout alignRightLayout;
    public FrameOverlayView frameOverlay;
    public LinearLayout stylePanel;
    public ImageView alignLeftTextImage;
    public String textContent;
    public ImageView alignCenterTextImage;
    public RecyclerView textColorGridRecycler;
    public ColorAdapter stickerAdapter;
    public StickerView selectedSticker;
    public RecyclerView textureRecycler;
    public SeekBar borderSeekBar;
    public SeekBar alphaSeekBar;
    public SeekBar shadowSeekBar;
    public RelativeLayout stickerContainer;
    public String[] defaultFonts;
    public FilterManager filterManager;
    public String[] fontNames;
    public boolean hasSelection;
    public RelativeLayout boldStyle;
    public LinearLayout toolsLayout;
    public RelativeLayout italicStyle;
    public LinearLayout seekBarLayout;
    public int backgroundMode;
    public TextView saveText;
    public LinearLayout shadowOptionsLayout;
    public int lastColor;
    public SeekBar textShadowSeekBar;
    public ImageView alignRightTextImage;
    public ConnectivityManager.NetworkCallback networkCallback;
    public ShapeConfig shapeConfig;
    public SeekBar strokeSeekBar;
    public ImageView textColorButton;
    public final ActivityLauncher<Intent, ActivityResult> imagePickerLauncher = ActivityLauncher.register(this);
    public ArrayList<EditingMaskImageView> maskImageViews = new ArrayList<>();
    public int maskLayerIndex = 0;
    public ArrayList<Drawable> extraDrawables = new ArrayList<>();
    public ArrayList<Drawable> pageDrawables = new ArrayList<>();
    public Layout.Alignment textAlignment = Layout.Alignment.ALIGN_CENTER;
    /**
     * The initial text color is opaque black (0xFF000000), the same value that resetTextDefaults
     * restores.
     */
    public int textColor = -16777216;
    public String[] fontSelection = new String[2];
    public ArrayList<String> stickerPaths = new ArrayList<>();
    public ArrayList<String> fileNames = new ArrayList<>();
    public int selectedPosition;
    public EditingMaskImageView activeMaskImage;
    public View borderView;
    public int borderPadding;
    public float currentRotation;
    public ArrayList<String> stickerNames;
    public ArrayList<LayerItem> frameItems;
    public ArrayList<LayerItem> shapeItems;
    public int[] textureResIds;
    public int[] textureOffsets;
    public String[] colorHexValues;
    public String[] paletteColors;
    public String[] textStyleNames;
    public String[] textureStyleNames;
    public ArrayList<Integer> matchingIndexes;
    public ArrayList<TextItem> textLayers;
    public int textOpacity;
    public boolean shadowEnabled;
    public boolean underlineEnabled;
    public int selectedLayer;
    public String currentStyle;
    public String selectedFontName;
    public ArrayList<Drawable> bgDrawables;
    public int bgColorValue;
    public int shadowColorValue;
    public String colorIndexExtraKey;
    public String alphaExtraKey;
    public String typeExtraKey;
    public Handler handler;
    public int nextViewId;
    public int currentEditId;
    public boolean pendingTextEdit;
    public int columnCount;
    public int selectedStickerIndex;
    public int pickTarget;
    public boolean isEditing;
    public FilterCallback filterCallback;
    public boolean cropMode;
    public Runnable checkRunnable;
    public int insetValue;
    public int radiusValue;
    public int spaceValue;

    public MainActivity() {
        new ArrayList<>();
        new ArrayList<>();
        selectedPosition = 0;
        activeMaskImage = null;
        borderView = null;
        // Padding in pixels used around the border view.
        borderPadding = 20;
        currentRotation = 0.0F;
        stickerNames = new ArrayList<>();
        frameItems = new ArrayList<>();
        shapeItems = new ArrayList<>();
        // Entry 0 is no_textur. Its matching entry in textureOffsets is 0.
        textureResIds = new int[]{com.sjh.profilephotomaker.R.drawable.no_textur, com.sjh.profilephotomaker.R.drawable.textur1,
                com.sjh.profilephotomaker.R.drawable.textur2, com.sjh.profilephotomaker.R.drawable.textur3,
                com.sjh.profilephotomaker.R.drawable.textur4, com.sjh.profilephotomaker.R.drawable.textur5,
                com.sjh.profilephotomaker.R.drawable.textur6, com.sjh.profilephotomaker.R.drawable.textur7,
                com.sjh.profilephotomaker.R.drawable.textur8, com.sjh.profilephotomaker.R.drawable.textur9,
                com.sjh.profilephotomaker.R.drawable.textur10, com.sjh.profilephotomaker.R.drawable.textur11,
                com.sjh.profilephotomaker.R.drawable.textur12, com.sjh.profilephotomaker.R.drawable.textur13,
                com.sjh.profilephotomaker.R.drawable.textur14, com.sjh.profilephotomaker.R.drawable.textur15,
                com.sjh.profilephotomaker.R.drawable.textur16, com.sjh.profilephotomaker.R.drawable.textur17,
                com.sjh.profilephotomaker.R.drawable.textur18, com.sjh.profilephotomaker.R.drawable.textur19,
                com.sjh.profilephotomaker.R.drawable.t_textur1, com.sjh.profilephotomaker.R.drawable.t_textur2,
                com.sjh.profilephotomaker.R.drawable.t_textur3, com.sjh.profilephotomaker.R.drawable.t_textur4,
                com.sjh.profilephotomaker.R.drawable.t_textur5, com.sjh.profilephotomaker.R.drawable.t_textur6,
                com.sjh.profilephotomaker.R.drawable.t_textur7, com.sjh.profilephotomaker.R.drawable.t_textur8,
                com.sjh.profilephotomaker.R.drawable.t_textur9, com.sjh.profilephotomaker.R.drawable.t_textur10,
                com.sjh.profilephotomaker.R.drawable.t_textur11, com.sjh.profilephotomaker.R.drawable.t_textur12,
                com.sjh.profilephotomaker.R.drawable.t_textur13, com.sjh.profilephotomaker.R.drawable.t_textur14,
                com.sjh.profilephotomaker.R.drawable.t_textur15, com.sjh.profilephotomaker.R.drawable.t_textur16,
                com.sjh.profilephotomaker.R.drawable.t_textur17, com.sjh.profilephotomaker.R.drawable.t_textur18,
                com.sjh.profilephotomaker.R.drawable.t_textur19};
        // textureOffsets has 39 entries, the same count as textureResIds (no_textur plus 19 textur
        // and 19 t_textur drawables). Keep both arrays the same length when adding or removing a
        // texture.
        textureOffsets = new int[]{0, 6, 13, 20, 27, 34, 41, 48, 55, 60, 55, 48, 41, 34, 27, 20, 13, 6, 13, 20, 27, 34, 41, 48, 55,
                60, 55, 48, 41, 34, 27, 20, 13, 6, 13, 20, 27, 34, 41};
        colorHexValues = new String[]{"#E96F6F", "#E65656", "#E23A3A", "#DB2121", "#C01D1D", "#A51919", "#E96FC5", "#E656BA",
                "#E23AAF", "#DB21A3", "#C01D8F", "#A5197B", "#6F75E9", "#565DE6", "#3A43E2", "#212ADB", "#1D25C0",
                "#1920A5", "#6FE8E9", "#56E3E6", "#3ADFE2", "#21D8DB", "#1DBDC0", "#19A2A5 ", "#86E96F", "#70E656",
                "#59E23A", "#43DB21", "#3BC01D", "#32A519", "#A8E96F", "#99E656", "#88E23A", "#78DB21", "#69C01D",
                "#5AA519", "#E9D66F", "#E6D056", "#E2C83A", "#DBBF21", "#C0A81D", "#A59019", "#E9C56F", "#E6BA56",
                "#E2AF3A", "#DBA321", "#C08F1D", "#A57B19", "#E9A66F", "#E69656", "#E2863A", "#DB7521", "#C0661D",
                "#A55819", "#E9806F", "#E66956", "#E2503A", "#DB3A21", "#C0321D", "#A52B19", "#E9A66F", "#E69656",
                "#E2863A", "#DB7521", "#C0661D", "#A55819", "#FFFFFF", "#DAD7D4", "#C8C3BE", "#B6AFA9", "#A49C94",
                "#92887F", "#7E756B", "#1A1A1C", "#000000"};
        new ArrayList<>();
        paletteColors = new String[]{"#ffffff", "#cccccc", "#999999", "#666666", "#333333", "#000000", "#ffee90", "#ffd700",
                "#daa520", "#e1aa24", "#b8860b", "#ccff66", "#adff2f", "#00fa9a", "#00ff7f", "#00ff00", "#32cd32",
                "#3cb371", "#99cccc", "#66cccc", "#339999", "#669999", "#006666", "#336666", "#ffcccc", "#ff9999",
                "#ff6666", "#ff3333", "#ff0033", "#cc0033", "#0084bd", "#1094cc", "#21a8d9", "#4ecbde"};
        textStyleNames = new String[]{"tt1", "tt2", "tt3", "tt4", "tt5", "tt6", "tt7", "tt8", "tt9", "tt10", "tt11", "tt12", "tt13",
                "tt14", "tt15", "tt16", "tt17"};
        textureStyleNames = new String[]{"txt1", "txt2", "txt3", "txt4", "txt5", "txt6", "txt7", "txt8", "txt9", "txt10", "txt11",
                "txt12", "txt13", "txt14", "txt15"};
        matchingIndexes = new ArrayList<>();
        textLayers = new ArrayList<>();
        textOpacity = 255;
        shadowEnabled = false;
        underlineEnabled = false;
        // Layer selection starts at 1, not 0.
        selectedLayer = 1;
        currentStyle = "Normal";
        selectedFontName = "myjasonDAta";
        new SimpleDateFormat("yyyyMMdd hh:mm:ss", Locale.getDefault());
        bgDrawables = new ArrayList<>();
        bgColorValue = 0;
        // The default shadow color is opaque black (0xFF000000).
        shadowColorValue = -16777216;
        colorIndexExtraKey = "color";
        alphaExtraKey = "visiPosition";
        typeExtraKey = "way";
        // The no-argument Handler binds to the looper of the thread that constructs the activity.
        handler = new Handler();
        nextViewId = 0;
        currentEditId = 0;
        pendingTextEdit = false;
        columnCount = 3;
        selectedStickerIndex = 0;
        pickTarget = 0;
        isEditing = false;
        filterCallback = null;
        cropMode = false;
        // The panels are reset before the editor refresh, so the refresh sees the default panel
        // layout.
        checkRunnable = new Runnable() {
            @Override
            public void run() {
                MainActivity.this.resetToDefaultPanel();
                MainActivity.callRefreshEditor(MainActivity.this);
            }
        };
        insetValue = 50;
        radiusValue = 60;
        spaceValue = 10;
    }

    public static void callRefreshEditor(MainActivity activity) {
        activity.refreshEditor();
    }

    public static ImageView getPreviewImage(MainActivity activity) {
        return activity.previewImage;
    }

    public static void callHandleSelection(MainActivity activity, int value) {
        activity.handleSelection(value);
    }

    public static void callSetActiveSticker(MainActivity activity, StickerView sticker) {
        activity.setActiveSticker(sticker);
    }

    public static StickerView getCurrentSticker(MainActivity activity) {
        return activity.currentSticker;
    }

    /**
     * Returns the sticker it stored, so the call can be used inside an expression.
     */
    public static StickerView setCurrentSticker(MainActivity activity, StickerView sticker) {
        activity.currentSticker = sticker;
        return sticker;
    }

    public static void callApplyStickerTransform(MainActivity activity, float value, int first, int second, int third, int fourth) {
        activity.applyStickerTransform(value, first, second, third, fourth);
    }

    /**
     * Taken from the system-wide Resources rather than this activity's resources.
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public final void loadFrameAssets() {
        // The work runs on the io scheduler, so frameItems is filled off the main thread. The
        // emitted empty list is not used by the observer.
        RxObservable.just("")
                .flatMap(input -> {
                    try {

                        // Only the number of entries in "proflieframes" is used. The loop builds
                        // the paths Frame_0.png through Frame_(n-1).png, so the files must be
                        // named by consecutive index starting at 0.
                        String[] names = getAssets().list("proflieframes");
                        // The list is cleared only after list() succeeds. If list() throws an
                        // IOException, the previous frameItems stay as they were.
                        frameItems.clear();

                        for (int i = 0; i <= names.length - 1; i++) {
                            LayerItem layerItem = new LayerItem();
                            layerItem.imagePath = "proflieframes/Frame_" + i + ".png";
                            frameItems.add(layerItem);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return RxObservable.of(new ArrayList<>());
                })
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxAndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onSubscribe(RxDisposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                });
    }

    public final void loadShapeAssets() {
        RxObservable.just("")
                .flatMap(input -> {
                    try {

                        // Same rule as the frames: only the entry count of "shapestickers" is
                        // used, and the files must be named Shapes_0.png upward with no gaps.
                        String[] names = getAssets().list("shapestickers");
                        // Clearing happens after a successful listing, so a failed listing keeps
                        // the old shapeItems.
                        shapeItems.clear();

                        for (int i = 0; i <= names.length - 1; i++) {
                            LayerItem layerItem = new LayerItem();
                            layerItem.imagePath = "shapestickers/Shapes_" + i + ".png";
                            shapeItems.add(layerItem);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return RxObservable.of(new ArrayList<>());
                })
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxAndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onSubscribe(RxDisposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                });
    }

    // Picks the base frame size from the first letter of the frame type and scales it to fit the screen.
    public ArrayList<Integer> setSelectedImage(String str, int i) {
        try {
            char sizeType = 0;
            // A null or empty str throws here and the method returns null. If no earlier call set
            // baseWidth, it is still 0, the division below throws, and the method also returns
            // null.
            String substring = str.substring(0, 1);
            // The switch tests the hash of the first character and then confirms it with equals(),
            // so only "p", "s" and "b" select a size. Any other letter leaves sizeType at 65535,
            // and no branch below changes baseWidth or baseHeight.
            switch (substring.hashCode()) {
                case 98:
                    if (substring.equals("b")) {
                        sizeType = 2;
                        break;
                    }
                    sizeType = 65535;
                    break;
                case 112:
                    if (substring.equals("p")) {
                        sizeType = 0;
                        break;
                    }
                    sizeType = 65535;
                    break;
                case 115:
                    if (substring.equals("s")) {
                        sizeType = 1;
                        break;
                    }
                    sizeType = 65535;
                    break;
                default:
                    sizeType = 65535;
                    break;
            }
            if (sizeType == 0) {
                baseWidth = 960;
                baseHeight = 640;
            } else if (sizeType == 1) {
                baseWidth = 640;
                baseHeight = 640;
            } else if (sizeType == 2) {
                baseWidth = 650;
                baseHeight = 850;
            }
            // The space left for the frame shrinks with i: 165 px of height and 15 px of width per
            // step. For example, a 1920 px screen with i = 2 leaves 1590 px.
            int screenHeight = getScreenHeight() - i * 165;
            int screenWidth = getScreenWidth() - (i * 15);
            // pageIndex is a percentage of the base size. For example, 1590 * 100 / 960 = 165 with
            // the "p" sizes, because integer division truncates 165.6.
            pageIndex = (screenHeight * 100) / baseWidth;
            Log.i("frameHeight", " 1 : " + pageIndex);
            calculateFrameSize();
            if (lastPickedPosition > screenHeight) {
                pageIndex = (screenHeight * 100) / baseWidth;
                Log.i("frameHeight", " 2 : " + pageIndex);
                calculateFrameSize();
            } else if (lastTab > screenWidth) {
                pageIndex = (screenWidth * 100) / baseHeight;
                Log.i("frameHeight", " 3 : " + pageIndex);
                calculateFrameSize();
            }
            // The list order is fixed: lastTab first, then lastPickedPosition. Callers read the
            // two values by position.
            ArrayList<Integer> arrayList = new ArrayList<>();
            arrayList.add(Integer.valueOf(lastTab));
            arrayList.add(Integer.valueOf(lastPickedPosition));
            return arrayList;
        } catch (Exception unused) {
            return null;
        }
    }


    /**
     * A color value of 0 is ignored entirely, so fully transparent black can never be applied
     * through this method. str chooses the target. An unknown str changes nothing, and any
     * exception is swallowed.
     */
    public void applyColorToText(int i, String str, int i2) {
        if (i != 0) {
            try {
                if (str.equals("txtShadow")) {
                    if (activeTextView != null) {
                        activeTextView.setBorderVisibility(true);
                        activeTextView.setTextShadowColor(i);
                        // A shadow color with a shadow size of 0 would not show, so the seek bar
                        // is raised to 5 first.
                        if (shadowSeekBar.getProgress() == 0) {
                            shadowSeekBar.setProgress(5);
                        }
                        shadowColorPicker.setColorSelected(false);
                        shadowColorValue = i;
                    }
                } else if (str.equals("txtBg")) {
                    if (activeTextView != null) {
                        activeTextView.setBorderVisibility(true);
                        activeTextView.setBgColor(i);
                        // A background color at alpha 0 would be invisible, so the seek bar is
                        // raised to 127, about half of 255. The alpha is applied after that, so it
                        // uses the raised value.
                        if (alphaSeekBar.getProgress() == 0) {
                            alphaSeekBar.setProgress(127);
                        }
                        activeTextView.setBgAlpha(alphaSeekBar.getProgress());
                        backgroundAdapter.setSelection(500);
                        bgColorPicker.setColorSelected(false);
                        bgColorValue = i;
                    }
                } else if (str.equals("txtColor")){
                       if (activeTextView != null) {
                        activeTextView.setBorderVisibility(true);
                        activeTextView.setTextColor(i);
                           // The texture is cleared when a plain color is chosen, because the
                           // texture and the plain color are not kept together on the view.
                           activeTextView.clearTexture();
                        if (alphaSeekBar.getProgress() == 0) {
                            alphaSeekBar.setProgress(127);
                        }
                        activeTextView.setBgAlpha(alphaSeekBar.getProgress());
                        strokeHelper.setSelection(1000);
                        textColorPicker.setColorSelected(false);
                        bgColorValue = i;
                    }
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Every step is in one try block. If an earlier view is null and throws, all later panels are
     * left in their current state and optionsPanel is not opened.
     */
    public void resetToDefaultPanel() {
        try {
            hideAllBorders(true);
            effectPanel.setVisibility(View.VISIBLE);
            layoutHideAnim(bottomBar);
            layoutHideAnim(textPanel);
            layoutHideAnim(brushPanel);
            layoutHideAnim(textPanel2);
            layoutHideAnim(alignPanel2);
            layoutHideAnim(frameListLayout);
            layoutHideAnim(shapeListLayout);
            layoutOpenAnim(optionsPanel);
            placeholderAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }

    /**
     * textContent is reset before the font lookup. If defaultFonts is null or empty, the exception
     * skips the opacity, alignment, color, underline and shadow resets, but the text is already
     * "Hello!".
     */
    public final void resetTextDefaults() {
        try {
            textContent = "Hello!";
            fontSelection[1] = defaultFonts[0];
            textOpacity = 255;
            textAlignment = Layout.Alignment.ALIGN_CENTER;
            // -16777216 is 0xFF000000, opaque black.
            textColor = -16777216;
            underlineEnabled = false;
            shadowEnabled = false;
        } catch (Exception ignored) {
        }
    }

    /**
     * Only StickerTextView children lose their border. Other stickers in the container keep
     * theirs.
     */
    public void clearTextBorders() {
        try {
            int count = stickerContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = stickerContainer.getChildAt(i);
                if (child instanceof StickerTextView) {
                    ((StickerTextView) child).setBorderVisibility(false);
                }
            }
        } catch (Exception ignored) {
        }
    }


    public final void applyStyleToTextItem(TextItem item, String style) {
        try {
            Log.d("aaaa", "" + item.getLabel());
            // The box size comes from the line count and the character count. For example, if
            // countLines returns 1 for the 6-character "Hello!", width is 1 * 30 + 50 = 80 and
            // height is 6 * 22 + 50 = 182.
            int width = ((countLines(textContent) * 30) + 50);
            int height = 0;
            if (countLines(textContent) > 1) {
                // Multi-line text uses 3.5 px per character instead of 22 px, so a 40-character
                // two-line text is 40 * 3.5 + 50 = 190 px high.
                height = (int) (((textContent.length() * 3.5f)) + 50);
            } else {
                height = (int) ((textContent.length() * 22)) + 50;
            }

            item.setWidth(width);
            item.setHeight(height);
            item.setBackgroundDrawable(ContextColors.getDrawable(getApplicationContext(), com.sjh.profilephotomaker.R.drawable.sticker_transparent_background));
            item.setText(textContent);
            item.setAlignment(textAlignment);
            // textOpacity runs from 0 to 255, and 255 is the fully opaque default.
            item.setOpacity(textOpacity);
            item.setStyle(style);

            if (shadowEnabled) {
                item.enableShadow();
            } else {
                item.disableShadow();
            }

            if (underlineEnabled) {
                item.enableUnderline();
            } else {
                item.disableUnderline();
            }

            // fontSelection[1] is the asset path of the font, and fontSelection[0] must parse as a
            // Typeface style int (0 normal, 1 bold, 2 italic, 3 bold italic). fontSelection[0]
            // starts out null, so parseInt throws until it is set. In that case the setters above
            // have already run, but setTypeface, setTextColor and apply() are skipped.
            Typeface typeface = Typeface.create(
                    Typeface.createFromAsset(getApplicationContext().getAssets(), fontSelection[1]),
                    Integer.parseInt(fontSelection[0])
            );

            item.setTypeface(typeface, fontSelection[1]);
            item.setTextColor(textColor);
            item.apply();
        } catch (Exception ignored) {
        }
    }


    /**
     * Only panels that are VISIBLE are set to GONE. A panel that is INVISIBLE stays INVISIBLE.
     */
    public void hideBottomPanels() {
        try {
            if (effectPanel.getVisibility() == View.VISIBLE) {
                effectPanel.setVisibility(View.GONE);
            }
            if (canvasPanel2.getVisibility() == View.VISIBLE) {
                canvasPanel2.setVisibility(View.GONE);
            }
            if (borderLayout.getVisibility() == View.VISIBLE) {
                borderLayout.setVisibility(View.GONE);
            }
            if (backgroundLayout.getVisibility() == View.VISIBLE) {
                backgroundLayout.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }
}
