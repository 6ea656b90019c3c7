package com.myproject.profilephoto.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.myproject.profilephoto.MaskImageView.EditingMaskImageView;
import com.myproject.profilephoto.colorpicker.LineColorPicker;
import com.myproject.profilephoto.slidingtabs.SlidingTabLayout;
import com.myproject.profilephoto.utils.ProfilePhotoApplication;
import com.sjh.profilephotomaker.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

import unnamed.ActivityResultHelper;
import unnamed.AdHelper;
import unnamed.AdManager;
import unnamed.BaseActivity;
import unnamed.BitmapLoader;
import unnamed.ColorChangeListener;
import unnamed.ColorPickerDialog;
import unnamed.ColorSelector;
import unnamed.ComponentInfo;
import unnamed.EditorState;
import unnamed.FilterCallback;
import unnamed.FilterManager;
import unnamed.FrameAdapter;
import unnamed.FrameOverlayView;
import unnamed.ImageSaver;
import unnamed.ImageUtils;
import unnamed.LayerItem;
import unnamed.LoadingHelper;
import unnamed.OptionListener;
import unnamed.PhotoFragment;
import unnamed.PrefsStore;
import unnamed.ResizeAnimation;
import unnamed.ShadowLayout;
import unnamed.ShapeAdapter;
import unnamed.ShapeConfig;
import unnamed.StickerFrameController;
import unnamed.StickerTextView;
import unnamed.StickerView;
import unnamed.TextChangeListener;
import unnamed.TextInfo;
import unnamed.TextItem;
import unnamed.TextureSelector;

/**
 * Editor screen for the photo canvas. Text and image stickers with their handles live in
 * stickerContainer, canvas layers live in canvasLayer, and option panels slide in and out around
 * the canvas.
 *
 * The activity is itself the listener for clicks, seek bars, filters, stickers, options and text
 * changes, so every control wired in initViews reports back to this one instance.
 *
 * Editor screen for the canvas, frame overlays and text stickers. Results come back for a color
 * (611), a picked image (1) and the text editor (711).
 *
 * Editor screen that hosts the listeners for stickers, text layers, filters and panels. Every
 * click in it goes through onClick, which dispatches on the view id.
 *
 * Editor screen for a multi-image profile photo. It lays out the chosen images in a shape, draws a
 * frame and shadow around them, and lets the user edit text stickers.
 *
 * Editor screen that holds stickers, text stickers and mask images. Results from MaskActivity and
 * CutimagesActivity arrive through their static fields and flags, which onResume reads and resets.
 *
 * Editor screen that places stickers, text and backgrounds on a canvas and receives callbacks from
 * seek bars, stickers, filters and option panels.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, FilterCallback.Listener, StickerTextView.StickerCallback, OptionListener.Listener, StickerView.StickerListener, TextChangeListener.Callback {
    public RelativeLayout bottomPanel;
    public SeekBar borderWidthSeekBar;
    public ImageView closeIcon;
    /**
     * The image sticker that the flip, rotate, delete and opacity controls act on. It is set
     * whenever a sticker is added or tapped, and the flip and opacity listeners read it at click
     * time through getCurrentSticker, so they always follow the latest selection.
     */
    public StickerView activeSticker;
    /**
     * Canvas width in pixels for the current crop ratio. onCreate sets it to canvasSize and
     * resizeCanvas rewrites it; new stickers are centred on half of it, and resizeStickers scales
     * positions by the ratio of old to new value.
     */
    public int canvasWidth;
    public RelativeLayout filtersLayout;
    public ImageView shadowColorButton;
    /**
     * Text sticker that was last created or tapped. openTextEditor2 sends its TextInfo to
     * TextActivity, and a 711 result with pendingTextEdit set writes the new text back into it.
     */
    public StickerTextView activeTextView;
    public int canvasHeight;
    public View dividerView;
    public ImageView bgColorDialogButton;
    public ImageView shadowIcon;
    public RelativeLayout underlineTextLayout;
    /**
     * Shows the chosen frame overlay asset. A frame list click on item 0 hides it, and
     * applyCornerBackground hides it whenever the drawn border is shown instead.
     */
    public ImageView previewImage;
    public RelativeLayout boldTextLayout;
    public ImageView underlineIcon;
    public RelativeLayout bgColorPanel;
    public RelativeLayout colorPanel;
    public RelativeLayout colorOpacityPanel;
    public EditorState editorState;
    public Animation openAnimation;
    public RelativeLayout keyboardLayout;
    public RelativeLayout headerBar;
    public SeekBar radiusSeekBar;
    /**
     * Base frame width chosen from the frame type letter in getLayoutDimensions; with baseHeight
     * and the pageIndex percentage it gives the scaled sizes held in lastPickedPosition and
     * lastTab.
     */
    public int baseWidth;
    public RelativeLayout bgPanel;
    public ProgressBar stickerProgressBar;
    public SeekBar spaceSeekBar;
    public RelativeLayout effectPanel;
    public int baseHeight;
    public RelativeLayout backLayout;
    /**
     * Index into colorHexValues and into the three drawable lists built from it; it drives the
     * border stroke colour and the canvas colour. A texture pick sets it to the colour that
     * bgIndexes pairs with that texture.
     */
    public int selectedColorIndex;
    public SeekBar insetSeekBar;
    public RelativeLayout frameListLayout;
    /**
     * Scaled height from computeScaledSizes, baseWidth * pageIndex / 100; getLayoutDimensions
     * returns it as the second element, which initViews uses as canvasLayout's height.
     */
    public int lastPickedPosition;
    public RelativeLayout colorTab;
    public SeekBar dashSeekBar;
    public RelativeLayout shapeListLayout;
    /**
     * Scaled width from computeScaledSizes, pageIndex * baseHeight / 100; getLayoutDimensions
     * returns it as the first element, which initViews uses as canvasLayout's width.
     */
    public int lastTab;
    public RelativeLayout insetLayout;
    public PlaceholderAdapter placeholderAdapter;
    public RelativeLayout bottomBar;
    /**
     * Scale percentage applied to the base frame size; 161 means 161 percent, computed from the
     * free screen space in getLayoutDimensions.
     */
    public int pageIndex;
    public ImageView alignLeftIcon;
    public CropModeAdapter cropModeAdapter;
    public RelativeLayout backgroundLayout;
    public ArrayList<float[]> colorMatrices;
    public ImageView alignCenterIcon;
    public RecyclerView colorList;
    public RelativeLayout addNewTab;
    /**
     * Mask asset names of the current shape, one per cell, at the same positions as maskRects. A
     * first entry of "0" means the shape has no masks, and every cell then gets the rounded,
     * shadowed style and the radius and shadow controls are shown.
     */
    public ArrayList<String> assetPaths;
    public ImageView alignRightIcon;
    public RecyclerView effectList;
    public RelativeLayout optionsPanel;
    public ImageView toolUnderline;
    /**
     * Text texture list; a pick clears the text colour picker's selection and applies the texture
     * to each bordered text sticker through setTextureOnSelected.
     */
    public TextureSelector textureAdapter;
    public ArrayList<Drawable> frameDrawables;
    public RelativeLayout doneTab;
    public RecyclerView textStyleList;
    /**
     * Text background list; a pick clears the background colour picker's selection and applies the
     * asset to each bordered text sticker through setBackgroundOnSelected.
     */
    public ColorSelector backgroundAdapter;
    /**
     * Draws the rounded, dashed GradientDrawable border built by applyCornerBackground. A frame
     * list click hides it, and applyCornerBackground shows it while hiding previewImage.
     */
    public View cornerBgView;
    public LinearLayout buttonLayout;
    public LineColorPicker textColorPicker;
    public LinearLayout addPanel;
    public RelativeLayout adjustPanel;
    public LineColorPicker bgColorPicker;
    public RelativeLayout borderLayout;
    public RelativeLayout effectOptionsPanel;
    public RelativeLayout canvasPanel;
    public LineColorPicker shadowColorPicker;
    public FrameLayout canvasHolder;
    public RelativeLayout fontStyleTab;
    public RelativeLayout textTypeTab;
    /**
     * Count of shapes in ShapeConfig whose cell count equals the number of images, incremented
     * alongside matchingIndexes in onCreate.
     */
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
    /**
     * Canvas background list in resource mode, showing every entry of bgResIds; its clicks also
     * refresh it to move the selection mark.
     */
    public BackgroundAdapter bgTextureAdapter;
    public SeekBar opacitySeekBar;
    public LinearLayout colorOptionsLayout;
    public SlidingTabLayout tabLayout;
    public BackgroundAdapter solidBgAdapter;
    public RecyclerView frameRecycler;
    public LinearLayout premiumLayout;
    public ViewPager viewPager;
    public FontAdapter fontListAdapter;
    public ImageView alignCenter;
    public RelativeLayout alignPanel2;
    public ImageView italicStyleIcon;
    public ImageView normalStyleIcon;
    public ImageView textColorDialogButton;
    public RelativeLayout doneFrameLayout;
    public RecyclerView bgColorRecycler;
    public ImageView shadowColorDialogButton;
    public ImageView boldStyleIcon;
    public TextView titleText;
    public FrameAdapter frameAdapter;
    public ImageView boldItalicStyleIcon;
    public ImageView stickDoneImage;
    public ImageView stickDeleteImage;
    public RecyclerView paletteRecycler;
    public ImageView bgCloseImage;
    public ImageView borderCloseImage;
    /**
     * Display density truncated to an int, so 2.75 becomes 2; getLayoutDimensions subtracts 165 px
     * of height and 15 px of width for each unit of it.
     */
    public int densityFactor;
    public ImageView flipHorizontalImage;
    public ImageView flipVerticalImage;
    public LinearLayout filterToolsLayout;
    public RelativeLayout doneShapeLayout;
    public ImageView hideButton;
    public RelativeLayout brushPanel;
    public TextView labelText;
    public RelativeLayout fontStyleLayout;
    /**
     * Last canvas capture sent to ColorPickActivity through a saved file. Each of the three
     * colour-from-image buttons replaces it, and onDestroy recycles whichever one is left.
     */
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
    public ColorAdapter colorAdapter;
    public RecyclerView textureRecycler;
    public SeekBar borderSeekBar;
    public SeekBar alphaSeekBar;
    public SeekBar shadowSeekBar2;
    // Sticker
    public RelativeLayout stickerContainer;
    /**
     * Font asset paths from the FontFamily array. Entry 0 is the fallback whenever fontName is
     * null, and FontAdapter reads this and fontDisplayNames by the same position, so both arrays
     * must have matching order.
     */
    public String[] defaultFonts;
    /**
     * Applies photo filters to a cell; the filter button passes the first cell, its original
     * bitmap and its stored filter position.
     */
    public FilterManager filterManager;
    public boolean hasSelection;
    public RelativeLayout boldStyle;
    public LinearLayout toolsLayout;
    public RelativeLayout italicStyle;
    public LinearLayout seekBarLayout;
    /**
     * Position of the chosen canvas texture in bgResIds; 0 means no texture. resizeCanvas only
     * resizes canvasBg when this is not 0, and the texture list marks this position as selected.
     */
    public int backgroundMode;
    public TextView saveText;
    public LinearLayout shadowOptionsLayout;
    public int lastColor;
    public SeekBar textShadowSeekBar;
    public ImageView alignRightTextImage;
    /**
     * Unregistered in onPause only while networkCallbackRegistered is true, and the flag is
     * cleared afterwards, so the callback is never unregistered twice.
     */
    public ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Source of every shape: shapeRects holds each shape's relative cell rects and shapeNames its
     * mask names, both at the same index.
     */
    public ShapeConfig shapeConfig;
    public SeekBar strokeSeekBar;
    public ImageView textColorButton;
    /**
     * Launcher behind pickImage; the gallery option passes a callback that puts the chosen picture
     * into the first cell.
     */
    public final ActivityResultHelper<Intent, ActivityResult> imagePickerLauncher = ActivityResultHelper.register(this);
    /**
     * One EditingMaskImageView per cell in the order loadMaskImages emits the images, so index i
     * pairs with maskRects.get(i), assetPaths.get(i) and imagePaths.get(i).
     */
    public ArrayList<EditingMaskImageView> maskImageViews = new ArrayList<>();
    /**
     * Crop ratio chosen in the crop mode list: resizeCanvas treats 0 as square, 1 as 3:4 and 2 as
     * 4:3, and CropModeAdapter tints the item at this position.
     */
    public int maskLayerIndex = 0;
    /**
     * Colour drawables built by loadColorDrawables from colorHexValues; bgDrawables and
     * canvasDrawables get their own instances of the same colours, so positions line up across all
     * three lists.
     */
    public ArrayList<Drawable> colorDrawables = new ArrayList<>();
    public ArrayList<Drawable> pageDrawables = new ArrayList<>();
    /**
     * Starts centered. The align cases overwrite it, and the next applyStyleToTextItem call reapplies
     * it.
     */
    public Layout.Alignment textAlignment = Layout.Alignment.ALIGN_CENTER;
    /**
     * -16777216 is 0xFF000000, opaque black as an ARGB int. A solid colour pick overwrites it and
     * a texture pick sets it to 0.
     */
    public int textColor = -16777216;
    /**
     * Element 0 holds a Typeface style constant as text, which applyStyleToTextItem parses with
     * Integer.parseInt, and element 1 holds the font asset path. Element 0 stays null until a
     * style button is pressed.
     */
    public String[] fontSelection = new String[2];
    /**
     * Sticker category paths parsed from the stored list, paired by position with the counts in
     * fileNames; a tab title is the text after the first underscore of its path.
     */
    public ArrayList<String> stickerPaths = new ArrayList<>();
    public ArrayList<String> fileNames = new ArrayList<>();
    public int selectedPosition;
    public EditingMaskImageView activeMaskImage;
    public View borderView;
    /**
     * Pixels taken off each cell's width and height, half on each side, and the extra inset
     * between canvasFrame and the inner canvasLayout and freeLayout. The border seek bar sets it
     * on release and sbInset on every change.
     */
    public int borderPadding;
    public float currentRotation;
    public ArrayList<String> stickerNames;
    public ArrayList<LayerItem> frameItems;
    public ArrayList<LayerItem> shapeItems;
    public int[] bgResIds;
    public int[] bgIndexes;
    public String[] colorHexValues;
    public String[] paletteColors;
    public String[] textBgNames;
    public String[] textureStyleNames;
    /**
     * Indexes into shapeConfig of the shapes whose cell count equals the number of images;
     * onCreate takes the first one as the default shape.
     */
    public ArrayList<Integer> matchingIndexes;
    /**
     * Text items of the text stickers in creation order; selectedLayer is a 1-based position into
     * this list.
     */
    public ArrayList<TextItem> textLayers;
    /**
     * Text opacity on a 0..255 scale; the text opacity seek bar maps its progress into it with
     * progress * 255 / 100.
     */
    public int textOpacity;
    public boolean shadowEnabled;
    public boolean underlineEnabled;
    /**
     * 1-based position in textLayers of the text being styled. The style, alignment, shadow and
     * underline buttons all read textLayers.get(selectedLayer - 1).
     */
    public int selectedLayer;
    public String currentStyle;
    public String selectedFontName;
    public ArrayList<Drawable> bgDrawables;
    /**
     * Last background colour given to a text sticker; it seeds the colour dialog and
     * ColorPickActivity, and a background asset pick resets it to 0.
     */
    public int bgColorValue;
    /**
     * Last shadow colour given to a text sticker; it seeds the shadow colour dialog and
     * ColorPickActivity.
     */
    public int shadowColorValue;
    /**
     * Extra keys sent to ColorPickActivity. For request 611, onActivityResult reads "color" and
     * "way" back, so these values and the keys read there must stay the same.
     */
    public String colorExtraKey;
    public String alphaExtraKey;
    public String typeExtraKey;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the activity; onCreate posts checkRunnable through it.
     */
    public Handler handler;
    /**
     * Id for the next image sticker; every add uses it and then increments it, so sticker ids stay
     * distinct within this screen.
     */
    public int nextViewId;
    public int currentEditId;
    /**
     * True while TextActivity is editing an existing text sticker. openTextEditor2 sets it and a
     * RESULT_OK for request 711 clears it; while it is true the result updates activeTextView
     * instead of adding a sticker.
     */
    public boolean pendingTextEdit;
    public int columnCount;
    public int selectedStickerIndex;
    /**
     * Set to 1 by the shape image sticker option before the gallery opens; onActivityResult
     * forwards a picked image to MaskActivity only when it is 1.
     */
    public int pickTarget;
    public boolean isEditing;
    public FilterCallback filterCallback;
    /**
     * While true, the crop list rescales canvasLayer stickers instead of relaying out the cells,
     * and the border tab is greyed out. onCreate sets it to false.
     */
    public boolean cropMode;
    public Runnable checkRunnable;
    /**
     * Stroke width of the drawn border; together with dashWidth and shadowOffsetY it is passed to
     * applyCornerBackground, where shadowOffsetY becomes the dash gap.
     */
    public int borderWidth;
    public int dashWidth;
    public int shadowOffsetY;
    public RelativeLayout canvasLayout;
    public int tprogress;
    public RelativeLayout topPanel;
    /**
     * Relative cell rects of the current shape, each {left, top, width, height}. applyMaskLayouts
     * copies each rect before converting it to pixels, so these stay relative across relayouts.
     */
    public ArrayList<float[]> maskRects;
    public RelativeLayout controlPanel;
    public FrameLayout canvasFrame;
    public RelativeLayout bgPanel2;
    public RelativeLayout warp_layout;
    public RelativeLayout fontstyle_layout;
    public RelativeLayout insideLayoutbg;
    public RelativeLayout shadow_color_layout;
    public RelativeLayout cropRatioLayout;
    public TextView titleTextView;
    public ImageView validateIcon;
    public TextView fileNameTextView;
    public RecyclerView backgroundListView;
    public LinearLayout adLayout;
    public SeekBar textAlphaSeekBar;
    public LinearLayout radiusSeekLayout;
    public LinearLayout shadowSeekLayout;
    /**
     * Shadow strength from the shadow seek bar (0..30); applyShadows and applyMaskLayouts use a
     * quarter of it as the shadow offset.
     */
    public int shadowLevel = 0;
    public ArrayList<Drawable> finalbg = new ArrayList<>();
    /**
     * Set to 1 whenever a panel is opened through layoutOpen or layoutOpenAnim.
     * Only 0 and 1 appear here. The parent tap resets 1 back to 0 after hiding every editing
     * panel.
     */
    public int editMode;
    /**
     * Corner radius in pixels from the radius seek bar (0..100); cells are rounded by this value
     * and their shadow layouts by 10 more.
     */
    public float cornerRadius;
    /**
     * Screen width in pixels; it is the longest canvas side for every crop ratio.
     */
    public int canvasSize;
    /**
     * Slide animations loaded in onCreate; layoutHide, layoutHideAnim, layoutOpen and
     * layoutOpenAnim start them, so they must be loaded before any panel opens or closes.
     */
    public Animation hideAnimation;
    public RelativeLayout canvasBg;
    public ImageView closeButton;
    public ImageView headerIcon;
    public LinearLayout opacityPanel;
    public RelativeLayout stickerPanel;
    public RecyclerView stickerRecycler;
    public SeekBar sizeSeekBar;
    public ArrayList<Drawable> drawables = new ArrayList<>();
    public LinearLayout colorPanel2;
    public SeekBar opacitySeekBar2;
    /**
     * Preferences that hold the sticker catalogue address and list, the quality setting read by
     * loadMaskImages, and the editor mode read in onCreate.
     */
    public PrefsStore prefStore;
    public RelativeLayout bottomPanel2;
    public ImageView backgroundColorButton;
    public RelativeLayout shapeLayout;
    /**
     * Manages the border of a sticker placed in canvasLayer; onEditClick and onTouchDown attach it
     * to the sticker the bottom bar is editing.
     */
    public StickerFrameController borderController;
    public SeekBar shadowSeekBar;
    public RelativeLayout effectPanel2;
    public RecyclerView fontList;
    public ImageView iconTextTab;
    public ImageView fontStyleImage;
    public ImageView iconOpacityTab;
    public ImageView fontColorImage;
    public RecyclerView colorList2;
    public ImageView rotateStickerImage;
    /**
     * Seek bars for the drawn border: stroke width, inset, dash length and dash gap. Each one
     * reports to this activity's onProgressChanged.
     */
    public SeekBar sbFrameBorder, sbFrameInset, sbDash, sbSpace;
    public int firstIndex;
    public int secondIndex;
    public ArrayList<Drawable> canvasDrawables = new ArrayList<>();
    /**
     * Screen height minus the navigation bar height from getNavigationBarHeight.
     */
    public int usableScreenHeight;
    /**
     * The mask view most recently built in loadMaskImages.
     */
    public EditingMaskImageView activeView;
    public ArrayList<String> assetNames;
    public RelativeLayout appToolbar;
    public FrameLayout adContainer;
    public AdManager adManager;
    public RelativeLayout frameBorderPanel;
    public RelativeLayout fontColorPanel;
    public RelativeLayout frameBottomPanel;
    public String[] fontDisplayNames;
    /**
     * Image paths from the "imageArrayList" extra; their count selects the matching shapes, and
     * loadMaskImages loads one bitmap per cell from the first entries.
     */
    public ArrayList<String> imagePaths;
    public boolean networkCallbackRegistered;
    /**
     * Unregistered in onDestroy when it is set.
     */
    public FilterCallback networkReceiver;
    public int originalTextSize;
    public ArrayList<String> itemNames;
    public RelativeLayout gridLayout;
    public String currentPath;
    public ImageView completedButton;
    public RelativeLayout editLayout;
    public String[] textArray;
    public int currentState;
    public ArrayList<String> nameList;
    public RelativeLayout secondaryPanel;
    public RelativeLayout borderPanel;
    public ImageView colorIndicator;
    public TextView hintText;
    public RecyclerView emojiRecycler;
    public String selectedItemName;

    /**
     * getItemCount always returns 0, so RecyclerView never calls onCreateViewHolder or
     * onBindViewHolder on this adapter.
     * This inner class is non-static, so any subclass instance keeps a reference to the enclosing
     * activity.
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

    /**
     * Fills lookup tables and defaults only; no view is touched here because the layout exists
     * only after setContentView in onCreate.
     */
    public MainActivity() {
        new ArrayList<>();
        new ArrayList<>();
        selectedPosition = 0;
        activeMaskImage = null;
        borderView = null;
        // Default inset per cell, matched by the border seek bar's starting progress in onCreate.
        borderPadding = 20;
        currentRotation = 0.0F;
        stickerNames = new ArrayList<>();
        frameItems = new ArrayList<>();
        shapeItems = new ArrayList<>();
        // Entry 0 is no_textur. Its matching entry in bgIndexes is 0.
        bgResIds = new int[]{com.sjh.profilephotomaker.R.drawable.no_textur, com.sjh.profilephotomaker.R.drawable.textur1,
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
        // bgIndexes has 39 entries, the same count as bgResIds (no_textur plus 19 textur
        // and 19 t_textur drawables). Keep both arrays the same length when adding or removing a
        // texture.
        bgIndexes = new int[]{0, 6, 13, 20, 27, 34, 41, 48, 55, 60, 55, 48, 41, 34, 27, 20, 13, 6, 13, 20, 27, 34, 41, 48, 55,
                60, 55, 48, 41, 34, 27, 20, 13, 6, 13, 20, 27, 34, 41};
        // Border and canvas colours. selectedColorIndex and every bgIndexes entry index into this
        // array and into bgDrawables, canvasDrawables and colorDrawables, which loadColorDrawables
        // builds from it in the same order; the largest bgIndexes entry is 60, which stays inside
        // it.
        colorHexValues = new String[]{"#E96F6F", "#E65656", "#E23A3A", "#DB2121", "#C01D1D", "#A51919", "#E96FC5", "#E656BA",
                "#E23AAF", "#DB21A3", "#C01D8F", "#A5197B", "#6F75E9", "#565DE6", "#3A43E2", "#212ADB", "#1D25C0",
                "#1920A5", "#6FE8E9", "#56E3E6", "#3ADFE2", "#21D8DB", "#1DBDC0", "#19A2A5", "#86E96F", "#70E656",
                "#59E23A", "#43DB21", "#3BC01D", "#32A519", "#A8E96F", "#99E656", "#88E23A", "#78DB21", "#69C01D",
                "#5AA519", "#E9D66F", "#E6D056", "#E2C83A", "#DBBF21", "#C0A81D", "#A59019", "#E9C56F", "#E6BA56",
                "#E2AF3A", "#DBA321", "#C08F1D", "#A57B19", "#E9A66F", "#E69656", "#E2863A", "#DB7521", "#C0661D",
                "#A55819", "#E9806F", "#E66956", "#E2503A", "#DB3A21", "#C0321D", "#A52B19", "#E9A66F", "#E69656",
                "#E2863A", "#DB7521", "#C0661D", "#A55819", "#FFFFFF", "#DAD7D4", "#C8C3BE", "#B6AFA9", "#A49C94",
                "#92887F", "#7E756B", "#1A1A1C", "#000000"};
        new ArrayList<>();
        // Thirty-four colours shared by the three line pickers for text, text background and text
        // shadow; onCreate preselects entry 5, "#000000", for the background and shadow pickers.
        paletteColors = new String[]{"#ffffff", "#cccccc", "#999999", "#666666", "#333333", "#000000", "#ffee90", "#ffd700",
                "#daa520", "#e1aa24", "#b8860b", "#ccff66", "#adff2f", "#00fa9a", "#00ff7f", "#00ff00", "#32cd32",
                "#3cb371", "#99cccc", "#66cccc", "#339999", "#669999", "#006666", "#336666", "#ffcccc", "#ff9999",
                "#ff6666", "#ff3333", "#ff0033", "#cc0033", "#0084bd", "#1094cc", "#21a8d9", "#4ecbde"};
        // Text background asset names. The background list builds "tt" + (position + 1) on a
        // click, so the names must stay in order from tt1 for a position to reach the right asset.
        textBgNames = new String[]{"tt1", "tt2", "tt3", "tt4", "tt5", "tt6", "tt7", "tt8", "tt9", "tt10", "tt11", "tt12", "tt13",
                "tt14", "tt15", "tt16", "tt17"};
        // Text texture names. The texture list builds "txt" + (position + 1) on a click, so these
        // must stay in order from txt1.
        textureStyleNames = new String[]{"txt1", "txt2", "txt3", "txt4", "txt5", "txt6", "txt7", "txt8", "txt9", "txt10", "txt11",
                "txt12", "txt13", "txt14", "txt15"};
        matchingIndexes = new ArrayList<>();
        textLayers = new ArrayList<>();
        // Fully opaque text on the 0..255 scale.
        textOpacity = 255;
        shadowEnabled = false;
        underlineEnabled = false;
        // 1-based, so the first text item is at index 0 of textLayers.
        selectedLayer = 1;
        currentStyle = "Normal";
        selectedFontName = "myjasonDAta";
        new SimpleDateFormat("yyyyMMdd hh:mm:ss", Locale.getDefault());
        bgDrawables = new ArrayList<>();
        bgColorValue = 0;
        // Opaque black, the same value as Color.BLACK used for new text in openTextEditor.
        shadowColorValue = -16777216;
        colorExtraKey = "color";
        // The "visiPosition" key carries the index from findSelectedChildIndex, not an alpha
        // value.
        alphaExtraKey = "visiPosition";
        typeExtraKey = "way";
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
        // Posted 100 ms after onCreate unless the stored editor mode is the free mode; it brings
        // back the default options panel and redraws the canvas frame.
        checkRunnable = new Runnable() {
            @Override
            public void run() {
                MainActivity.this.resetToDefaultPanel();
                MainActivity.callRefreshEditor(MainActivity.this);
            }
        };
        // Defaults for the drawn border: stroke 50, dash 60, gap 10 pixels.
        borderWidth = 50;
        dashWidth = 60;
        shadowOffsetY = 10;
    }

    /**
     * Static bridges that let anonymous listeners and adapters reach instance members through an
     * explicit activity argument; this one redraws the canvas frame.
     */
    public static void callRefreshEditor(MainActivity activity) {
        activity.invalidateCanvas();
    }

    public static ImageView getPreviewImage(MainActivity activity) {
        return activity.previewImage;
    }

    /**
     * Used by CropModeAdapter while cropMode is on; value is the crop ratio index that
     * resizeStickers passes to resizeCanvas.
     */
    public static void applyCropMode(MainActivity activity, int value) {
        activity.resizeStickers(value);
    }

    /**
     * Stores the sticker as activeSticker and sets editMode to 1.
     */
    public static void callSetActiveSticker(MainActivity activity, StickerView sticker) {
        activity.selectSticker(sticker);
    }

    public static StickerView getCurrentSticker(MainActivity activity) {
        return activity.activeSticker;
    }

    /**
     * Returns the sticker it stores, so callers can use it inline.
     */
    public static StickerView setCurrentSticker(MainActivity activity, StickerView sticker) {
        activity.activeSticker = sticker;
        return sticker;
    }

    /**
     * Arguments in applyCornerBackground's order: radius, stroke width, stroke colour, dash
     * length, dash gap.
     */
    public static void applyBorderStyle(MainActivity activity, float value, int first, int second, int third, int fourth) {
        activity.applyCornerBackground(value, first, second, third, fourth);
    }

    /**
     * Reads the system-level Resources, not this activity's, so the value does not depend on the
     * activity's configuration.
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Fills frameItems on an io thread with one item per file in the proflieframes asset folder.
     * Paths are built from the position, so the files must be named Frame_0.png upward; the
     * listing only supplies the count.
     */
    public final void loadFrameAssets() {
        Observable.just("")
                .flatMap(input -> {
                    try {

                        String[] names = getAssets().list("proflieframes");
                        // Cleared first so a repeat call replaces the list instead of appending to
                        // it.
                        frameItems.clear();

                        for (int i = 0; i <= names.length - 1; i++) {
                            LayerItem layerItem = new LayerItem();
                            layerItem.imagePath = "proflieframes/Frame_" + i + ".png";
                            frameItems.add(layerItem);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Emits nothing; the chain exists for the side effect above, and the observer
                    // below does nothing with events.
                    return Observable.fromIterable(new ArrayList<String>());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                });
    }

    /**
     * Same pattern as loadFrameAssets for the shapestickers folder, building Shapes_0.png upward
     * into shapeItems on an io thread.
     */
    public final void loadShapeAssets() {
        Observable.just("")
                .flatMap(input -> {
                    try {

                        String[] names = getAssets().list("shapestickers");
                        shapeItems.clear();

                        for (int i = 0; i <= names.length - 1; i++) {
                            LayerItem layerItem = new LayerItem();
                            layerItem.imagePath = "shapestickers/Shapes_" + i + ".png";
                            shapeItems.add(layerItem);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return Observable.fromIterable(new ArrayList<String>());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                });
    }

    // Picks the base frame size from the first letter of the frame type and scales it to fit the screen.
    public ArrayList<Integer> getLayoutDimensions(String str, int i) {
        try {
            // Any first letter other than b, p or s gives 65535, the largest char value, which no
            // branch below handles, so baseWidth and baseHeight keep whatever they held before (0
            // on the first call).
            char sizeType = 0;
            String substring = str.substring(0, 1);
            // A string switch written out: the hash codes 98, 112 and 115 are the character codes
            // of "b", "p" and "s", and equals guards against a hash collision.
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
            // The free area shrinks by 165 px of height and 15 px of width per density unit; with
            // densityFactor 3 that is 495 and 45 pixels.
            int screenHeight = getScreenHeight() - i * 165;
            int screenWidth = getScreenWidth() - (i * 15);
            // First fit by height. Example: a 2000 by 1080 pixel screen with densityFactor 3 and
            // type "s" gives screenHeight 1505 and pageIndex 150500 / 640 = 235, so both scaled
            // sides become 1504.
            pageIndex = (screenHeight * 100) / baseWidth;
            Log.i("frameHeight", " 1 : " + pageIndex);
            computeScaledSizes();
            // Refit when a side still overflows. In the example the height 1504 fits inside 1505,
            // but the width 1504 exceeds 1035, so pageIndex becomes 103500 / 640 = 161 and both
            // sides become 1030.
            if (lastPickedPosition > screenHeight) {
                pageIndex = (screenHeight * 100) / baseWidth;
                Log.i("frameHeight", " 2 : " + pageIndex);
                computeScaledSizes();
            } else if (lastTab > screenWidth) {
                pageIndex = (screenWidth * 100) / baseHeight;
                Log.i("frameHeight", " 3 : " + pageIndex);
                computeScaledSizes();
            }
            // Width first, then height; initViews copies them into canvasLayout's layout params in
            // that order.
            ArrayList<Integer> arrayList = new ArrayList<>();
            arrayList.add(Integer.valueOf(lastTab));
            arrayList.add(Integer.valueOf(lastPickedPosition));
            return arrayList;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Applies a colour returned by ColorPickActivity to the active text sticker. The string is the
     * "way" extra that the opening button set: "txtShadow", "txtBg" or "txtColor"; any other value
     * changes nothing. A colour of 0 is ignored entirely, and every branch shows the sticker's
     * border, which is how the other methods recognise the selected text.
     */
    public void applyColorToText(int i, String str, int i2) {
        if (i != 0) {
            try {
                if (str.equals("txtShadow")) {
                    if (activeTextView != null) {
                        activeTextView.setBorderVisibility(true);
                        activeTextView.setTextShadowColor(i);
                        // A zero shadow strength is raised to 5 before the colour is stored;
                        // setProgress also triggers onProgressChanged, which applies that strength
                        // to every bordered text sticker.
                        if (shadowSeekBar2.getProgress() == 0) {
                            shadowSeekBar2.setProgress(5);
                        }
                        shadowColorPicker.setColorSelected(false);
                        shadowColorValue = i;
                    }
                } else if (str.equals("txtBg")) {
                    if (activeTextView != null) {
                        activeTextView.setBorderVisibility(true);
                        activeTextView.setBgColor(i);
                        // A zero background alpha is raised to 127, about half of 255, and the
                        // sticker takes the bar's value, so a new background colour never starts
                        // fully transparent.
                        if (alphaSeekBar.getProgress() == 0) {
                            alphaSeekBar.setProgress(127);
                        }
                        activeTextView.setBgAlpha(alphaSeekBar.getProgress());
                        backgroundAdapter.setSelectedPosition(500);
                        bgColorPicker.setColorSelected(false);
                        bgColorValue = i;
                    }
                } else if (str.equals("txtColor")){
                       if (activeTextView != null) {
                        activeTextView.setBorderVisibility(true);
                        activeTextView.setTextColor(i);
                           // A solid colour replaces any texture on the sticker, and the texture
                           // list and line picker lose their selection marks.
                           activeTextView.clearTexture();
                        textureAdapter.setSelectedPosition(1000);
                        textColorPicker.setColorSelected(false);
                        textColor = i;
                    }
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Returns the screen to its starting layout: all borders off (mask cells included), the frame
     * grid panel shown, every editing panel slid away, and the options panel slid in. Because
     * layoutOpenAnim runs last, the top bar, ad row and canvas end up shifted up when the options
     * panel was closed before.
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
     * Resets the style fields that applyStyleToTextItem reads for a new text. It reads
     * defaultFonts, so it must run after onCreate loads the font array; fontSelection[0], the
     * style, is left as it is.
     */
    public final void resetTextDefaults() {
        try {
            textContent = "Hello!";
            fontSelection[1] = defaultFonts[0];
            textOpacity = 255;
            textAlignment = Layout.Alignment.ALIGN_CENTER;
            textColor = -16777216;
            underlineEnabled = false;
            shadowEnabled = false;
        } catch (Exception ignored) {
        }
    }

    /**
     * Hides the border of every text sticker; image stickers and cells keep theirs. Since a
     * visible border is how the other methods find the selected text sticker, no text sticker
     * counts as selected afterwards.
     */
    public void clearSelection() {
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

    /**
     * Rebuilds a text item from the shared style fields (textContent, textAlignment, textOpacity,
     * shadow and underline flags, fontSelection, textColor) and calls apply. Its size is estimated
     * from the text: width is 30 px per line plus 50; height is 3.5 px per character plus 50 for
     * several lines, or 22 px per character plus 50 for one. "Hi" on one line gives 80 by 94.
     */
    public final void applyStyleToTextItem(TextItem item, String style) {
        try {
            Log.d("aaaa", "" + item.getLabel());
            int width = ((countLines(textContent) * 30) + 50);
            int height = 0;
            if (countLines(textContent) > 1) {
                height = (int) (((textContent.length() * 3.5f)) + 50);
            } else {
                height = (int) ((textContent.length() * 22)) + 50;
            }

            item.setWidth(width);
            item.setHeight(height);
            item.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), com.sjh.profilephotomaker.R.drawable.sticker_transparent_background));
            item.setText(textContent);
            item.setAlignment(textAlignment);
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

            // fontSelection[0] must hold a Typeface style number as text; if it is null or not a
            // number, parseInt throws and the catch skips the typeface, colour and apply steps.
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
     * Hides the frame grid, crop mode, border and background panels without animation and without
     * moving the top bar or changing editMode.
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

    /**
     * Both sides scale by the same pageIndex percentage with integer division, so 640 * 161 / 100
     * gives 1030, not 1030.4.
     */
    public void computeScaledSizes() {
        lastPickedPosition = baseWidth * pageIndex / 100;
        lastTab = pageIndex * baseHeight / 100;
    }

    /**
     * Swaps the image background for a drawn rounded, stroked shape. Selection 0 is set on
     * frameAdapter before the swap, and a null frameAdapter is skipped.
     */
    public final void applyCornerBackground(float radius, int strokeWidth, int strokeColor,
                                            int dashWidth, int dashGap) {
        // The frame list is moved to item 0 so it no longer marks an overlay while the drawn
        // border is shown.
        if (frameAdapter != null) {
            frameAdapter.setSelectedPosition(0);
        }
        previewImage.setVisibility(View.GONE);
        cornerBgView.setVisibility(View.VISIBLE);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        // The last two arguments are dash length and dash gap; GradientDrawable draws a solid
        // stroke when the dash length is 0.
        drawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);

        cornerBgView.setBackground(drawable);
        cornerBgView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Marks editing as active so the back key closes panels first; unlike layoutOpen it opens no
     * panel.
     */
    public final void selectSticker(StickerView newSticker) {
        activeSticker = newSticker;
        editMode = 1;
    }

    /**
     * Starts TextActivity for a new text sticker. The extras describe a 200 dp square centred in
     * stickerContainer with white text, the first font and no background; TextActivity sends the
     * same keys back, and the 711 result adds a sticker because pendingTextEdit is false here.
     */
    public final void openTextEditor() {
        Intent intent = new Intent(this, TextActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Bundle bundle = new Bundle();
        // Centred: half the container side minus half of the 200 dp square.
        bundle.putFloat("X", stickerContainer.getWidth() / 2 - BitmapLoader.dpToPx(this, 100));
        bundle.putFloat("Y", stickerContainer.getHeight() / 2 - BitmapLoader.dpToPx(this, 100));
        bundle.putInt("wi", BitmapLoader.dpToPx(this, 200));
        bundle.putInt("he", BitmapLoader.dpToPx(this, 200));
        bundle.putString("text", "");
        bundle.putString("fontName", defaultFonts[0]);
        bundle.putString("tColor", "#FFFFFF");
        bundle.putInt("tAlpha", 100);
        bundle.putInt("shadowColor", Color.BLACK);
        bundle.putInt("shadowProg", 0);
        bundle.putInt("bgDrawable", 0);
        bundle.putInt("bgColor", 0);
        bundle.putInt("bgAlpha", 255);
        bundle.putFloat("rotation", 0.0F);
        bundle.putString("texturetext", "");
        intent.putExtras(bundle);

        startActivityForResult(intent, 711);
        // About 200 ms after launch the top bar, ad row and canvas slide up; a cancelled 711
        // result slides them back.
        new Handler().postDelayed(() -> {
            topPanel.animate().translationY(-topPanel.getHeight());
            adLayout.animate().translationY(-topPanel.getHeight());
            canvasFrame.animate().translationY(-topPanel.getHeight());
            backgroundPanel.setBackgroundColor(getResources().getColor(com.sjh.profilephotomaker.R.color.colorPrimary));
        }, 200);
    }

    /**
     * Applies a text texture asset to each bordered text sticker. A zero text opacity is raised to
     * 127 first so the texture shows, and textColor becomes 0 until a solid colour is chosen
     * again.
     */
    public void setTextureOnSelected(String assetName) {
        try {
            int childCount = stickerContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = stickerContainer.getChildAt(i);
                if (view instanceof StickerTextView) {
                    StickerTextView stv = (StickerTextView) view;
                    if (stv.getBorderVisbilty()) {
                        if (textAlphaSeekBar.getProgress() == 0) {
                            textAlphaSeekBar.setProgress(127);
                        }
                        stv.setTextureShader(assetName);
                        textColor = 0;
                        textAlphaSeekBar.getProgress();
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Builds the four-column shape grid. A pick decodes the shape asset, wraps it in a 300 by 300
     * ComponentInfo centred on the canvas, adds handles and the sticker to stickerContainer with
     * the next id, makes it current, and opens the sticker panel while the other panels slide
     * away. Items hold paths that loadShapeAssets fills in asynchronously.
     */
    public final void setupShapeList() {
        colorList = findViewById(com.sjh.profilephotomaker.R.id.ShapeListRecyclerView);
        loadShapeAssets();
        colorList.setHasFixedSize(true);
        // Four columns.
        StaggeredGridLayoutManager shapeLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        shapeLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        colorList.setLayoutManager(shapeLayoutManager);
        ShapeAdapter shapeAdapter = new ShapeAdapter(this, shapeItems);
        colorList.setAdapter(shapeAdapter);

        shapeAdapter.setOnItemClickListener(new ShapeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                InputStream is = null;
                try {
                    is = getAssets().open(shapeItems.get(position).imagePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Bitmap b = BitmapFactory.decodeStream(is);
                try {
                    is.close();
                } catch (Exception e) {
                }

                ComponentInfo info = new ComponentInfo();
                info.setPosX(canvasWidth / 2f);
                info.setPosY(canvasHeight / 2f);
                info.setWidth(300);
                info.setHeight(300);
                info.setRotation(0);
                info.setBitmap(b);
                info.setImgColor(0);
                info.setOpacity(100);
                info.setType("STICKER");
                info.setColorType("colortype");
                info.setHueProgress(0);

                StickerView s = new StickerView(getApplicationContext(), false);
                s.setComponentInfo(info);
                s.setStickerListener(MainActivity.this);

                // Handles are added before the sticker, so the sticker is the later child and
                // draws above them.
                addStickerControls(s, info, true);
                stickerContainer.addView(s);
                // The id is set after addView and then incremented, keeping ids distinct.
                s.setId(nextViewId++);
                // Both calls store the sticker as activeSticker; the second also sets editMode to
                // 1.
                MainActivity.setCurrentSticker(MainActivity.this, s);
                MainActivity.callSetActiveSticker(MainActivity.this, s);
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
                // The sticker panel is shown directly and editMode set by hand; the top bar, ad
                // row and canvas then move up the same way layoutOpenAnim would move them.
                brushPanel.setVisibility(View.VISIBLE);
                editMode = 1;
                topPanel.animate().translationY(-topPanel.getHeight());
                adLayout.animate().translationY(-topPanel.getHeight());
                canvasFrame.animate().translationY(-topPanel.getHeight());
                backgroundPanel.setBackgroundColor(getResources().getColor(com.sjh.profilephotomaker.R.color.colorPrimary));
                try {
                    invalidateCanvas();
                    // Borders are hidden right after adding, so the new sticker starts without the
                    // border addStickerControls showed.
                    hideAllBorders(true);
                    hasSelection = false;
                    layoutHideAnim(alignPanel2);
                    clearSelection();
                } catch (Exception e) {
                }

                // A tap reselects this sticker and reopens the sticker panel with fresh flip
                // listeners and a new opacity bar bound to it.
                s.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideAllBorders(true);
                        clearSelection();
                        MainActivity.callSetActiveSticker(MainActivity.this, s);
                        tabLayout.setVisibility(View.GONE);
                        backgroundLayout.setVisibility(View.GONE);
                        hideBottomPanels();
                        bindFlipButtons();
                        showOpacityBar();
                        layoutHideAnim(optionsPanel);
                        layoutHideAnim(bottomBar);
                        layoutHideAnim(textPanel);
                        layoutHideAnim(textPanel2);
                        layoutHideAnim(alignPanel2);
                        layoutOpenAnim(brushPanel);
                    }
                });
            }
        });
    }

    /**
     * Applies a background asset to each bordered text sticker. A zero background alpha is raised
     * to 127 first, the sticker takes the bar's value, and bgColorValue is reset to 0 since an
     * asset, not a colour, is now the background.
     */
    public void setBackgroundOnSelected(String assetName) {
        try {
            int childCount = stickerContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = stickerContainer.getChildAt(i);
                if (view instanceof StickerTextView) {
                    StickerTextView stv = (StickerTextView) view;
                    if (stv.getBorderVisbilty()) {
                        if (alphaSeekBar.getProgress() == 0) {
                            alphaSeekBar.setProgress(127);
                        }
                        stv.setBgDrawable(assetName);
                        stv.setBgAlpha(alphaSeekBar.getProgress());
                        bgColorValue = 0;
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Opens the gallery for any image type through imagePickerLauncher. The callback receives the
     * raw ActivityResult, so it must check the result code and data itself.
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
            normalStyleIcon.setColorFilter(ContextCompat.getColor(this, com.sjh.profilephotomaker.R.color.white),
                    PorterDuff.Mode.MULTIPLY);
            boldStyleIcon.setColorFilter(ContextCompat.getColor(this, com.sjh.profilephotomaker.R.color.white),
                    PorterDuff.Mode.MULTIPLY);
            italicStyleIcon.setColorFilter(ContextCompat.getColor(this, com.sjh.profilephotomaker.R.color.white),
                    PorterDuff.Mode.MULTIPLY);
            boldItalicStyleIcon.setColorFilter(ContextCompat.getColor(this, com.sjh.profilephotomaker.R.color.white),
                    PorterDuff.Mode.MULTIPLY);
            // Names must match exactly; "Bolditalic" is the spelling the bold-italic button stores
            // in currentStyle. Any other name leaves all four icons white.
            switch (styleName) {
                case "Normal":
                    normalStyleIcon.setColorFilter(ContextCompat.getColor(this,
                            com.sjh.profilephotomaker.R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    break;
                case "Bold":
                    boldStyleIcon.setColorFilter(ContextCompat.getColor(this,
                            com.sjh.profilephotomaker.R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    break;
                case "Italic":
                    italicStyleIcon.setColorFilter(ContextCompat.getColor(this,
                            com.sjh.profilephotomaker.R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    break;
                case "Bolditalic":
                    boldItalicStyleIcon.setColorFilter(ContextCompat.getColor(this,
                            com.sjh.profilephotomaker.R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    break;
                default:
                    break;
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Sets the font asset on each bordered text sticker; with none bordered nothing changes.
     */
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
     * Positions and styles every cell for the current shape. It first resizes the canvas for
     * maskLayerIndex so canvasLayout's layout params, which computeRect reads, hold the new size.
     * Each rect is converted to pixels, inset by borderPadding and animated into place over 500 ms
     * with its border view. With isInit the image returns to centre crop; otherwise the touch
     * handler's scale is read first and restored at the end, keeping the user's zoom.
     */
    public void applyMaskLayouts(final ArrayList<float[]> layouts, boolean isInit) {
        try {
            resizeCanvas(maskLayerIndex);
            // layouts needs at least as many entries as maskImageViews; while maskImageViews is
            // still empty, before the images load, the loop does nothing.
            for (int i = 0; i < maskImageViews.size(); i++) {
                float zoom = 1;
                try {
                    zoom = maskImageViews.get(i).touchHandler.getScale();
                } catch (Exception e) {

                }
                // A copy, because computeRect writes its result into the array it receives;
                // maskRects keeps relative values for the next relayout.
                float[] rectVals = new float[]{layouts.get(i)[0], layouts.get(i)[1], layouts.get(i)[2],
                        layouts.get(i)[3]};
                Bitmap mask = null;
                // The first mask name decides the style of every cell; "0" means the shape has no
                // masks.
                if (!assetPaths.get(0).equals("0")) {
                    try {
                        // Masks live at frame_mask/<name>.png; if loading fails the bitmap stays
                        // null and computeRect falls back to stretching the rect.
                        mask = ImageUtils.getBitmapFromAsset(getApplicationContext(),
                                "frame_mask/" + assetPaths.get(i) + ".png");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    rectVals = computeRect(rectVals, mask, assetPaths.get(i));
                    maskImageViews.get(i).setMaskBitmap(mask);
                    // Radius and shadow controls are hidden for masked shapes, since masked cells
                    // get no rounding or shadow below.
                    shadowSeekLayout.setVisibility(View.GONE);
                    radiusSeekLayout.setVisibility(View.GONE);
                } else {
                    shadowSeekLayout.setVisibility(View.VISIBLE);
                    radiusSeekLayout.setVisibility(View.VISIBLE);
                    maskImageViews.get(i).setMaskBitmap(null);
                    rectVals = computeRect(rectVals, null, "0");
                }
                // Each cell is inset by borderPadding in total, half on each side. Example: a 300
                // by 200 rect at (40, 60) with padding 20 becomes 280 by 180 at (50, 70).
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) rectVals[2] - borderPadding,
                        (int) rectVals[3] - borderPadding);
                maskImageViews.get(i).getShadowLayout().setLayoutParams(params);
                maskImageViews.get(i).getShadowLayout().animate().x(rectVals[0] + borderPadding / 2f)
                        .setDuration(500).setInterpolator(new AccelerateDecelerateInterpolator());
                maskImageViews.get(i).getShadowLayout().animate().y(rectVals[1] + borderPadding / 2f)
                        .setDuration(500).setInterpolator(new AccelerateDecelerateInterpolator());
                // Centre crop fills the resized cell before the zoom handling at the end of the
                // loop.
                maskImageViews.get(i).setScaleType(ImageView.ScaleType.CENTER_CROP);
                maskImageViews.get(i).borderView.setLayoutParams(params);
                maskImageViews.get(i).borderView.animate().x(rectVals[0] + borderPadding / 2f)
                        .setDuration(500)
                        .setInterpolator(new AccelerateDecelerateInterpolator());
                maskImageViews.get(i).borderView.animate().y(rectVals[1] + borderPadding / 2f)
                        .setDuration(500)
                        .setInterpolator(new AccelerateDecelerateInterpolator());
                // The border view is raised above the shadow layouts so the selection outline is
                // never covered by a cell.
                maskImageViews.get(i).borderView.bringToFront();
                // Rebinds the touch handler to its view after the size change.
                maskImageViews.get(i).touchHandler.bindView(maskImageViews.get(i));

                if (assetPaths.get(0).equals("0")) {
                    if (cornerRadius != 0) {
                        // Shadow layouts round 10 px more than the image inside them.
                        maskImageViews.get(i).getShadowLayout().setCornerRadius(cornerRadius + 10, cornerRadius + 10,
                                cornerRadius + 10, cornerRadius + 10);
                    } else {
                        maskImageViews.get(i).getShadowLayout().setCornerRadius(0, 0, 0, 0);
                    }
                    // Shadow grows with shadowLevel: at the seek bar's maximum of 30 the offset is
                    // 7.5 px and the radius 18.75 px.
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
                    // Masked cells get square corners, no shadow, no colours and no padding, so
                    // only the mask shapes them.
                    maskImageViews.get(i).getShadowLayout().setCornerRadius(0, 0, 0, 0);
                    maskImageViews.get(i).getShadowLayout().setShadowColor(0);
                    maskImageViews.get(i).getShadowLayout().setShadow(false);
                    maskImageViews.get(i).getShadowLayout().setBackgroundColor(0);
                    maskImageViews.get(i).getShadowLayout().setForegroundColor(0);
                    maskImageViews.get(i).getShadowLayout().setShadowPadding(0, 0, 0, 0);
                    maskImageViews.get(i).setRound(0);
                }
                // Only the first layout resets the image fit; later relayouts keep the zoom saved
                // at the top of the loop.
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
     * Reapplies only corner and shadow styling from cornerRadius and shadowLevel to every cell,
     * without moving any; the radius and shadow seek bars call it on each change. The same styling
     * appears in applyMaskLayouts, so keep both in step.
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


            // A zero width means the rect holds only a position in 1/500 units and takes its size
            // from the mask bitmap, also over 500; a 250 by 100 mask becomes 0.5 by 0.2. This path
            // needs a mask bitmap.
            if (width == 0) {
                left = left / 500;
                top = top / 500;
                width = (float) maskBitmap.getWidth() / 500;
                height = (float) maskBitmap.getHeight() / 500;
            }

            // Shape masks are fitted without distortion: scaled to fit inside the rect and
            // centred. Example: on a 1000 by 1000 canvas, {0.1, 0.1, 0.5, 0.5} with a 200 by 100
            // mask gives a 500 by 500 frame, scale min(2.5, 5) = 2.5, a 500 by 250 image and a top
            // offset of 125, so the result is {100, 225, 500, 250}.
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
                // Other rects are stretched to the canvas: each value is multiplied by the
                // matching canvas side and truncated, so 0.333 of 1000 becomes 333.
                int canvasWidth = canvasLayout.getLayoutParams().width;
                int canvasHeight = canvasLayout.getLayoutParams().height;

                left = scaleToInt(left, canvasWidth);
                top = scaleToInt(top, canvasHeight);
                width = scaleToInt(width, canvasWidth);
                height = scaleToInt(height, canvasHeight);
            }

            // The argument array itself is overwritten and returned.
            rectVals[0] = left;
            rectVals[1] = top;
            rectVals[2] = width;
            rectVals[3] = height;
            return rectVals;
        } catch (Exception e) {
            // Any failure, such as a zero width with no mask bitmap, returns null.
            return null;
        }
    }

    /**
     * Edit request from a text sticker; opens TextActivity on activeTextView with its current
     * values.
     */
    @Override
    public void onEditRequested() {
        try {
            openTextEditor2();
        } catch (Exception e) {
        }
    }

    /**
     * Rebinds both flip buttons. The listeners look up the current sticker when clicked, so they
     * follow later selection changes without being rebound.
     */
    public void bindFlipButtons() {
        try {
            flipHorizontalImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity.getCurrentSticker(MainActivity.this).flip();
                }
            });
            flipVerticalImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity.getCurrentSticker(MainActivity.this).flipVertical();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * The sticker pages of the categories stored under "list", one "path,count" line each.
     */
    public void showStickerPages() {
        stickerPaths.clear();
        fileNames.clear();
        // A line is kept only if it splits into exactly two parts on commas; an empty stored list
        // yields no pages.
        for (String line : prefStore.getString("list").split("\n")) {
            String[] parts = line.trim().split(",");
            if (parts.length == 2) {
                stickerPaths.add(parts[0]);
                fileNames.add(parts[1]);
            }
        }
        // count comes from stickerPaths, so fileNames must have the same length; both are filled
        // together above.
        StickerPagerAdapter adapter = new StickerPagerAdapter();
        adapter.activity = this;
        adapter.mFragmentTags = new HashMap<>();
        adapter.count = stickerPaths.size();
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * The retry button: fetches the sticker categories from the address stored under "url" and
     * keeps them under "list"; when that fails the retry view shows again.
     */
    public void fetchStickerList() {
        emptyStickerPanel.setVisibility(View.GONE);
        stickerProgressBar.setVisibility(View.VISIBLE);
        String url = prefStore.getString("url");
        Observable.fromCallable(() -> {
                    // Reads the whole response as one string: the \A delimiter matches only at the
                    // start of input, so next() returns everything. An empty body makes next()
                    // throw, which takes the error path, and the Scanner closes the stream either
                    // way.
                    try (Scanner in = new Scanner(new URL(url + "/list").openStream(), "UTF-8")) {
                        return in.useDelimiter("\\A").next();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    stickerProgressBar.setVisibility(View.GONE);
                    // Stored as the raw text; showStickerPages parses it into paths and counts.
                    prefStore.putValue("list", list);
                    showStickerPages();
                }, error -> {
                    // On failure the spinner hides and the retry view shows again; the stored list
                    // is left as it was.
                    stickerProgressBar.setVisibility(View.GONE);
                    emptyStickerPanel.setVisibility(View.VISIBLE);
                });
    }

    /**
     * Called when a sticker is removed; every editing panel slides away, and editMode drops to 0
     * if any of them was open.
     */
    @Override
    public void onRemove() {
        layoutHideAnim(optionsPanel);
        layoutHideAnim(bottomBar);
        layoutHideAnim(textPanel);
        layoutHideAnim(textPanel2);
        layoutHideAnim(alignPanel2);
        layoutHideAnim(brushPanel);
    }

    /**
     * Only acts on text stickers. With the text panel open, the other panels hide without moving
     * the top bar; otherwise every panel, text panel included, slides away and the top bar
     * returns.
     */
    public final void hidePanelsForText(View view, String tag) {
        try {
            if (view instanceof StickerTextView) {
                if (textPanel.getVisibility() == View.VISIBLE) {
                    layoutHide(optionsPanel);
                    layoutHide(bottomBar);
                    layoutHide(textPanel2);
                    layoutHide(alignPanel2);
                    if (brushPanel.getVisibility() == View.VISIBLE) {
                        StickerTextView textView = activeTextView;
                    }
                } else {
                    layoutHideAnim(optionsPanel);
                    layoutHideAnim(textPanel);
                    brushPanel.getVisibility();
                    layoutHideAnim(bottomBar);
                    layoutHideAnim(textPanel2);
                    layoutHideAnim(alignPanel2);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Rescales the stickers in canvasLayer to a new crop ratio. The old canvas size is read before
     * resizeCanvas changes it. Each sticker's height scales by the ratio of the canvas's shorter
     * sides and its width keeps the sticker's aspect; positions scale per axis. Example: going
     * from 1000 by 1000 to 750 by 1000, a 200 by 100 sticker at (400, 200) becomes 150 by 75 at
     * (300, 200).
     */
    public final void resizeStickers(int ratio) {
        int oldWidth = canvasWidth;
        int oldHeight = canvasHeight;
        int oldRad = Math.min(oldWidth, oldHeight);

        // Counted before the resize; resizeCanvas adds and removes no children.
        int childCount = canvasLayer.getChildCount();

        //resize canvas
        resizeCanvas(ratio);

        //resize all stickers and move them proportionally
        for (int i = 0; i < childCount; i++) {
            View childView = canvasLayer.getChildAt(i);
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
                // Shorter new side over shorter old side, times the sticker height: 750 * 100 /
                // 1000 = 75 in the example.
                double scaleRad = ((double) newRad * (double) maxLength) / (double) oldRad;

                stv.setLayoutSize((int) Math.round((double) oldStvWidth * scaleRad / (double) oldStvHeight), (int) Math.round(scaleRad));

                stv.setX(newWidth * oldX / oldWidth);
                stv.setY(newHeight * oldY / oldHeight);
                // The new canvas size also becomes each sticker's maximum size.
                stv.setMaxWidth(canvasWidth);
                stv.setMaxHeight(canvasHeight);
            }
        }
    }

    /**
     * Rebuilds the opacity row from scratch each time: the panel is emptied, lifted 60 dp from the
     * bottom, and given an icon and a 0..255 seek bar bound to activeSticker. Sticker opacity is a
     * 0..1 float, so 0.5 shows as 127 and progress 255 sets 1.0.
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
            seekBarOpacity.setMax(255);
            // setProgressTintList needs API 21; older versions tint a mutated progress drawable so
            // the tint does not spread to other seek bars sharing it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                seekBarOpacity.setProgressTintList(ColorStateList
                        .valueOf(ContextCompat.getColor(MainActivity.this,
                                com.sjh.profilephotomaker.R.color.colorAccent)));
            } else {
                seekBarOpacity.getProgressDrawable().mutate().setColorFilter(
                        ContextCompat.getColor(MainActivity.this,
                                com.sjh.profilephotomaker.R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
            }
            seekBarOpacity.setThumb(getDrawable(com.sjh.profilephotomaker.R.drawable.progress_thumb));

            // With no active sticker the bar shows at 0 with no listener.
            if (activeSticker != null) {
                float op = activeSticker.getOpacity();
                Log.d("stickerOpacity", "op: " + op);
                int roundOpacity = (int) (op * 255);
                seekBarOpacity.setProgress(roundOpacity);
                seekBarOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        float op = (float) progress / 255f;
                        // Looks up the current sticker on every change, not the one present when
                        // the bar was built.
                        MainActivity.getCurrentSticker(MainActivity.this).setOpacity(op);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }

            // Id 1 lets onTouchClick find this seek bar inside opacityPanel and move it to a
            // tapped sticker's opacity.
            seekBarOpacity.setId(1);
            linear.addView(seekBarOpacity);
            opacityPanel.addView(linear);
            opacityPanel.setVisibility(View.VISIBLE);
            opacityPanel.invalidate();
        } catch (Exception ignored) {
        }
    }

    /**
     * Sets the background colour of each bordered text sticker, raising a zero background alpha to
     * 127 first and syncing bgColorValue and the line picker. The line picker and the colour
     * dialog both call it.
     */
    public void setBgColorForSelected(int color) {
        try {
            int count = stickerContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                final View childView = stickerContainer.getChildAt(i);
                if (childView instanceof StickerTextView
                        && ((StickerTextView) childView).getBorderVisbilty()) {
                    StickerTextView tv = (StickerTextView) childView;
                    if (alphaSeekBar.getProgress() == 0) {
                        alphaSeekBar.setProgress(127);
                    }
                    tv.setBgAlpha(alphaSeekBar.getProgress());
                    tv.setBgColor(color);
                    bgColorValue = color;
                    backgroundAdapter.setSelectedPosition(500);
                    bgColorPicker.setSelectedColor(color);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds the on-canvas controls for an image sticker and hands them to it: a row with rotate
     * and move buttons placed 40 dp above the sticker and 80 dp taller than it, and a frame 13 dp
     * larger on each side with a scale knob in its bottom end corner. Both are added to
     * stickerContainer here, so callers add the sticker afterwards to keep it on top.
     */
    public void addStickerControls(StickerView imageView, ComponentInfo info, boolean showBorder) {
        //Add rotate and move handles
        LinearLayout handles = new LinearLayout(this);
        handles.setX(info.getPosX());
        handles.setY(info.getPosY() - BitmapLoader.dpToPx(this, 40));
        handles.setLayoutParams(new RelativeLayout.LayoutParams(Math.round(info.getWidth()), Math.round(info.getHeight() + BitmapLoader.dpToPx(this, 80))));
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
        rect.setX(info.getPosX() - BitmapLoader.dpToPx(this, 13));
        rect.setY(info.getPosY() - BitmapLoader.dpToPx(this, 13));
        // 26 dp wider and taller, 13 dp on each side, matching the offset set just above.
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

        imageView.setupHandles(handles, rect, rectView, rotateHandle, moveHandle, showBorder);
        imageView.setBorderVisibility(showBorder);
    }

    /**
     * Sets the text colour of each bordered text sticker and clears its texture; textColor and the
     * line picker take the new colour.
     */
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
                    textureAdapter.setSelectedPosition(1000);
                    stickerTextView.clearTexture();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Text version of addStickerControls with more parts: besides the rotate and move row and the
     * bottom end scale knob, a side knob sits at the middle of the end edge and a close button at
     * the top start corner. setupTouchHandlers receives them in a fixed order, so each argument
     * position decides which knob does what.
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

        tv.setupTouchHandlers(handles, rect, rectView, rectRemove, rectViewEdit, rotateHandle, moveHandle, showBorder);
    }

    /**
     * Sets the shadow colour of each bordered text sticker, raising a zero shadow strength to 5
     * first so the colour has a shadow to show in.
     */
    public void setShadowColorForSelected(int color) {
        try {
            int count = stickerContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                final View childView = stickerContainer.getChildAt(i);
                if (childView instanceof StickerTextView
                        && ((StickerTextView) childView).getBorderVisbilty()) {
                    StickerTextView tv = (StickerTextView) childView;

                    if (shadowSeekBar2.getProgress() == 0) {
                        shadowSeekBar2.setProgress(5);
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
     * Greys out and disables the border tab only while cropMode is true.
     */
    public void disableUnavailableButton() {
        if (cropMode) {
            borderText.setTextColor(getResources().getColor(com.sjh.profilephotomaker.R.color.disble_color));
            borderText.setEnabled(false);
        }
    }

    /**
     * Requests a redraw of canvasFrame.
     */
    public void invalidateCanvas() {
        canvasFrame.invalidate();
    }

    /**
     * Hides the border of every sticker except tempVal, in stickerContainer and in canvasLayer. A
     * null tempVal hides nothing, since each branch needs it non-null; cells are never touched.
     */
    public void hideOtherBorders(View tempVal) {
        try {
            for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                if (stickerContainer.getChildAt(i) instanceof StickerTextView) {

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
     * The canvas is canvasSize square, or 3:4 (ratio 1) or 4:3 (ratio 2) within it, as the crop
     * mode icons show. The frame, background and layer are inset by
     * 15dp, and the inner content and free layouts are inset further by borderPadding.
     */
    public final void resizeCanvas(int ratio) {
        try {
            ImageUtils.dpToPx(194);
            // Example with canvasSize 1080: ratio 1 gives 810 by 1080, ratio 2 gives 1080 by 810,
            // and any other value 1080 by 1080.
            canvasWidth = ratio == 1 ? canvasSize * 3 / 4 : canvasSize;
            canvasHeight = ratio == 2 ? canvasSize * 3 / 4 : canvasSize;

            Log.i("screenRatioVVVV", " finalWidth : " + canvasWidth);
            Log.i("screenRatioVVVV", " finalHeight : " + canvasHeight);
            Log.i("screenRatioVVVV", " screenHeightDp : " + ImageUtils.dpToPx(200));

            // The frame animates over 300 ms from its current size, while the inner layouts below
            // jump to their new size at once.
            Animation resizeAnimation = new ResizeAnimation(
                    canvasFrame,
                    canvasFrame.getLayoutParams().width,
                    canvasFrame.getLayoutParams().height,
                    canvasWidth - ImageUtils.dpToPx(15),
                    canvasHeight - ImageUtils.dpToPx(15)
            );
            resizeAnimation.setDuration(300);
            canvasFrame.startAnimation(resizeAnimation);
            if (backgroundMode != 0) {
                FrameLayout.LayoutParams paramBg = new FrameLayout.LayoutParams(canvasWidth - ImageUtils.dpToPx(15), canvasHeight - ImageUtils.dpToPx(15));
                canvasBg.setLayoutParams(paramBg);
                canvasBg.setBackgroundColor(Color.parseColor("#00000000"));
            }
            // computeRect reads canvasLayout's layout params for the cell sizes, so they are set
            // here before any relayout reads them.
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
     * Hides every selection border: text and image stickers, canvasLayer stickers, and the cells
     * too when containsMask is true. A failure is logged and ends the pass.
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

    /**
     * Sends the active text sticker's TextInfo to TextActivity under the same keys openTextEditor
     * uses, and sets pendingTextEdit first so the 711 result edits this sticker instead of adding
     * one. With no active text sticker the call fails inside the try and nothing starts.
     */
    public final void openTextEditor2() {
        try {
            pendingTextEdit = true;
            TextInfo textInfo = activeTextView.getTextInfo();

            Intent intent = new Intent(MainActivity.this, TextActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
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
            bundle.putString("texturetext", textInfo.getTextureName());

            intent.putExtras(bundle);
            startActivityForResult(intent, 711);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks before leaving; the positive button hands closing over to ImageUtils.closeEditor, and
     * the negative one only dismisses.
     */
    public void showDiscardDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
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
     * Hides a visible panel with the slide-down animation and sets editMode to 0; a hidden panel
     * is left alone. The top bar is not moved, so this suits a switch where another panel opens
     * next.
     */
    public void layoutHide(View v) {
        if (v.getVisibility() == View.VISIBLE) {
            editMode = 0;
            v.setVisibility(View.GONE);
            v.startAnimation(hideAnimation);
        }
    }

    /**
     * As layoutHide, but also slides the top bar, ad row and canvas back to 0 and restores the
     * page colour. Calling it on several panels in a row gives the same result whether one or all
     * of them were open.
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

    /**
     * Shows a hidden panel with the slide-up animation and sets editMode to 1; a visible panel is
     * left alone.
     */
    public void layoutOpen(final View view) {
        if (view.getVisibility() == View.GONE) {
            editMode = 1;
            view.setVisibility(View.VISIBLE);
            view.startAnimation(openAnimation);
        }
    }

    /**
     * As layoutOpen, but also slides the top bar, ad row and canvas up by the top bar's height and
     * switches the page colour, making room for the panel.
     */
    public void layoutOpenAnim(final View view) {
        if (view.getVisibility() == View.GONE) {
            editMode = 1;
            view.setVisibility(View.VISIBLE);
            view.startAnimation(openAnimation);
            topPanel.animate().translationY(-topPanel.getHeight());
            adLayout.animate().translationY(-topPanel.getHeight());
            canvasFrame.animate().translationY(-topPanel.getHeight());
            backgroundPanel.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * If none of the text, sticker or options panels shows, they and alignPanel2 are set gone
     * without animation; otherwise the three slide away and the top bar returns. Sticker borders
     * are hidden either way while cell borders are kept.
     */
    @Override
    public void hidePanels() {

        if (!(textPanel.getVisibility() == View.VISIBLE || brushPanel.getVisibility() == View.VISIBLE || optionsPanel.getVisibility() == View.VISIBLE)) {
            textPanel.setVisibility(View.GONE);
            alignPanel2.setVisibility(View.GONE);
            brushPanel.setVisibility(View.GONE);
            optionsPanel.setVisibility(View.GONE);
        } else {
            layoutHideAnim(textPanel);
            layoutHideAnim(brushPanel);
            layoutHideAnim(optionsPanel);
        }
        hideAllBorders(false);
    }

    /**
     * Looks up every view, sizes canvasLayout from getLayoutDimensions for frame type "s12", and
     * registers this activity as the click and seek bar listener. It must run after
     * setContentView; any failure is only logged, so every lookup and listener after the failing
     * step is skipped.
     */
    public final void initViews() {
        try {
            previewImage = findViewById(R.id.frame_view);

            backgroundPanel = findViewById(R.id.parent);

            insetLayout = (RelativeLayout) findViewById(R.id.loutProgress);

            canvasLayout = (RelativeLayout) findViewById(R.id.rlay);
            freeLayout = (RelativeLayout) findViewById(R.id.rLayFree);

            cornerBgView = (View) findViewById(R.id.vRound);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) canvasLayout
                    .getLayoutParams();

            // Reads densityFactor, so onCreate sets that before calling this method.
            ArrayList<Integer> list = this.getLayoutDimensions("s12", densityFactor);
            layoutParams.width = (list.get(0));
            layoutParams.height = (list.get(1));

            noTextureLayout = (LinearLayout) findViewById(R.id.ll_nonetexttexture);
            noTextBgLayout = (LinearLayout) findViewById(R.id.ll_nonetextbg);
            textColorPicker = (LineColorPicker) findViewById(R.id.text_color_linepicker);
            bgColorPicker = (LineColorPicker) findViewById(R.id.text_bg_linepicker);
            shadowColorPicker = (LineColorPicker) findViewById(R.id.text_shadow_linepicker);

            colorPanel2 = (LinearLayout) findViewById(R.id.text_color_container);
            addPanel = (LinearLayout) findViewById(R.id.text_bg_container);
            filterToolsLayout = (LinearLayout) findViewById(R.id.text_shadow_container);

            textColorDialogButton = (ImageView) findViewById(R.id.btn_textColor_dia);
            shadowColorDialogButton = (ImageView) findViewById(R.id.btn_textshadowColor_dia);
            bgColorDialogButton = (ImageView) findViewById(R.id.btn_textbgColor_dia);

            backgroundColorButton = (ImageView) findViewById(R.id.btn_textpic_bgcolor);
            shadowColorButton = (ImageView) findViewById(R.id.btn_textpic_shadowcolor);
            textColorButton = (ImageView) findViewById(R.id.btn_textpic_color);

            radiusSeekLayout = (LinearLayout) findViewById(R.id.loutRadiusSeek);
            shadowSeekLayout = (LinearLayout) findViewById(R.id.loutShadowSeek);

            textStyleList = (RecyclerView) findViewById(R.id.rectexturefor_text);

            gridText = (TextView) findViewById(R.id.txtGrid);
            labelText = (TextView) findViewById(R.id.txtSize);
            borderText = (TextView) findViewById(R.id.txtBorder);
            backgroundText = (TextView) findViewById(R.id.txtBackground);
            fontList = (RecyclerView) findViewById(R.id.text_bgrec);
            textAlphaSeekBar = (SeekBar) findViewById(R.id.text_colorAlpha_seekbar);
            alphaSeekBar = (SeekBar) findViewById(R.id.text_bgAlpha_seekbar);
            shadowSeekBar2 = (SeekBar) findViewById(R.id.text_shodowAlpha_seekbar);

            textAlphaSeekBar.setOnSeekBarChangeListener(this);
            alphaSeekBar.setOnSeekBarChangeListener(this);
            shadowSeekBar2.setOnSeekBarChangeListener(this);


            // Background alpha and shadow strength start at 0; the colour methods raise them on
            // first use.
            alphaSeekBar.setProgress(0);
            shadowSeekBar2.setProgress(0);


            topPanel = (RelativeLayout) findViewById(R.id.headerLayout);
            bottomPanel = (RelativeLayout) findViewById(R.id.changeGrid);

            filtersLayout = (RelativeLayout) findViewById(R.id.rlfilters);

            bottomPanel2 = (RelativeLayout) findViewById(R.id.rlGallery);
            optionsPanel = (RelativeLayout) findViewById(R.id.loutBGLoutMain);

            canvasPanel = (RelativeLayout) findViewById(R.id.rlframe);
            shapeLayout = (RelativeLayout) findViewById(R.id.rlshape);

            bgColorPanel = (RelativeLayout) findViewById(R.id.border);
            headerBar = (RelativeLayout) findViewById(R.id.text);
            colorPanel = (RelativeLayout) findViewById(R.id.sticker);
            saveText = (TextView) findViewById(R.id.save);
            backLayout = (RelativeLayout) findViewById(R.id.back);
            backgroundLayout = (RelativeLayout) findViewById(R.id.backgroundLayout);
            bgCloseImage = (ImageView) findViewById(R.id.bg_close);
            backgroundRecycler = (RecyclerView) findViewById(R.id.bgTextureRecyclerView);
            bgColorRecycler = (RecyclerView) findViewById(R.id.bgColorRecyclerView);

            borderLayout = (RelativeLayout) findViewById(R.id.borderLayout);
            borderWidthSeekBar = (SeekBar) findViewById(R.id.borderSeekbar);
            radiusSeekBar = (SeekBar) findViewById(R.id.radiusSeekbar);
            shadowSeekBar = (SeekBar) findViewById(R.id.shadowSeekbar);
            canvasFrame = (FrameLayout) findViewById(R.id.tslay);
            textPanel = (RelativeLayout) findViewById(R.id.textStickerOperationLayout);
            keyboardLayout = (RelativeLayout) findViewById(R.id.loutKeyboard);
            textTypeTab = (RelativeLayout) findViewById(R.id.textTypeTab);
            fontStyleTab = (RelativeLayout) findViewById(R.id.fontStyleTab);
            colorTab = (RelativeLayout) findViewById(R.id.colorTab);
            addNewTab = (RelativeLayout) findViewById(R.id.addNewTab);
            doneTab = (RelativeLayout) findViewById(R.id.doneTab);
            doneFrameLayout = (RelativeLayout) findViewById(R.id.doneFrame);
            doneShapeLayout = (RelativeLayout) findViewById(R.id.doneShape);

            iconTextTab = (ImageView) findViewById(R.id.img_list);
            fontStyleImage = (ImageView) findViewById(R.id.img_fontStyle);
            iconOpacityTab = (ImageView) findViewById(R.id.imgTextBg);
            fontColorImage = (ImageView) findViewById(R.id.img_font_color);
            effectList = (RecyclerView) findViewById(R.id.rvListandFont);
            buttonLayout = (LinearLayout) findViewById(R.id.btnLayout);

            alignLeftLayout = (RelativeLayout) findViewById(R.id.alignLeft);
            alignCenterLayout = (RelativeLayout) findViewById(R.id.alignCenter);
            alignRightLayout = (RelativeLayout) findViewById(R.id.alignRight);

            normalStyleIcon = (ImageView) findViewById(R.id.txt_normal);
            boldStyleIcon = (ImageView) findViewById(R.id.txt_bold);
            italicStyleIcon = (ImageView) findViewById(R.id.txt_italic);
            boldItalicStyleIcon = (ImageView) findViewById(R.id.txt_bolditalic);
            underlineIcon = (ImageView) findViewById(R.id.txt_underline);
            shadowIcon = (ImageView) findViewById(R.id.txt_shadow);

            alignLeftIcon = (ImageView) findViewById(R.id.img_aL);
            alignCenterIcon = (ImageView) findViewById(R.id.img_aC);
            alignRightIcon = (ImageView) findViewById(R.id.img_aR);

            colorOpacityPanel = (RelativeLayout) findViewById(R.id.colorOpacityLayout);
            opacitySeekBar = (SeekBar) findViewById(R.id.opacitySeekBar);
            textColorGridRecycler = (RecyclerView) findViewById(R.id.textColorGridRecyclerview);
            tabLayout = (SlidingTabLayout) findViewById(R.id.categoryRecyclerView);
            viewPager = (ViewPager) findViewById(R.id.stickerRecyclerview);

            canvasLayer = (RelativeLayout) findViewById(R.id.layoutStickFreeFrame);

            // Manages borders of stickers placed in canvasLayer.
            borderController = new StickerFrameController(this, canvasLayer);

            titleText = (TextView) findViewById(R.id.stickerName);
            closeIcon = (ImageView) findViewById(R.id.stickerCancel);
            closeIcon.setColorFilter(ContextCompat.getColor(MainActivity.this, android.R.color.black), PorterDuff.Mode.SRC_IN);
            alignPanel2 = (RelativeLayout) findViewById(R.id.stickerLayout);
            opacityPanel = (LinearLayout) findViewById(R.id.opacity_seekbar_layout);
            brushPanel = (RelativeLayout) findViewById(R.id.stickerOperationLayout);

            flipHorizontalImage = (ImageView) findViewById(R.id.flipHorizontal);
            flipVerticalImage = findViewById(R.id.flipVertical);
            stickDeleteImage = (ImageView) findViewById(R.id.stickDelete);
            addStickerImage = (ImageView) findViewById(R.id.add_another_sticker);
            effectPanel = (RelativeLayout) findViewById(R.id.frameGridLayout);
            frameListLayout = (RelativeLayout) findViewById(R.id.FrameListLayout);
            shapeListLayout = (RelativeLayout) findViewById(R.id.ShapeListLayout);
            closeButton = (ImageView) findViewById(R.id.tcg);
            shapeStickerLayout = (RelativeLayout) findViewById(R.id.shapeImageSticker);
            cropRatioLayout = (RelativeLayout) findViewById(R.id.cropRatio);
            canvasPanel2 = (RelativeLayout) findViewById(R.id.cropModeLayout);
            colorList2 = (RecyclerView) findViewById(R.id.cropModeRecyclerView);

            canvasBg = (RelativeLayout) findViewById(R.id.tamplateLay);

            borderCloseImage = (ImageView) findViewById(R.id.border_close);

            textPanel2 = (RelativeLayout) findViewById(R.id.imageOperationLayout);
            opacitySeekBar2 = (SeekBar) findViewById(R.id.scaleSeekBar);
            stickDoneImage = (ImageView) findViewById(R.id.stickDone);
            rotateStickerImage = (ImageView) findViewById(R.id.rotateSticker);

            adjustPanel = (RelativeLayout) findViewById(R.id.txtNormal);
            boldTextLayout = (RelativeLayout) findViewById(R.id.txtBold);
            effectPanel2 = (RelativeLayout) findViewById(R.id.txtItalic);
            boldItalicTextLayout = (RelativeLayout) findViewById(R.id.txtBoldItalic);
            shadowTextLayout = (RelativeLayout) findViewById(R.id.txtShadow);
            underlineTextLayout = (RelativeLayout) findViewById(R.id.txtUnderline);

            prefStore = new PrefsStore(getApplicationContext());
            bgDrawables = new ArrayList<Drawable>();

            // initializing views for the sticker
            stickerContainer =  findViewById(R.id.rel_text_sticker);
            stickerProgressBar = (ProgressBar) findViewById(R.id.stickerProgress);
            retryButton = (TextView) findViewById(R.id.btnRetry);
            emptyStickerPanel = (LinearLayout) findViewById(R.id.loutRetryView);
            emptyStickerPanel.setVisibility(View.GONE);

            hideButton =  findViewById(R.id.imgStickerEdit);

            bottomBar = (RelativeLayout) findViewById(R.id.loutFreeGrid);
            bottomBar.setVisibility(View.GONE);

            sbFrameBorder = (SeekBar) findViewById(R.id.sbBorder);
            sbFrameInset = (SeekBar) findViewById(R.id.sbInset);
            sbDash = (SeekBar) findViewById(R.id.sbDash);
            sbSpace = (SeekBar) findViewById(R.id.sbSpace);

            sbFrameBorder.setOnSeekBarChangeListener(this);
            sbFrameInset.setOnSeekBarChangeListener(this);
            sbDash.setOnSeekBarChangeListener(this);
            sbSpace.setOnSeekBarChangeListener(this);

            backgroundPanel.setOnClickListener(this);
            bottomPanel.setOnClickListener(this);
            bottomPanel2.setOnClickListener(this);
            filtersLayout.setOnClickListener(this);
            canvasPanel.setOnClickListener(this);
            shapeLayout.setOnClickListener(this);
            bgColorPanel.setOnClickListener(this);
            labelText.setOnClickListener(this);
            colorPanel.setOnClickListener(this);
            headerBar.setOnClickListener(this);
            saveText.setOnClickListener(this);
            backLayout.setOnClickListener(this);
            bgCloseImage.setOnClickListener(this);
            keyboardLayout.setOnClickListener(this);
            textTypeTab.setOnClickListener(this);
            fontStyleTab.setOnClickListener(this);
            colorTab.setOnClickListener(this);
            addNewTab.setOnClickListener(this);
            doneTab.setOnClickListener(this);
            doneFrameLayout.setOnClickListener(this);
            doneShapeLayout.setOnClickListener(this);
            noTextureLayout.setOnClickListener(this);
            noTextBgLayout.setOnClickListener(this);
            alignLeftLayout.setOnClickListener(this);
            alignCenterLayout.setOnClickListener(this);
            alignRightLayout.setOnClickListener(this);
            closeIcon.setOnClickListener(this);
            addStickerImage.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            shapeStickerLayout.setOnClickListener(this);
            cropRatioLayout.setOnClickListener(this);
            borderCloseImage.setOnClickListener(this);
            stickDeleteImage.setOnClickListener(this);
            stickDoneImage.setOnClickListener(this);
            rotateStickerImage.setOnClickListener(this);
            retryButton.setOnClickListener(this);
            adjustPanel.setOnClickListener(this);
            boldTextLayout.setOnClickListener(this);
            effectPanel2.setOnClickListener(this);
            boldItalicTextLayout.setOnClickListener(this);
            shadowTextLayout.setOnClickListener(this);
            underlineTextLayout.setOnClickListener(this);

            // Clears the crop flag so onResume does not add a sticker for a crop finished before
            // this screen opened.
            CutimagesActivity.cropDone = false;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setupFrameList() {
        this.frameRecycler = (RecyclerView) findViewById(com.sjh.profilephotomaker.R.id.frameListRecyclerView);
        loadFrameAssets();
        this.frameRecycler.setHasFixedSize(true);
        //效果滚动时候的起始方向,第二个参数上面是VERTICAL,也就是默认竖向滚动的.水平滚动的话是HORIZONTAL
        StaggeredGridLayoutManager frameLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        frameLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        frameRecycler.setLayoutManager(frameLayoutManager);

        frameAdapter = new FrameAdapter(this, frameItems);
        frameRecycler.setAdapter(frameAdapter);

        frameAdapter.setOnItemClickListener(new FrameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                frameAdapter.setSelectedPosition(position);
                if (position == 0) {
                    getPreviewImage(MainActivity.this).setVisibility(View.GONE);
                    cornerBgView.setVisibility(View.GONE);
                } else {
                    getPreviewImage(MainActivity.this).setVisibility(View.VISIBLE);
                    cornerBgView.setVisibility(View.GONE);
                    Glide.with(MainActivity.this).asBitmap().load(Uri.parse("file:///android_asset/" + frameItems.get(position).imagePath)).into(getPreviewImage(MainActivity.this));
                }
            }
        });
    }

    /**
     * Builds three lists of colour drawables, one per colorHexValues entry, so positions line up
     * across bgDrawables, canvasDrawables and colorDrawables. Each list gets its own instances, so
     * no Drawable object appears in two lists. A second call would append a second copy of every
     * colour.
     */
    public void loadColorDrawables() {
        try {
            for (String colorHex : this.colorHexValues) {
                ColorDrawable bgItem = new ColorDrawable(Color.parseColor(colorHex));
                ColorDrawable canvasItem = new ColorDrawable(Color.parseColor(colorHex));
                ColorDrawable extraItem = new ColorDrawable(Color.parseColor(colorHex));
                this.bgDrawables.add(bgItem);
                this.canvasDrawables.add(canvasItem);
                this.colorDrawables.add(extraItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles three request codes: 611 for a colour from ColorPickActivity, 1 for a gallery image,
     * and 711 for TextActivity. The blocks are checked one after another, and each matches only
     * its own code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 611) {
            try {
                // "way" names the target, text, background or shadow; a missing colour defaults to
                // -1.
                String string = intent.getStringExtra("way");
                applyColorToText(intent.getIntExtra("color", -1), string, intent.getIntExtra("position", 0));
            } catch (Exception e) {
            }
        }

        try {
            // Only pickTarget 1 opens MaskActivity, with the URI passed as a string; any other
            // target drops the picked image.
            if (requestCode == 1 && resultCode == RESULT_OK && intent != null) {
                // A missing URI shows the no-image message instead.
                Uri data = intent.getData();
                if (data != null) {
                    if (this.pickTarget == 1) {
                        Intent maskIntent = new Intent(getApplicationContext(), MaskActivity.class);
                        maskIntent.putExtra("picture", data.toString());
                        startActivity(maskIntent);
                    }
                } else {
                    Toast.makeText(this, getString(com.sjh.profilephotomaker.R.string.no_image), Toast.LENGTH_SHORT).show();
                }
            }
            // result of the text editor: add a new text sticker or update the one being edited
            if (requestCode == 711) {
                // Every value falls back to a default when TextActivity leaves it out.
                if (resultCode == RESULT_OK) {
                    Bundle bundleExtra = intent.getExtras();
                    TextInfo textInfo = new TextInfo();
                    textInfo.setPosX(bundleExtra.getFloat("X", 0.0f));
                    textInfo.setPosY(bundleExtra.getFloat("Y", 0.0f));
                    textInfo.setWidth(bundleExtra.getInt("wi", BitmapLoader.dpToPx(this, 200)));
                    textInfo.setHeight(bundleExtra.getInt("he", BitmapLoader.dpToPx(this, 200)));
                    textInfo.setText(bundleExtra.getString("text", ""));
                    textInfo.setFontName(bundleExtra.getString("fontName", ""));
                    textInfo.setTextColor(bundleExtra.getString("tColor", "#000000"));
                    textInfo.setTextAlpha(bundleExtra.getInt("tAlpha", 100));
                    textInfo.setShadowColor(bundleExtra.getString("shadowColor", "#000000"));
                    textInfo.setShadowProgress(bundleExtra.getInt("shadowProg", 5));
                    textInfo.setBgColor(bundleExtra.getInt("bgColor", 0));
                    textInfo.setBgDrawable(bundleExtra.getString("bgDrawable", "0"));
                    textInfo.setBgAlpha(bundleExtra.getInt("bgAlpha", 255));
                    textInfo.setRotation(bundleExtra.getFloat("rotation", 0.0f));
                    textInfo.setTextureName(bundleExtra.getString("texturetext", ""));
                    hideOtherBorders(null);
                    // New text sticker: created, told canvasLayout's size, filled from the
                    // TextInfo, given controls and made active; then the text panel opens on the
                    // colour tab and every picker, seek bar and list is synced to the sticker's
                    // values.
                    if (!this.pendingTextEdit) {
                        StickerTextView stickerTextView = new StickerTextView(this);
                        this.stickerContainer.addView(stickerTextView);
                        stickerTextView.setScreenSize(this.canvasLayout.getWidth(), this.canvasLayout.getHeight());
                        stickerTextView.applyTextInfo(textInfo, true);
                        stickerTextView.setCallback(this);
                        addTextControls(stickerTextView, textInfo, true);
                        stickerTextView.setNewText(textInfo.getText());
                        layoutHideAnim(this.textPanel2);
                        layoutHideAnim(this.brushPanel);
                        layoutHideAnim(this.optionsPanel);
                        layoutHideAnim(this.bottomBar);
                        layoutHideAnim(this.alignPanel2);
                        this.activeTextView = stickerTextView;
                        // The sticker's label joins textLayers and selectedLayer points at it,
                        // 1-based.
                        this.textLayers.add(stickerTextView.textLabel);
                        this.selectedLayer = this.textLayers.size();
                        this.textContent = textInfo.getText();
                        this.textPanel.setVisibility(View.VISIBLE);
                        this.editMode = 1;
                        // The top bar moves up by hand here because the text panel was made
                        // visible directly, not through layoutOpenAnim.
                        this.topPanel.animate().translationY((float) (-this.topPanel.getHeight()));
                        this.adLayout.animate().translationY((float) (-this.topPanel.getHeight()));
                        this.canvasFrame.animate().translationY((float) (-this.topPanel.getHeight()));
                        this.backgroundPanel.setBackgroundColor(getResources().getColor(com.sjh.profilephotomaker.R.color.colorPrimary));
                        try {
                            this.effectList.setVisibility(View.GONE);
                            this.buttonLayout.setVisibility(View.GONE);
                            this.filterToolsLayout.setVisibility(View.GONE);
                            this.addPanel.setVisibility(View.GONE);
                            this.colorPanel2.setVisibility(View.VISIBLE);
                            this.iconTextTab.getDrawable().setColorFilter(ContextCompat.getColor(this, com.sjh.profilephotomaker.R.color.white), PorterDuff.Mode.MULTIPLY);
                            this.fontColorImage.getDrawable().setColorFilter(ContextCompat.getColor(this, com.sjh.profilephotomaker.R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                            this.fontStyleImage.getDrawable().setColorFilter(ContextCompat.getColor(this, com.sjh.profilephotomaker.R.color.white), PorterDuff.Mode.MULTIPLY);
                            this.iconOpacityTab.getDrawable().setColorFilter(ContextCompat.getColor(this, com.sjh.profilephotomaker.R.color.white), PorterDuff.Mode.MULTIPLY);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        this.shadowColorPicker.setSelectedColor(Color.parseColor(textInfo.getShadowColor()));
                        // A bgDrawable of "0" means a colour background; anything else names a
                        // background asset.
                        if (!textInfo.getBgDrawable().equals("0")) {
                            this.backgroundAdapter.selectDrawable(textInfo.getBgDrawable());
                            this.bgColorPicker.setSelectedColor(0);
                        } else {
                            this.backgroundAdapter.setSelectedPosition(500);
                            this.bgColorPicker.setSelectedColor(textInfo.getBgColor());
                        }
                        this.textAlphaSeekBar.setProgress(textInfo.getTextAlpha());
                        this.shadowSeekBar2.setProgress(textInfo.getShadowProgress());
                        this.alphaSeekBar.setProgress(textInfo.getBgAlpha());
                        this.textColor = Color.parseColor(stickerTextView.getTextColor());
                        this.fontListAdapter.setSelectedFont(textInfo.getFontName());
                        // A null or empty texture name means the text uses a plain colour.
                        if (textInfo.getTextureName() == null || textInfo.getTextureName().isEmpty()) {
                            this.textureAdapter.setSelectedPosition(1000);
                            this.textColorPicker.setSelectedColor(this.textColor);
                        } else {
                            this.textureAdapter.selectTexture(textInfo.getTextureName());
                            this.textColorPicker.setSelectedColor(0);
                        }
                        // Returns so the edit path below runs only for an existing sticker.
                        return;
                    }
                    // Edit path: the existing sticker takes the new text and the text panel
                    // reopens on the colour tab.
                    StickerTextView stickerTextView2 = this.activeTextView;
                    if (stickerTextView2 != null) {
                        stickerTextView2.setText(textInfo.getText());
                        this.textContent = textInfo.getText();
                        this.textPanel.setVisibility(View.VISIBLE);
                        try {
                            this.effectList.setVisibility(View.GONE);
                            this.buttonLayout.setVisibility(View.GONE);
                            this.filterToolsLayout.setVisibility(View.GONE);
                            this.addPanel.setVisibility(View.GONE);
                            this.colorPanel2.setVisibility(View.VISIBLE);
                            this.iconTextTab.getDrawable().setColorFilter(ContextCompat.getColor(this, com.sjh.profilephotomaker.R.color.white), PorterDuff.Mode.MULTIPLY);
                            this.fontColorImage.getDrawable().setColorFilter(ContextCompat.getColor(this, com.sjh.profilephotomaker.R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                            this.fontStyleImage.getDrawable().setColorFilter(ContextCompat.getColor(this, com.sjh.profilephotomaker.R.color.white), PorterDuff.Mode.MULTIPLY);
                            this.iconOpacityTab.getDrawable().setColorFilter(ContextCompat.getColor(this, com.sjh.profilephotomaker.R.color.white), PorterDuff.Mode.MULTIPLY);
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                    // Cleared so the next text result creates a sticker again.
                    this.pendingTextEdit = false;
                } else if (!this.pendingTextEdit) {
                    // Cancelled new text: undoes the slide-up that openTextEditor scheduled.
                    this.topPanel.animate().translationY(0.0f);
                    this.adLayout.animate().translationY(0.0f);
                    this.canvasFrame.animate().translationY(0.0f);
                    this.backgroundPanel.setBackgroundColor(getResources().getColor(com.sjh.profilephotomaker.R.color.bgColor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With editMode 1 the press only closes the editing panels and resets editMode; with editMode
     * 0 it asks whether to discard. Borders and bottom panels are hidden in both cases.
     */
    @Override
    public void onBackPressed() {
        try {
            hideAllBorders(true);
            hideBottomPanels();
            if (this.editMode == 1) {
                layoutHideAnim(this.optionsPanel);
                layoutHideAnim(this.bottomBar);
                layoutHideAnim(this.textPanel);
                layoutHideAnim(this.brushPanel);
                layoutHideAnim(this.textPanel2);
                layoutHideAnim(this.alignPanel2);
                this.editMode = 0;
                return;
            }
            showDiscardDialog();
        } catch (Exception e) {
        }
    }

    /**
     * Single dispatcher for every view that initViews registers. An id with no case throws
     * IllegalStateException, so a view newly given this listener needs its own case.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                showDiscardDialog();
                break;
            case R.id.save:
                // Borders and panels are hidden first so they are not drawn into the saved image;
                // SaveImageTask captures the frame in onPreExecute.
                try {
                    invalidateCanvas();
                    hideAllBorders(true);
                    hideBottomPanels();
                    LoadingHelper.show(this);
                    new SaveImageTask().execute();
                } catch (Exception ex) {
                }
                break;
            case R.id.parent:
                // Tapping the page background clears selection, hides bottom panels and, while
                // editing, closes every editing panel.
                try {
                    layoutHideAnim(bottomBar);
                    hideAllBorders(true);
                    hideBottomPanels();
                    if (editMode == 1) {
                        layoutHideAnim(optionsPanel);
                        layoutHideAnim(bottomBar);
                        layoutHideAnim(textPanel);
                        layoutHideAnim(brushPanel);
                        layoutHideAnim(textPanel2);
                        layoutHideAnim(alignPanel2);
                        layoutHideAnim(frameListLayout);
                        layoutHideAnim(shapeListLayout);
                        editMode = 0;
                    }
                } catch (Exception exception) {
                }
                break;
            case R.id.border:

                break;
            case R.id.tcg:
                // The options panel's close button.
                try {
                    hideAllBorders(true);
                    layoutHideAnim(optionsPanel);
                } catch (Exception ex) {
                }
                break;

            case R.id.loutKeyboard:
                // Opens TextActivity on the active text sticker.
                try {
                    openTextEditor2();
                } catch (Exception exception) {
                }
                break;
            case R.id.border_close:
                try {
                    hideAllBorders(true);
                    layoutHideAnim(borderLayout);
                } catch (Exception exception) {
                }
                break;
            case R.id.txtNormal:
                // Normal uses fontName as it stands, while Bold, Italic and Bold italic fall back
                // to defaultFonts[0] when fontName is null; each then restyles the selected layer
                // and tints its icon.
                try {
                    fontSelection[1] = fontName;
                    fontSelection[0] = String.valueOf(Typeface.NORMAL);
                    currentStyle = "Normal";
                    applyStyleToTextItem(textLayers.get(selectedLayer - 1), currentStyle);
                    updateFontStyleIcons(currentStyle);
                } catch (Exception exception) {
                }
                break;
            case R.id.txtBold:
                try {
                    if (fontName != null) {
                        fontSelection[1] = fontName;
                        fontSelection[0] = String.valueOf(Typeface.BOLD);
                    } else {
                        fontSelection[1] = defaultFonts[0];
                        fontSelection[0] = String.valueOf(Typeface.BOLD);
                    }currentStyle = "Bold";
                    applyStyleToTextItem(textLayers.get(selectedLayer - 1), currentStyle);
                    updateFontStyleIcons(currentStyle);
                } catch (Exception exception) {
                }
                break;
            case R.id.txtItalic:
                try {
                    if (fontName != null) {
                        fontSelection[1] = fontName;
                        fontSelection[0] = String.valueOf(Typeface.ITALIC);
                    } else {
                        fontSelection[1] = defaultFonts[0];
                        fontSelection[0] = String.valueOf(Typeface.ITALIC);
                    }currentStyle = "Italic";
                    applyStyleToTextItem(textLayers.get(selectedLayer - 1), currentStyle);
                    updateFontStyleIcons(currentStyle);
                } catch (Exception exception) {
                }
                break;
            case R.id.txtBoldItalic:
                try {
                    if (fontName != null) {
                        fontSelection[1] = fontName;
                        fontSelection[0] = String.valueOf(Typeface.BOLD_ITALIC);
                    } else {
                        fontSelection[1] = defaultFonts[0];
                        fontSelection[0] = String.valueOf(Typeface.BOLD_ITALIC);
                    }currentStyle = "Bolditalic";
                    applyStyleToTextItem(textLayers.get(selectedLayer - 1), currentStyle);
                    updateFontStyleIcons(currentStyle);
                } catch (Exception exception) {
                }
                break;
            case R.id.alignLeft:
                // ALIGN_NORMAL aligns to the start side and ALIGN_OPPOSITE to the end side; the
                // chosen icon takes the accent tint and the tab icons turn white.
                try {
                    textAlignment = Layout.Alignment.ALIGN_NORMAL;
                    applyStyleToTextItem(textLayers.get(selectedLayer - 1), currentStyle);
                    alignLeftIcon.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    alignCenterIcon.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    alignRightIcon.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    iconTextTab.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    fontStyleImage.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    fontColorImage.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                } catch (Exception exception) {
                }
                break;
            case R.id.alignCenter:
                try {
                    textAlignment = Layout.Alignment.ALIGN_CENTER;
                    applyStyleToTextItem(textLayers.get(selectedLayer - 1), currentStyle);
                    alignLeftIcon.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    alignCenterIcon.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    alignRightIcon.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    iconTextTab.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    fontStyleImage.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    fontColorImage.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                } catch (Exception exception1) {
                }
                break;
            case R.id.alignRight:
                try {
                    textAlignment = Layout.Alignment.ALIGN_OPPOSITE;
                    applyStyleToTextItem(textLayers.get(selectedLayer - 1), currentStyle);
                    alignLeftIcon.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    alignCenterIcon.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    alignRightIcon.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    iconTextTab.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    fontStyleImage.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    fontColorImage.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                } catch (Exception exception1) {
                }
                break;
            case R.id.fontStyleTab:
                // Tab buttons show one section of the text panel, hide the others and tint their
                // own icon.
                try {
                    colorOpacityPanel.setVisibility(View.GONE);
                    buttonLayout.setVisibility(View.GONE);
                    colorPanel2.setVisibility(View.GONE);
                    addPanel.setVisibility(View.GONE);
                    effectList.setVisibility(View.GONE);
                    filterToolsLayout.setVisibility(View.VISIBLE);
                    iconTextTab.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    fontColorImage.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    fontStyleImage.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    iconOpacityTab.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                } catch (Exception exception1) {
                }
                break;
            case R.id.colorTab:
                try {
                    effectList.setVisibility(View.GONE);
                    buttonLayout.setVisibility(View.GONE);
                    filterToolsLayout.setVisibility(View.GONE);
                    addPanel.setVisibility(View.GONE);
                    colorPanel2.setVisibility(View.VISIBLE);
                    iconTextTab.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    fontColorImage.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    fontStyleImage.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    iconOpacityTab.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                } catch (Exception exception1) {
                }
                break;
            case R.id.addNewTab:
                try {
                    effectList.setVisibility(View.GONE);
                    buttonLayout.setVisibility(View.GONE);
                    effectList.setVisibility(View.GONE);
                    colorPanel2.setVisibility(View.GONE);
                    filterToolsLayout.setVisibility(View.GONE);
                    addPanel.setVisibility(View.VISIBLE);
                    iconTextTab.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    fontColorImage.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    fontStyleImage.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    iconOpacityTab.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                } catch (Exception exception1) {
                }
                break;
            case R.id.bg_close:
                try {
                    hideAllBorders(true);
                    layoutHideAnim(backgroundLayout);
                } catch (Exception exception) {
                }
                break;
            case R.id.cropRatio:
                // Opens the crop mode list scrolled to the current ratio.
                try {
                    hideAllBorders(true);
                    hideBottomPanels();
                    layoutOpenAnim(canvasPanel2);
                    colorList2.scrollToPosition(maskLayerIndex);
                } catch (Exception exception) {
                }
                break;
            case R.id.text:
                // Adds text: a fresh FontAdapter goes on a two-row horizontal grid, icons return
                // to white, and TextActivity opens for a new sticker.
                try {
                    hideAllBorders(true);
                    buttonLayout.setVisibility(View.GONE);
                    colorOpacityPanel.setVisibility(View.GONE);
                    fontListAdapter = new FontAdapter();
                    GridLayoutManager linearPagerLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
                    // 0 is RecyclerView's HORIZONTAL.
                    linearPagerLayoutManager.setOrientation(0);
                    linearPagerLayoutManager.requestLayout();
                    effectList.setLayoutManager(linearPagerLayoutManager);
                    effectList.setAdapter(fontListAdapter);
                    iconTextTab.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    fontStyleImage.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    alignCenterIcon.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    alignRightIcon.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    alignLeftIcon.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    fontColorImage.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    openTextEditor();
                } catch (Exception exception) {
                }
                break;
            case R.id.add_another_sticker:
                // Adds another sticker of the current kind, so activeSticker must be set. When
                // getStickerType is false the catalogue opens on its first category; otherwise the
                // gallery opens with request code 1.
                try {
                    hideAllBorders(true);
                    hideBottomPanels();
                    layoutHideAnim(brushPanel);
                    if (!activeSticker.getStickerType()) {
                        tabLayout.setVisibility(View.VISIBLE);
                        layoutOpenAnim(alignPanel2);
                        titleText.setText(stickerPaths.get(0).substring(stickerPaths.get(0).indexOf("_") + 1));
                    } else {
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK);
                        pickPhoto.setType("image/*");
                        pickPhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        pickPhoto.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivityForResult(pickPhoto, 1);
                    }
                } catch (Exception ex) {
                }
                break;
            case R.id.stickerCancel:
                try {
                    layoutHideAnim(alignPanel2);
                } catch (Exception ex) {
                }
                break;
            case R.id.sticker:
                // Opens the sticker catalogue; storage permission is requested if missing, but the
                // panel opens anyway, and an empty stored list shows the retry view above empty
                // pages.
                try {
                    if (!ImageUtils.hasPermission(this)) {
                        ImageUtils.requestPermission(this);
                    }
                    hideAllBorders(true);
                    tabLayout.setVisibility(View.VISIBLE);
                    layoutOpenAnim(alignPanel2);
                    if (prefStore.getString("list").isEmpty()) {
                        emptyStickerPanel.setVisibility(View.VISIBLE);
                    }
                    showStickerPages();

                } catch (Exception ex) {
                }
                break;
            case R.id.btnRetry:
                fetchStickerList();
                break;
            case R.id.stickDone:
                // Closes the sticker panel and hides all borders.
                try {
                    hideAllBorders(true);
                    layoutHideAnim(brushPanel);
                } catch (Exception ex) {
                }
                break;
            case R.id.stickDelete:
                // Acts on activeSticker directly, outside any try.
                activeSticker.removeWithAnimation();
                break;
            case R.id.rotateSticker:
                activeSticker.rotateBy90();
                break;
            // Shadow is a toggle, and shadowIcon's tint follows the new state. The style is
            // reapplied so the change shows at once.
            case R.id.txtShadow:
                // Shadow is a toggle whose icon tint follows the new state; the style is reapplied
                // so the change shows at once.
                try {
                    if (shadowEnabled) {
                        shadowIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                        shadowEnabled = false;
                    } else {
                        shadowIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                        shadowEnabled = true;
                    }
                    applyStyleToTextItem(textLayers.get(selectedLayer - 1), currentStyle);
                } catch (Exception exception) {
                }
                break;
            case R.id.doneShape:
                // Done buttons redraw the canvas, hide borders and close their panel.
                try {
                    invalidateCanvas();
                    hideAllBorders(true);
                    layoutHideAnim(shapeListLayout);
                    hideBottomPanels();
                } catch (Exception ex) {

                }
                break;
            case R.id.doneFrame:
                try {
                    invalidateCanvas();
                    hideAllBorders(true);
                    layoutHideAnim(frameListLayout);
                    hideBottomPanels();
                } catch (Exception ex) {

                }
                break;
            case R.id.doneTab:
                try {
                    invalidateCanvas();
                    hideAllBorders(true);
                    layoutHideAnim(textPanel);
                    hideBottomPanels();
                } catch (Exception ex) {

                }
                break;
            case R.id.txtSize:
                // Same steps as openEffectPanel, plus the tab labels' colours marking this tab as
                // active.
                try {
                    colorAdapter = new ColorAdapter();
                    bgColorRecycler.setAdapter(colorAdapter);
                    gridText.setTextColor(getResources().getColor(R.color.tab_color));
                    labelText.setTextColor(getResources().getColor(R.color.colorAccent));
                    borderText.setTextColor(getResources().getColor(R.color.tab_color));
                    backgroundText.setTextColor(getResources().getColor(R.color.tab_color));
                    effectPanel.setVisibility(View.GONE);
                    backgroundLayout.setVisibility(View.GONE);
                    borderLayout.setVisibility(View.GONE);
                    hideAllBorders(true);
                    canvasPanel2.setVisibility(View.VISIBLE);
                    colorList2.scrollToPosition(maskLayerIndex);
                    slideOutTopLayouts();
                    disableUnavailableButton();
                } catch (Exception exception) {
                }
                break;
            // Underline is a toggle, and underlineIcon's tint follows the new state before the
            // style is reapplied.
            case R.id.txtUnderline:
                // Same toggle pattern as shadow, using underlineEnabled and underlineIcon.
                try {
                    if (underlineEnabled) {
                        underlineIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                        underlineEnabled = false;
                    } else {
                        underlineIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                        underlineEnabled = true;
                    }
                    applyStyleToTextItem(textLayers.get(selectedLayer - 1), currentStyle);
                } catch (Exception exception) {
                }
                break;
            // Only RESULT_OK is handled. Any other result leaves the canvas unchanged.
            case R.id.rlGallery:
                // The picked image replaces the first cell's bitmap and resets its filter to
                // position 0; filterManager's callback, when set, is told about the reset.
                pickImage(activityResult -> {
                    if (activityResult.getResultCode() == RESULT_OK) {
                        Intent data = activityResult.getData();
                        if (data != null) {
                            Uri data2 = data.getData();
                            try {
                                EditingMaskImageView editingMaskImageView = maskImageViews.get(0);
                                Bitmap bitmap = BitmapLoader.loadBitmap(data2, MainActivity.this);
                                editingMaskImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                editingMaskImageView.setImageBitmap(bitmap);
                                editingMaskImageView.setFilteredPosition(0);
                                if (filterManager.callback != null) {
                                    filterManager.callback.selectFilter(0);
                                }
                            } catch (IOException | IllegalStateException e) {
                                Toast.makeText(MainActivity.this, MainActivity.this.getString(R.string.no_image), Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(MainActivity.this, MainActivity.this.getString(R.string.no_image), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.changeGrid:
                // Resets the panels, redraws, and opens the crop mode list.
                resetToDefaultPanel();
                invalidateCanvas();
                openEffectPanel();
                break;
            case R.id.rlfilters:
                // Filters act on the first cell only: it alone shows its border, and filterManager
                // applies the filter stored on it to its original bitmap.
                for (int i = 0; i < maskImageViews.size(); i++) {
                    maskImageViews.get(i).hideBorder();
                }
                View editingMaskImageView2 = maskImageViews.get(0);
                if (editingMaskImageView2 instanceof ImageView) {
                    EditingMaskImageView editingMaskImageView3 = (EditingMaskImageView) editingMaskImageView2;
                    editingMaskImageView3.showBorder();
                    filterManager.applyFilter(editingMaskImageView3, editingMaskImageView3.getOriginalBitmap(), editingMaskImageView3.filteredPosition);
                    layoutOpenAnim(textPanel2);
                }
                break;
            case R.id.rlframe:
                // Opens the frame grid; the other bottom panels are hidden so only one shows.
                try {
                    hideAllBorders(true);
                    hideBottomPanels();
                    layoutOpenAnim(frameListLayout);
                    backgroundLayout.setVisibility(View.GONE);
                    canvasPanel2.setVisibility(View.GONE);
                    effectPanel.setVisibility(View.GONE);
                } catch (Exception ex) {

                }

                break;
            case R.id.rlshape:
                try {
                    hideAllBorders(true);
                    hideBottomPanels();
                    layoutOpenAnim(shapeListLayout);
                    backgroundLayout.setVisibility(View.GONE);
                    canvasPanel2.setVisibility(View.GONE);
                    effectPanel.setVisibility(View.GONE);
                } catch (Exception ex) {

                }
                break;
            case R.id.shapeImageSticker:
                // Sets pickTarget to 1 so the gallery result goes to MaskActivity; the picker
                // opens after 100 ms.
                try {
                    invalidateCanvas();
                    hideAllBorders(true);
                    hideBottomPanels();
                    pickTarget = 1;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent pickPhoto = new Intent(Intent.ACTION_PICK);
                            pickPhoto.setType("image/*");
                            pickPhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            pickPhoto.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            MainActivity.this.startActivityForResult(pickPhoto, 1);
                        }
                    }, 100);
                } catch (Exception ex) {
                }
                break;
            case R.id.ll_nonetextbg:
                // Removes the active text sticker's background and clears the list's selection
                // with -1.
                if (activeTextView != null) {
                    activeTextView.clearBackground();
                    backgroundAdapter.setSelectedPosition(-1);
                }
                break;
            case R.id.textTypeTab:
                try {
                    effectList.setVisibility(View.VISIBLE);
                    colorOpacityPanel.setVisibility(View.GONE);
                    buttonLayout.setVisibility(View.GONE);
                    colorPanel2.setVisibility(View.GONE);
                    addPanel.setVisibility(View.GONE);
                    filterToolsLayout.setVisibility(View.GONE);
                    iconTextTab.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    fontColorImage.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    fontStyleImage.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    iconOpacityTab.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                } catch (Exception exception) {
                }
                break;
            case R.id.ll_nonetexttexture:
                // Removes the texture and selects the sticker's own text colour in the picker.
                if (activeTextView != null) {
                    activeTextView.clearTexture();
                    textureAdapter.setSelectedPosition(-1);
                    textColorPicker.setSelectedColor(Color.parseColor(activeTextView.getTextColor()));
                }
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    /**
     * Builds the screen in a fixed order: ads, images from the intent, screen metrics, views,
     * drawables, canvas size, default shape and cells, drawn border, adapters, seek bars, then
     * colour pickers and lists. Most steps read fields set by earlier ones, so reordering breaks
     * setup. Only the colour picker block and the frame and shape lists are inside a try.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);

        // --------------------------------------------------
        // ADS
        // --------------------------------------------------
        adContainer = findViewById(R.id.ad_view_container);
        AdHelper.loadAd(this, adContainer);

        ProfilePhotoApplication app = (ProfilePhotoApplication) getApplicationContext();
        adManager = app.getAdManager();

        Intent intent = getIntent();
        // The number of images picks which shapes are offered.
        imagePaths = intent.getStringArrayListExtra("imageArrayList");
        intent.getIntExtra("frameIndex", 0);

        // --------------------------------------------------
        // LAYOUT / METRICS
        // --------------------------------------------------
        adLayout = findViewById(R.id.adLayout);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen height minus the navigation bar.
        usableScreenHeight = (displayMetrics.heightPixels) - getNavigationBarHeight();

        // The canvas side is the screen width.
        canvasSize = displayMetrics.widthPixels;

        densityFactor = (int) getResources().getDisplayMetrics().density;
        // --------------------------------------------------
        // VIEW INITIALIZATION
        // --------------------------------------------------
        // Initialize views
        initViews();
        // Square until resizeCanvas below applies ratio 0.
        canvasWidth = canvasHeight = canvasSize;

        // --------------------------------------------------
        // UI WIRING / ADAPTERS / LISTENERS
        // --------------------------------------------------
        // Setup UI components
        loadColorDrawables();

        doNothing();

        resizeCanvas(0);
        filterManager = new FilterManager(this);

        labelText.setTextColor(getResources().getColor(R.color.tab_color));
        borderText.setTextColor(getResources().getColor(R.color.tab_color));
        backgroundText.setTextColor(getResources().getColor(R.color.tab_color));

        shapeConfig = new ShapeConfig();
        maskRects = new ArrayList<>();
        assetPaths = new ArrayList<>();

        // Keep only the shapes that hold as many cells as there are chosen images
        for (int i = 0; i < shapeConfig.shapeRects.size(); i++) {
            // Cells of shape i as relative rects.
            ArrayList<float[]> rects = (ArrayList) shapeConfig.shapeRects.get(i);
            if (rects.size() == this.imagePaths.size()) {
                this.matchingIndexes.add(Integer.valueOf(i));
                this.matchCount = this.matchCount + 1;
            }
        }

        // Needs at least one matching shape; with none, get(0) throws and onCreate fails.
        this.maskRects = (ArrayList) shapeConfig.shapeRects.get(((Integer) this.matchingIndexes.get(0)).intValue());
        this.assetPaths = (ArrayList) shapeConfig.shapeNames.get(((Integer) this.matchingIndexes.get(0)).intValue());
        // Loads the cell images on an io thread; the views are created later on the main thread
        // and placed by the applyMaskLayouts call in onComplete.
        loadMaskImages(this.maskRects);

        // Set default shape
        this.maskRects = (ArrayList) shapeConfig.shapeRects.get(((Integer) this.matchingIndexes.get(0)).intValue());
        this.assetPaths = (ArrayList) shapeConfig.shapeNames.get(((Integer) this.matchingIndexes.get(0)).intValue());
        // Runs before any loaded image reaches the main thread, so it sizes the canvas while
        // maskImageViews is still empty.
        applyMaskLayouts(this.maskRects, true);

        this.cropMode = false;
        // Initial drawn border: radius 1060, colour at selectedColorIndex (0), default stroke,
        // dash and gap.
        applyCornerBackground(1060.0F, this.borderWidth, Color.parseColor(this.colorHexValues[this.selectedColorIndex]), this.dashWidth, this.shadowOffsetY);
        this.cropModeAdapter = new CropModeAdapter();
        // A one-row grid turned horizontal (0 is HORIZONTAL).
        LinearLayoutManager layoutmanager1 = new GridLayoutManager(getApplicationContext(), 1);
        layoutmanager1.setOrientation(0);
        layoutmanager1.requestLayout();
        this.colorList2.setLayoutManager(layoutmanager1);
        this.colorList2.setAdapter(this.cropModeAdapter);
        // Loaded here, before any panel can open or close.
        this.hideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        this.openAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        this.backgroundRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutmanager2 = new GridLayoutManager(getApplicationContext(), 1);
        layoutmanager2.setOrientation(0);
        layoutmanager2.requestLayout();
        this.backgroundRecycler.setLayoutManager(layoutmanager2);
        // Canvas textures: drawableMode false, resourceMode true.
        BackgroundAdapter backgroundadapter2 = new BackgroundAdapter(false, true);
        this.bgTextureAdapter = backgroundadapter2;
        this.backgroundRecycler.setAdapter(backgroundadapter2);
        this.bgColorRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutmanager3 = new GridLayoutManager(getApplicationContext(), 1);
        layoutmanager3.setOrientation(0);
        layoutmanager3.requestLayout();
        this.bgColorRecycler.setLayoutManager(layoutmanager3);
        // FontFamily gives asset paths and fontDisplayNames the labels, matched by position.
        this.defaultFonts = getResources().getStringArray(R.array.FontFamily);
        this.fontDisplayNames = getResources().getStringArray(R.array.fontDisplayName);
        this.backgroundAdapter = new ColorSelector(this, this.textBgNames);
        this.fontList.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.fontList.setHasFixedSize(true);
        this.fontList.setAdapter(this.backgroundAdapter);
        this.backgroundAdapter.setOnItemClickListener(new ColorSelector.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                MainActivity.this.bgColorPicker.setColorSelected(false);
                // The asset name is built from the position, tt1 for the first item.
                MainActivity.this.setBackgroundOnSelected("tt" + (position + 1));
                MainActivity.this.backgroundAdapter.setSelectedPosition(position);
                MainActivity.this.backgroundAdapter.notifyDataSetChanged();
            }
        });
        this.textureAdapter = new TextureSelector(this, this.textureStyleNames);
        this.textStyleList.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.textStyleList.setHasFixedSize(true);
        this.textStyleList.setAdapter(this.textureAdapter);
        this.textureAdapter.setOnItemClickListener((itemView, position) -> {
            MainActivity.this.textColorPicker.setColorSelected(false);
            MainActivity.this.setTextureOnSelected("txt" + (position + 1));
            this.textureAdapter.setSelectedPosition(position);
            this.textureAdapter.notifyDataSetChanged();
        });
        // Progress is set before setMax(80); a padding of 20 fits both the default and the new
        // range.
        this.borderWidthSeekBar.setProgress(this.borderPadding);
        this.borderWidthSeekBar.setMax(80);
        this.borderWidthSeekBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        this.borderWidthSeekBar.getThumb().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        // Padding applies only when the thumb is released, since each change relays out every
        // cell.
        this.borderWidthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                MainActivity.this.borderPadding = seekBar.getProgress();
                MainActivity.this.applyMaskLayouts(MainActivity.this.maskRects, false);
            }
        });
        this.radiusSeekBar.setProgress((int) this.cornerRadius);
        this.radiusSeekBar.setMax(100);
        this.radiusSeekBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        this.radiusSeekBar.getThumb().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        // Radius applies on every change because applyShadows only restyles cells, without moving
        // them.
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
        this.shadowSeekBar.setProgress(this.shadowLevel);
        // Shadow strength range is 0..30; a quarter of it becomes the shadow offset.
        this.shadowSeekBar.setMax(30);
        this.shadowSeekBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        this.shadowSeekBar.getThumb().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        this.shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MainActivity.this.shadowLevel = progress;
                MainActivity.this.applyShadows();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // After defaultFonts is loaded above, which resetTextDefaults reads.
        resetTextDefaults();
        // The title above the pager follows the page: the text after the first underscore of its
        // category path.
        this.tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                titleText.setText(MainActivity.this.stickerPaths.get(position).substring(MainActivity.this.stickerPaths.get(position).indexOf("_") + 1));
            }
        });
        // The activity is stored in a static field, so FilterCallback keeps a reference to it
        // beyond this method, until onDestroy clears it.
        FilterCallback.listener = this;

        // Closes the bottom bar when it is showing (0 is View.VISIBLE) and hides every border.
        this.hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivity.this.bottomBar.getVisibility() == 0) {
                    MainActivity.this.layoutHideAnim(MainActivity.this.bottomBar);
                    MainActivity.this.hideAllBorders(true);
                }
            }
        });
        try {
            // Parses paletteColors once and shares the int array with all three pickers.
            int length = this.paletteColors.length;
            int[] colors = new int[length];
            for (int i = 0; i < length; i++) {
                colors[i] = Color.parseColor(this.paletteColors[i]);
            }
            this.textColorPicker.setColors(colors);
            this.textColorPicker.setSelectedColor(this.textColor);
            // Applies the picker's starting colour to any bordered text sticker, so picker and
            // stickers agree.
            setTextColorForSelected(this.textColorPicker.getColor());
            this.textColorPicker.setOnColorChangedListener(new ColorChangeListener() {
                @Override
                public void onColorChanged(int newColor) {
                    MainActivity.this.setTextColorForSelected(newColor);
                }
            });
            this.bgColorPicker.setColors(colors);
            // Entry 5 of paletteColors, "#000000".
            this.bgColorPicker.setSelectedColor(colors[5]);
            setBgColorForSelected(this.bgColorPicker.getColor());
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
            this.textColorDialogButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog starts at the current text colour and applies a pick through the
                    // same method as the line picker.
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

            shadowColorDialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts at the current shadow colour.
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

            // This button opens the background colour dialog.
            this.bgColorDialogButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Starts at the current background colour.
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

            // Colour from image: the selected text index is read, borders are cleared so they stay
            // out of the capture, the canvas frame is drawn to a bitmap and saved, and
            // ColorPickActivity opens with the file path, target "txtBg", the index and the
            // current colour. The colour comes back as request 611.
            this.backgroundColorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read before clearSelection, because clearing removes the border that marks
                    // the selected sticker.
                    int i = MainActivity.this.findSelectedChildIndex();
                    MainActivity.this.clearSelection();
                    MainActivity.this.snapshotBitmap = MainActivity.this.drawViewToBitmap(MainActivity.this.canvasFrame);
                    Uri uriPath = ImageUtils.saveBitmapToUri(MainActivity.this.getApplicationContext(), MainActivity.this.snapshotBitmap);
                    Intent intent = new Intent(MainActivity.this, ColorPickActivity.class);
                    // An existing ColorPickActivity on top is reused instead of stacking a second
                    // one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The file path, not the URI, is sent under "uricolor".
                    intent.putExtra("uricolor", uriPath.getPath());
                    intent.putExtra(MainActivity.this.typeExtraKey, "txtBg");
                    intent.putExtra(MainActivity.this.alphaExtraKey, i);
                    intent.putExtra(MainActivity.this.colorExtraKey, MainActivity.this.bgColorValue);
                    MainActivity.this.startActivityForResult(intent, 611);
                }
            });
            this.shadowColorButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Same flow as the background button with target "txtShadow".
                    int i = MainActivity.this.findSelectedChildIndex();
                    MainActivity.this.clearSelection();
                    MainActivity.this.snapshotBitmap = MainActivity.this.drawViewToBitmap(MainActivity.this.canvasFrame);
                    Uri uriPath = ImageUtils.saveBitmapToUri(MainActivity.this.getApplicationContext(), MainActivity.this.snapshotBitmap);
                    Intent intent = new Intent(MainActivity.this, ColorPickActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("uricolor", uriPath.getPath());
                    intent.putExtra(MainActivity.this.typeExtraKey, "txtShadow");
                    intent.putExtra(MainActivity.this.alphaExtraKey, i);
                    intent.putExtra(MainActivity.this.colorExtraKey, MainActivity.this.shadowColorValue);
                    MainActivity.this.startActivityForResult(intent, 611);
                }
            });
            this.textColorButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Same flow with target "txtColor".
                    int i = MainActivity.this.findSelectedChildIndex();
                    MainActivity.this.clearSelection();
                    MainActivity.this.snapshotBitmap = MainActivity.this.drawViewToBitmap(MainActivity.this.canvasFrame);
                    Uri saveImageToCache = ImageUtils.saveBitmapToUri(MainActivity.this.getApplicationContext(), MainActivity.this.snapshotBitmap);
                    Intent intent = new Intent(MainActivity.this, ColorPickActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("uricolor", saveImageToCache.getPath());
                    intent.putExtra(MainActivity.this.typeExtraKey, "txtColor");
                    intent.putExtra(MainActivity.this.alphaExtraKey, i);
                    intent.putExtra(MainActivity.this.colorExtraKey, MainActivity.this.textColor);
                    MainActivity.this.startActivityForResult(intent, 611);
                }
            });
            // Outside free mode the default options panel opens 100 ms later through
            // checkRunnable.
            if (!this.prefStore.getString(ImageUtils.modeKey).equals(ImageUtils.freeMode)) {
                this.handler.postDelayed(this.checkRunnable, 100L);
            }

            // Run last, and only when nothing earlier in this try failed.
            setupFrameList();
            setupShapeList();
        } catch (Exception e) {
        }
    }

    /**
     * Clears the static FilterCallback listener only while it still points here, so a newer
     * instance's registration stays.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (FilterCallback.listener == this) {
            FilterCallback.listener = null;
        }
        try {
            // Frees the last colour-from-image capture.
            if (snapshotBitmap != null) {
                snapshotBitmap.recycle();
            }

            if (networkReceiver != null)
                unregisterReceiver(networkReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Opens the bottom bar for a canvasLayer sticker and attaches the border controller to it;
     * nothing happens while the bar is already open. 8 is View.GONE and 0 is View.VISIBLE.
     */
    public void onEditClick(View view) {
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
            // view must be an OptionListener, or the cast throws.
            this.borderController.attach((OptionListener) view);
        }
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    /**
     * Unregisters the network callback only if registered and clears the flag so onPause can run
     * again without a second unregister.
     */
    @Override
    public void onPause() {
        try {
            if (this.networkCallbackRegistered) {
                ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).unregisterNetworkCallback(this.networkCallback);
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
        // Shared handler for the border, dash, inset and gap bars and the three text bars.
        // setProgress calls from code land here too, such as the raises to 5 and 127 in the colour
        // methods. Other bars fall through to the default case.
        switch (seekBar.getId()) {
            case R.id.sbBorder:
                this.borderWidth = progress;
                // Colour comes from selectedColorIndex; the current width, dash and gap are passed
                // each time, so a change to one keeps the others.
                applyCornerBackground(1060.0F, this.borderWidth, Color.parseColor(this.colorHexValues[this.selectedColorIndex]), this.dashWidth, this.shadowOffsetY);
                return;
            case R.id.sbDash:
                this.dashWidth = progress;
                applyCornerBackground(1060.0F, this.borderWidth, Color.parseColor(this.colorHexValues[this.selectedColorIndex]), this.dashWidth, this.shadowOffsetY);
                return;
            // Inset relays out every cell on every step, then redraws the border.
            case R.id.sbInset:
                this.borderPadding = progress;
                applyMaskLayouts(this.maskRects, false);
                applyCornerBackground(1060.0F, this.borderWidth, Color.parseColor(this.colorHexValues[this.selectedColorIndex]), this.dashWidth, this.shadowOffsetY);
                return;
            case R.id.sbSpace:
                // shadowOffsetY is passed as the dash gap.
                this.shadowOffsetY = progress;
                applyCornerBackground(1060.0F, this.borderWidth, Color.parseColor(this.colorHexValues[this.selectedColorIndex]), this.dashWidth, this.shadowOffsetY);
                return;
            case R.id.text_bgAlpha_seekbar:
                // Text bars affect only bordered text stickers.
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
                // textOpacity keeps a 0..255 value while stickers get the raw progress; 50 becomes
                // 127.
                this.textOpacity = progress * 255 / 100;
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

    /**
     * When this restore callback runs, the screen closes instead of restoring an editing session.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
        super.onRestoreInstanceState(savedInstanceState, outPersistentState);
        finish();
    }

    /**
     * Picks up an image that another screen left in static fields. A finished crop
     * (CutimagesActivity.cropDone) adds it as a double-size sticker; a ready mask result
     * (MaskActivity.resultReady) adds it at single size and opens the sticker panel. Each flag is
     * reset after use, so one result adds one sticker.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (MaskActivity.resultBitmap != null && CutimagesActivity.cropDone) {
                ComponentInfo info = new ComponentInfo();
                info.setPosX(50);
                info.setPosY(50);

                // Width doubles the 100 dp base.
                info.setWidth(ImageUtils.dpToPx(100) * 2);
                // Height keeps the bitmap's aspect ratio, and both sides are doubled. For example,
                // if dpToPx(100) gives 300 and the bitmap is 800x600, the width is 600 and the
                // height is round(300 * 0.75) * 2 = 450.
                info.setHeight(Math.round(ImageUtils.dpToPx(100) * ((float) MaskActivity.resultBitmap.getHeight() / MaskActivity.resultBitmap.getWidth())) * 2);

                info.setRotation(0);
                info.setBitmap(MaskActivity.resultBitmap);
                info.setImgColor(0);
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
                bindFlipButtons();
                showOpacityBar();
                // Reset so the next resume does not add this crop again.
                CutimagesActivity.cropDone = false;

            }

            if (MaskActivity.resultBitmap != null && MaskActivity.resultReady) {
                editMode = 1;
                if (textPanel.getVisibility() == View.VISIBLE) {
                    textPanel.setVisibility(View.GONE);
                    textPanel.startAnimation(hideAnimation);
                }


                // Reset before the sticker is built, so one ready result is used once.
                MaskActivity.resultReady = false;
                new FrameLayout.LayoutParams(canvasFrame.getWidth(), canvasFrame.getHeight()).gravity = Gravity.CENTER;
                ComponentInfo info = new ComponentInfo();
                info.setPosX(50);
                info.setPosY(50);

                info.setWidth(ImageUtils.dpToPx(100));
                // Same aspect rule as the crop case, at single size.
                info.setHeight(Math.round(ImageUtils.dpToPx(100) * ((float) MaskActivity.resultBitmap.getHeight() / MaskActivity.resultBitmap.getWidth())));

                info.setRotation(0);
                info.setBitmap(MaskActivity.resultBitmap);
                info.setImgColor(0);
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
                bindFlipButtons();
                showOpacityBar();

                layoutHideAnim(optionsPanel);
                layoutHideAnim(bottomBar);
                layoutHideAnim(textPanel);
                layoutHideAnim(textPanel2);
                layoutHideAnim(alignPanel2);
                // The sticker panel is shown directly and editMode set by hand, and the top bar
                // moved as layoutOpenAnim would.
                brushPanel.setVisibility(View.VISIBLE);
                editMode = 1;
                topPanel.animate().translationY(-topPanel.getHeight());
                adLayout.animate().translationY(-topPanel.getHeight());
                {
                    canvasFrame.animate().translationY(-topPanel.getHeight());
                }

                backgroundPanel.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                // A tap reselects this sticker and reopens the sticker panel with fresh flip
                // listeners and opacity bar.
                stikcerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        hideAllBorders(true);
                        clearSelection();
                        editMode = 1;


                        {
                            setCurrentSticker(MainActivity.this, stikcerView);
                        }

                        {
                            callSetActiveSticker(MainActivity.this, stikcerView);
                        }
                        layoutHideAnim(optionsPanel);
                        layoutHideAnim(bottomBar);
                        layoutHideAnim(textPanel);
                        layoutHideAnim(textPanel2);
                        layoutHideAnim(alignPanel2);
                        layoutOpenAnim(brushPanel);
                        tabLayout.setVisibility(View.GONE);
                        backgroundLayout.setVisibility(View.GONE);
                        hideBottomPanels();
                        bindFlipButtons();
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

    /**
     * Selection on tap. A text sticker opens the text panel and syncs its pickers, seek bars and
     * font list from the sticker's TextInfo. An image sticker becomes activeSticker, opens the
     * sticker panel, and moves the opacity bar to its opacity.
     */
    @Override
    public void onTouchClick(View view) {
        try {
            if (view instanceof StickerTextView) {
                layoutHide(textPanel2);
                layoutHide(brushPanel);
                layoutHide(optionsPanel);
                layoutHide(bottomBar);
                layoutHide(alignPanel2);
                layoutOpenAnim(textPanel);
                hideAllBorders(true);
                activeTextView = (StickerTextView) view;
                StickerTextView stv = (StickerTextView) view;
                // indexOf gives -1 when the label is not in textLayers, so selectedLayer becomes
                // 0.
                selectedLayer = textLayers.indexOf(stv.textLabel) + 1;
                textContent = stv.getText();
                TextInfo ti = stv.getTextInfo();
                shadowColorPicker.setSelectedColor(Color.parseColor(ti.getShadowColor()));
                // "0" means a colour background rather than an asset.
                if (!ti.getBgDrawable().equals("0")) {
                    backgroundAdapter.selectDrawable(ti.getBgDrawable());
                    bgColorPicker.setSelectedColor(0);
                } else {
                    backgroundAdapter.setSelectedPosition(500);
                    bgColorPicker.setSelectedColor(ti.getBgColor());
                }
                textAlphaSeekBar.setProgress(ti.getTextAlpha());
                shadowSeekBar2.setProgress(ti.getShadowProgress());
                alphaSeekBar.setProgress(ti.getBgAlpha());
                textColor = Color.parseColor(stv.getTextColor());
                fontListAdapter.setSelectedFont(ti.getFontName());
                // A non-empty texture name selects the texture and clears the colour picker;
                // otherwise the colour picker shows the text colour.
                if (ti.getTextureName() != null && !ti.getTextureName().isEmpty()) {
                    textureAdapter.selectTexture(ti.getTextureName());
                    textColorPicker.setSelectedColor(0);
                } else {
                    textureAdapter.setSelectedPosition(1000);
                    textColorPicker.setSelectedColor(textColor);
                }
                if (textPanel.getVisibility() != View.VISIBLE) {
                    addPanel.setVisibility(View.VISIBLE);
                    effectList.setVisibility(View.GONE);
                    buttonLayout.setVisibility(View.GONE);
                    colorOpacityPanel.setVisibility(View.GONE);
                    colorPanel2.setVisibility(View.GONE);
                    filterToolsLayout.setVisibility(View.GONE);
                    iconTextTab.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    fontColorImage.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    fontStyleImage.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    iconOpacityTab.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                }
            } else {
                if (view instanceof StickerView) {
                    activeSticker = (StickerView) view;
                    layoutHide(optionsPanel);
                    layoutHide(bottomBar);
                    layoutHide(textPanel);
                    layoutHide(textPanel2);
                    layoutHide(alignPanel2);
                    layoutOpenAnim(brushPanel);
                    hideAllBorders(true);
                    if (this.activeSticker != null) {
                        float opacity = activeSticker.getOpacity();
                        // the opacity SeekBar carries the id 1
                        SeekBar seekBar = (SeekBar) opacityPanel.findViewById(1);
                        // Converts the 0..1 opacity to the 0..255 bar.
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

    /**
     * Called as a touch starts on a view: other canvasLayer borders hide, then panels close
     * according to the kind of view. canvasLayer stickers slide every panel away; image stickers
     * hide panels without moving the top bar; anything else goes to hidePanelsForText.
     */
    @Override
    public void onTouchDown(View view) {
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
                hideOtherBorders(view);
            }
            layoutHideAnim(optionsPanel);
            layoutHideAnim(bottomBar);
            layoutHideAnim(textPanel);
            layoutHideAnim(textPanel2);
            layoutHideAnim(alignPanel2);
            layoutHideAnim(brushPanel);
            if (bottomBar.getVisibility() == View.VISIBLE) {
                // The border controller attaches only if the bottom bar is still visible after the
                // hides above.
                borderController.attach((OptionListener) view);
            }
        } else if (view instanceof StickerView) {
            if (textPanel.getVisibility() == View.VISIBLE) {
                layoutHide(optionsPanel);
                layoutHide(bottomBar);
                layoutHide(textPanel2);
                layoutHide(alignPanel2);
                if (brushPanel.getVisibility() == View.VISIBLE) {
                    StickerView stickerView = this.activeSticker;
                }
            } else {
                layoutHide(optionsPanel);
                layoutHide(bottomBar);
                layoutHide(textPanel);
                brushPanel.getVisibility();
                layoutHide(textPanel2);
                layoutHide(alignPanel2);
            }
        } else {
            hidePanelsForText(view, "hideboder");
        }
    }

    @Override
    public void onTouchUp(View view) {

    }

    @Override
    public void onTouchMove(View view) {

    }

    public int countLines(String str) {
        // "\r\n", "\n" and "\r" each count as one break. "a\r\nb" gives 2, "a\n" gives 1
        // because trailing empties are dropped, and "" gives 1.
        String[] lines = str.split("\r\n|[\n\r]");
        return lines.length;
    }

    /**
     * Called once in onCreate and has no effect.
     */
    public final void doNothing() {
    }

    /**
     * Truncates toward zero, so 0.333 * 1000 gives 333.
     */
    public final int scaleToInt(float f, float f2) {
        return (int) (f2 * f);
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size. A view with zero width or
     * height makes createBitmap throw; the finally still clears the drawing cache.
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

    /**
     * The navigation bar height is the real display height minus the height reported as usable; 0
     * when they match, before API 17, or on failure.
     */
    public final int getNavigationBarHeight() {
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int usableHeight = metrics.heightPixels;
                getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
                int realHeight = metrics.heightPixels;
                if (realHeight > usableHeight) {
                    return realHeight - usableHeight;
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Captures a view through its drawing cache: caching is forced on, the cache background is
     * cleared, the cache is built and turned into a Bitmap, and the view's own cache settings are
     * restored on every path. Returns null when no cache could be built.
     */
    public Bitmap getViewBitmap(View view) {
        view.clearFocus();
        view.setPressed(false);

        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);

        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);

        // A cache built on a coloured background is dropped so the new one uses the cleared
        // background.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            Log.e(fontName, "failed getViewBitmap(" + view + ")", new RuntimeException());
            view.setWillNotCacheDrawing(willNotCache);
            view.setDrawingCacheBackgroundColor(color);
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    /**
     * Position among all stickerContainer children, handle views included, of the first bordered
     * text sticker; 0 when none is bordered.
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

    /**
     * Slides the top bar, canvas and ad row up by the top bar's height without opening a panel or
     * changing editMode.
     */
    public void slideOutTopLayouts() {
        topPanel.animate().translationY(-topPanel.getHeight());
        canvasFrame.animate().translationY(-topPanel.getHeight());
        {
            adLayout.animate().translationY(-topPanel.getHeight());
        }
    }

    /**
     * Opens the crop mode list: a new ColorAdapter goes on the colour list, the other bottom
     * panels hide, the list scrolls to the current ratio, and the top bar slides up. The border
     * tab greys out when cropMode is on.
     */
    public final void openEffectPanel() {
        try {
            colorAdapter = new ColorAdapter();
            bgColorRecycler.setAdapter(colorAdapter);
            effectPanel.setVisibility(View.GONE);
            backgroundLayout.setVisibility(View.GONE);
            borderLayout.setVisibility(View.GONE);
            hideAllBorders(true);
            canvasPanel2.setVisibility(View.VISIBLE);
            colorList2.scrollToPosition(maskLayerIndex);
            slideOutTopLayouts();
            disableUnavailableButton();
        } catch (Exception e) {
        }
    }

    /**
     * Loads one bitmap per rect on an io thread and builds each cell on the main thread: an
     * EditingMaskImageView inside a ShadowLayout, a hidden border view, and a TextChangeListener
     * for touch. Views join canvasLayout unplaced; onComplete calls applyMaskLayouts to position
     * them. A progress dialog shows for the high and max quality settings and closes on completion
     * or error.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void loadMaskImages(final ArrayList<float[]> rects) {
        try {
            // Cleared and then replaced, so code holding the old list sees it empty.
            maskImageViews.clear();
            this.maskImageViews = new ArrayList<>();
            final ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
            // The dialog is shown only for the high and max quality settings.
            if (prefStore.getString(ImageUtils.qualityKey).equals(ImageUtils.qualityHigh)
                    || prefStore.getString(ImageUtils.qualityKey).equals(ImageUtils.qualityMax)) {
                progressDialog.setMessage("Processing...");
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            Observable.just("").flatMap(item -> {
                List<Bitmap> bmpList = new ArrayList<>();
                for (int i = 0; i < rects.size(); i++) {
                    BitmapLoader.init(MainActivity.this);
                    // imagePaths must hold at least rects.size() entries; the shape matching in
                    // onCreate ensures that.
                    bmpList.add(BitmapLoader.load(imagePaths.get(i), MainActivity.this));
                }
                // Emits every bitmap after all are loaded, in image order.
                return Observable.fromIterable(bmpList);
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Bitmap>() {
                        // Cell ids run 0, 1, 2 in emission order, matching positions in
                        // maskImageViews.
                        public int nextMaskId = 0;

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(Bitmap bitmap) {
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
                            borderView.setVisibility(View.GONE);
                            gestureListener.setBorderView(borderView);
                            activeView.setBorderView(borderView);
                            activeView.setTouchHandler(gestureListener);
                            activeView.setShadowLayouts(l);
                            activeView.setImageBitmap(bitmap);
                            activeView.setOriginalBitmap(bitmap);
                            l.addView(activeView);
                            // The border view goes in before the shadow layout; applyMaskLayouts
                            // later brings it to the front.
                            canvasLayout.addView(borderView);
                            canvasLayout.addView(l);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error the dialog closes but no layout pass runs.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onComplete() {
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

    /**
     * Crop ratio list with one item per ImageUtils.cropModeIcons entry; the item at maskLayerIndex
     * takes the accent tint, the rest white.
     */
    public class CropModeAdapter extends RecyclerView.Adapter<CropModeAdapter.CropModeHolder> {
        @Override
        public CropModeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item root's layout params from XML are not
            // applied.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_crop_mode, null);
            return new CropModeHolder(view);
        }

        public class CropModeHolder extends RecyclerView.ViewHolder {
            public ImageView cropModeIcon;
            public RelativeLayout backgroundView;

            public CropModeHolder(final View itemView) {
                super(itemView);
                cropModeIcon = itemView.findViewById(R.id.tv_cropMode);
                backgroundView = itemView.findViewById(R.id.tv_backgraound);
            }
        }

        @Override
        public void onBindViewHolder(CropModeHolder holder, @SuppressLint("RecyclerView") final int position) {
            try {

                holder.cropModeIcon.setImageResource(ImageUtils.cropModeIcons[position]);
                if (maskLayerIndex == position) {
                    holder.cropModeIcon.getDrawable().setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);

                } else {
                    holder.cropModeIcon.getDrawable().setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.white), PorterDuff.Mode.MULTIPLY);

                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the ratio, then either rescales stickers (cropMode) or relays out
                        // the cells, which resizes the canvas first; the list rebinds so the tint
                        // moves.
                        maskLayerIndex = position;
                        if (cropMode) {
                            applyCropMode(MainActivity.this, maskLayerIndex);
                        } else {
                            applyMaskLayouts(maskRects, true);
                        }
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

    /**
     * Saves the canvas: capture on the UI thread before execution, write in the background, then
     * open the result screen.
     */
    @SuppressLint("StaticFieldLeak")
    public class SaveImageTask extends AsyncTask<Void, Void, String> {
        public String savedFileName;
        public Bitmap imageBitmap;


        /**
         * The frame is captured here, on the UI thread, where its views are drawn.
         */
        @Override
        public void onPreExecute() {
            imageBitmap = getViewBitmap(canvasFrame);
        }


        @Override
        public String doInBackground(Void... arg) {
            String fileUri;
            try {
                // Named Image, then the current time in milliseconds, then .png.
                savedFileName = "Image" + System.currentTimeMillis() + ".png";
                fileUri = ImageSaver.save(MainActivity.this,
                        savedFileName, imageBitmap);
                return fileUri;
            } catch (Exception e) {
                // A failed save returns null, which is passed on as the path.
                return null;
            }
        }

        @Override
        public void onPostExecute(final String result) {
            super.onPostExecute(result);
            // The loading indicator shown by the save click closes here.
            LoadingHelper.hide();
            try {
                // The result screen opens inside the callback given to showAd, with the saved path
                // and file name.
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

    /**
     * Pager of sticker categories. Each page is a PhotoFragment, and a sticker it loads becomes a
     * 300 by 300 image sticker centred on the canvas, made active, with the sticker panel opened.
     */
    public class StickerPagerAdapter extends FragmentPagerAdapter {
        public int count;
        // fragment tag of each instantiated page, by position
        public Map<Integer, String> mFragmentTags;
        public MainActivity activity;

        @Override
        public int getCount() {
            return count;
        }

        /**
         * Records the tag of each page fragment, new or restored, by position.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            if (obj instanceof Fragment) {
                String tag = ((Fragment) obj).getTag();
                mFragmentTags.put(position, tag);
            }
            return obj;

        }

        @Override
        public Fragment getItem(final int position) {
            try {
                final PhotoFragment photoFragment = new PhotoFragment();
                String imageUrl = activity.prefStore.getString("url");

                // fileNames holds each category's item count as text; a value that is not a number
                // makes parseInt throw, and getItem returns null.
                photoFragment.setup(activity.stickerPaths.get(position), Integer.parseInt(activity.fileNames.get(position)), activity.getApplicationContext(), imageUrl);
                photoFragment.setLoadListener(new PhotoFragment.LoadListener() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        ComponentInfo info = new ComponentInfo();
                        info.setPosX(activity.canvasWidth / 2f);
                        info.setPosY(activity.canvasHeight / 2f);
                        info.setWidth(300);
                        info.setHeight(300);
                        info.setRotation(0.0f);

                        info.setBitmap(bitmap);

                        info.setLockMode(0);
                        info.setMaxWidth(100);
                        info.setType("STICKER");
                        info.setColorType("colortype");
                        info.setColorPosition(0);

                        final StickerView sticker = new StickerView(activity.getApplicationContext(), false);
                        sticker.setComponentInfo(info);
                        sticker.setStickerListener(activity);
                        activity.addStickerControls(sticker, info, true);

                        // Handles were added first, so the sticker draws above them.
                        activity.stickerContainer.addView(sticker);
                        sticker.setId(activity.nextViewId++);
                        MainActivity.setCurrentSticker(activity, sticker);
                        MainActivity.callSetActiveSticker(activity, sticker);

                        activity.stickerContainer.invalidate();
                        activity.stickerContainer.requestLayout();
                        activity.stickerContainer.postInvalidate();


                        activity.bindFlipButtons();
                        activity.showOpacityBar();
                        activity.layoutHideAnim(activity.optionsPanel);
                        activity.layoutHideAnim(activity.bottomBar);
                        activity.layoutHideAnim(activity.textPanel);
                        activity.layoutHideAnim(activity.textPanel2);
                        activity.layoutHideAnim(activity.alignPanel2);
                        activity.brushPanel.setVisibility(View.VISIBLE);
                        activity.editMode = 1;
                        activity.topPanel.animate().translationY(-activity.topPanel.getHeight());
                        activity.adLayout.animate().translationY(-activity.topPanel.getHeight());
                        activity.canvasFrame.animate().translationY(-activity.topPanel.getHeight());
                        activity.backgroundPanel.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));


                        // A tap reselects this sticker and reopens the sticker panel bound to it.
                        sticker.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.hideAllBorders(true);
                                activity.clearSelection();
                                MainActivity.callSetActiveSticker(activity, sticker);

                                activity.tabLayout.setVisibility(View.GONE);
                                activity.backgroundLayout.setVisibility(View.GONE);
                                activity.hideBottomPanels();

                                activity.bindFlipButtons();
                                activity.showOpacityBar();
                                activity.layoutHideAnim(activity.optionsPanel);
                                activity.layoutHideAnim(activity.bottomBar);
                                activity.layoutHideAnim(activity.textPanel);
                                activity.layoutHideAnim(activity.textPanel2);
                                activity.layoutHideAnim(activity.alignPanel2);
                                activity.layoutOpenAnim(activity.brushPanel);
                            }
                        });

                    }
                });


                return photoFragment;
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Reads pageDrawables by position.
         */
        public Drawable getBgDrawable(int pos) {
            return activity.pageDrawables.get(pos);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "aa";
        }

        /**
         * Pages go through this activity's fragment manager; activity and mFragmentTags are not set
         * here and must be assigned before the pager asks for pages.
         */
        protected StickerPagerAdapter() {
            super(getSupportFragmentManager());
        }
    }

    /**
     * Font list for text stickers. The highlighted row is the one whose asset path equals
     * fontSelection[1]; a tap stores the font in fontName and fontSelection[1], applies it to
     * bordered text stickers, and rebinds so the highlight moves.
     */
    public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_list, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            try {
                holder.name.setText(fontDisplayNames[position]);
                // A Typeface is created from assets on every bind.
                holder.name.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), defaultFonts[position]));

                if (fontSelection[1].equals(defaultFonts[position])) {
                    holder.layout.setBackground(getResources().getDrawable(R.drawable.image_border));
                } else {
                    holder.layout.setBackground(getResources().getDrawable(R.drawable.text_bg_color));
                }
                holder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fontName = defaultFonts[position];
                        fontSelection[1] = fontName;
                        setFontOnSelected(fontName);
                        notifyDataSetChanged();

                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so a row holder is never reused for another
            // position's font.
            return position;
        }

        @Override
        public int getItemCount() {
            return defaultFonts.length;
        }

        /**
         * Selects a font by path without applying it to any sticker; used to sync the list with a
         * tapped or new text sticker.
         */
        public void setSelectedFont(String path) {
            fontSelection[1] = path;
            fontName = path;
            notifyDataSetChanged();

        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout layout;
            public TextView name;

            public ViewHolder(View itemView) {
                super(itemView);
                layout = (RelativeLayout) itemView.findViewById(R.id.lay);
                name = (TextView) itemView.findViewById(R.id.textStyle);
            }


        }

    }

    /**
     * Border colour list: one circle per colorHexValues entry, tinted with that colour, with a
     * white ring on selectedColorIndex. A tap redraws the border with radius 1060 and the current
     * stroke, dash and gap.
     */
    public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

        @Override
        public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.for_background_grid, parent, false);
            return new ColorViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ColorViewHolder holder, @SuppressLint("RecyclerView") final int position) {


            try {
                holder.backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                holder.backgroundImage.setVisibility(View.GONE);
                holder.circleImageView.setVisibility(View.VISIBLE);
                holder.imgSelection.getLayoutParams().height = ImageUtils.dpToPx(40);
                holder.imgSelection.getLayoutParams().width = ImageUtils.dpToPx(40);
                holder.imgSelection.invalidate();
                holder.circleImageView.setColorFilter(Color.parseColor(colorHexValues[position]), PorterDuff.Mode.SRC_IN);
                if (selectedColorIndex == position) {
                    holder.imgSelection.setVisibility(View.VISIBLE);
                    holder.imgSelection.setImageResource(R.drawable.ic_circle_selected);
                    holder.imgSelection.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.white), PorterDuff.Mode.SRC_IN);
                } else {
                    holder.imgSelection.setVisibility(View.GONE);

                }
                holder.circleImageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        selectedColorIndex = position;
                        int color = Color.parseColor(colorHexValues[selectedColorIndex]);
                        applyBorderStyle(MainActivity.this, 1060.0f, borderWidth, color, dashWidth, shadowOffsetY);
                        notifyDataSetChanged();

                    }
                });
            } catch (Exception e) {

            }
            // Same tap handling on the background image, which this adapter keeps hidden.
            holder.backgroundImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    selectedColorIndex = position;
                    int color = Color.parseColor(colorHexValues[selectedColorIndex]);
                    applyBorderStyle(MainActivity.this, 1060.0f, borderWidth, color, dashWidth, shadowOffsetY);
                    notifyDataSetChanged();
                }
            });
        }


        @Override
        public int getItemCount() {
            return colorHexValues.length;
        }

        public class ColorViewHolder extends RecyclerView.ViewHolder {
            public ImageView backgroundImage;
            public ImageView imgSelection;
            public CardView cardView;
            public CircleImageView circleImageView;

            public ColorViewHolder(View itemView) {
                super(itemView);
                backgroundImage = (ImageView) itemView.findViewById(R.id.backgroundimg);
                imgSelection = (ImageView) itemView.findViewById(R.id.selection);
                cardView = (CardView) itemView.findViewById(R.id.relBg);
                circleImageView = (CircleImageView) itemView.findViewById(R.id.circleImage);

            }
        }

    }

    /**
     * Canvas background list with two modes. In resource mode each item shows a texture over the
     * colour bgIndexes pairs it with, and a tap puts the texture on canvasBg and the colour on
     * canvasFrame. In drawable mode items are colour circles that set the border and canvas
     * colour.
     */
    public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {
        public boolean drawableMode;
        public boolean resourceMode;

        public BackgroundAdapter(boolean flag, boolean flag2) {
            drawableMode = flag;
            resourceMode = flag2;
        }

        @Override
        public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.for_background_grid, parent, false);
            return new BackgroundViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(BackgroundViewHolder holder, @SuppressLint("RecyclerView") int position) {
            final int pos = position;
            try {
                holder.backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Texture items: a 50 dp selection frame, the texture over its paired colour, no
                // circle.
                if (!drawableMode) {
                    holder.imgSelection.getLayoutParams().height = ImageUtils.dpToPx(50);
                    holder.imgSelection.getLayoutParams().width = ImageUtils.dpToPx(50);
                    holder.imgSelection.invalidate();
                    // Each texture sits on the colour bgIndexes pairs it with; position 2 sits on
                    // colour 13.
                    holder.backgroundImage.setBackground(bgDrawables.get(bgIndexes[pos]));
                    holder.backgroundImage.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, bgResIds[pos]));
                    holder.backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.circleImageView.setVisibility(View.GONE);

                    // In texture mode the marked item is backgroundMode, not selectedColorIndex.
                    if (backgroundMode == pos) {
                        holder.imgSelection.setVisibility(View.VISIBLE);
                        holder.imgSelection.setImageResource(R.drawable.image_border);
                        holder.imgSelection.setPadding(0, 0, 0, 0);
                    } else {
                        holder.imgSelection.setVisibility(View.GONE);
                    }


                } else {
                    // Colour items: a 40 dp ring around a circle filled from colorDrawables.
                    holder.backgroundImage.setVisibility(View.GONE);
                    holder.circleImageView.setVisibility(View.VISIBLE);
                    holder.imgSelection.getLayoutParams().height = ImageUtils.dpToPx(40);
                    holder.imgSelection.getLayoutParams().width = ImageUtils.dpToPx(40);
                    holder.imgSelection.invalidate();
                    holder.circleImageView.setImageDrawable(colorDrawables.get(position));
                    if (selectedColorIndex == position) {
                        holder.imgSelection.setVisibility(View.VISIBLE);
                        holder.imgSelection.setImageResource(R.drawable.ic_circle_selected);
                        holder.imgSelection.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.white), PorterDuff.Mode.SRC_IN);
                    } else {
                        holder.imgSelection.setVisibility(View.GONE);

                    }
                }
                // Circle taps only act in drawable mode.
                holder.circleImageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        if (drawableMode) {
                            selectedColorIndex = pos;
                            int color = Color.parseColor(colorHexValues[selectedColorIndex]);
                            applyBorderStyle(MainActivity.this, 1060.0f, borderWidth, color, dashWidth, shadowOffsetY);
                            canvasFrame.setBackground(canvasDrawables.get(selectedColorIndex));
                            notifyDataSetChanged();

                        }


                    }

                });
            } catch (Exception e) {

            }
            holder.backgroundImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (resourceMode) {
                        canvasFrame.setBackground(canvasDrawables.get(pos));
                        selectedColorIndex = pos;
                        backgroundMode = pos;

                        // Position 0 removes the texture: canvasBg turns transparent and the frame
                        // white.
                        if (pos == 0) {
                            canvasBg.setBackgroundColor(Color.TRANSPARENT);
                            canvasFrame.setBackgroundColor(Color.WHITE);
                            bgColorRecycler.scrollToPosition(0);


                        } else {
                            // selectedColorIndex becomes the paired colour, so the colour list
                            // scrolls there and the frame takes that colour.
                            selectedColorIndex = bgIndexes[pos];
                            bgColorRecycler.scrollToPosition(selectedColorIndex);
                            // Decoded for canvasBg's current width and height before being set as
                            // its background.
                            canvasBg.setBackground(new BitmapDrawable(getResources(), BitmapLoader.decodeSampledBitmap(MainActivity.this, bgResIds[pos], canvasBg.getWidth(), canvasBg.getHeight())));
                            canvasFrame.setBackground(canvasDrawables.get(selectedColorIndex));
                        }


                        solidBgAdapter.notifyDataSetChanged();
                        notifyDataSetChanged();

                    }
                    if (drawableMode) {
                        selectedColorIndex = pos;
                        canvasFrame.setBackground(canvasDrawables.get(selectedColorIndex));
                        notifyDataSetChanged();
                        // bgTextureAdapter is refreshed too, so its marks follow the new
                        // selectedColorIndex.
                        bgTextureAdapter.notifyDataSetChanged();
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // Resource mode is checked first, so with both flags set the count is bgResIds.length,
            // 39.
            if (resourceMode) {
                return bgResIds.length;
            } else if (drawableMode) {
                return bgDrawables.size();
            }
            return 0;

        }

        public class BackgroundViewHolder extends RecyclerView.ViewHolder {
            public ImageView backgroundImage;
            public ImageView imgSelection;
            public CardView cardView;
            public CircleImageView circleImageView;

            public BackgroundViewHolder(View itemView) {
                super(itemView);
                backgroundImage = (ImageView) itemView.findViewById(R.id.backgroundimg);
                imgSelection = (ImageView) itemView.findViewById(R.id.selection);
                cardView = (CardView) itemView.findViewById(R.id.relBg);
                circleImageView = (CircleImageView) itemView.findViewById(R.id.circleImage);

            }
        }


    }
}
