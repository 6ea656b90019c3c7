package com.myproject.profilephoto.activities;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.myproject.profilephoto.colorpicker.LineColorPicker;
import com.myproject.profilephoto.slidingtabs.SlidingTabLayout;
import com.sjh.profilephotomaker.R;
import java.util.ArrayList;
import unnamed.BaseActivity;
import unnamed.StickerFrameController;
import unnamed.StickerTextView;
import unnamed.OptionListener;
import unnamed.PrefsStore;
import unnamed.StickerView;
import unnamed.TextChangeListener;
import unnamed.FilterCallback;
import unnamed.ContextColors;

/**
 * The activity is itself the listener for clicks, seek bars, filters, stickers, options and text
 * changes, so every control wired in initViews reports back to this one instance.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, FilterCallback.Listener, StickerTextView.StickerCallback, OptionListener.Listener, StickerView.StickerListener, TextChangeListener.Listener {
    /**
     * Passed to getLayoutDimensions when sizing the canvas, so it must hold its value before
     * initViews runs.
     */
    public int layoutSize;
    public int baseHeight;

    public ImageView previewImage;
    public RelativeLayout backgroundPanel;
    public RelativeLayout insetLayout;
    public RelativeLayout canvasLayout;
    public RelativeLayout freeLayout;
    public View cornerBgView;

    public LinearLayout noTextureLayout;
    public LinearLayout noTextBgLayout;

    public LineColorPicker textColorPicker;
    public LineColorPicker shadowColorPicker;
    public LineColorPicker bgColorPicker;

    public LinearLayout colorPanel2;
    public LinearLayout addPanel;
    public LinearLayout filterToolsLayout;

    public SeekBar alphaSeekBar;
    public SeekBar borderSeekBar2;
    public SeekBar shadowSeekBar2;

    public SeekBar opacitySeekBar2;

    public PrefsStore prefStore;
    public ArrayList<Drawable> bgDrawables;
    /**
     * Set to 1 whenever a panel is opened through layoutOpen or layoutOpenAnim.
     */
    public int editMode;

    public RelativeLayout topPanel;
    public LinearLayout adLayout;
    public RelativeLayout filtersLayout;
    public RelativeLayout bottomPanel;
    public RelativeLayout bottomPanel2;
    public RelativeLayout optionsPanel;
    public RelativeLayout bgColorPanel;
    public RelativeLayout headerBar;
    public RelativeLayout backLayout;
    public RelativeLayout colorTab;
    public RelativeLayout addNewTab;
    public RelativeLayout doneTab;
    public TextView saveText;
    public ImageView bgCloseImage;

    public RelativeLayout backgroundLayout;
    public ImageView backgroundColorButton;

    public RelativeLayout shapeLayout;
    public RelativeLayout shapeStickerLayout;

    public LinearLayout frameControls, shadowSeekLayout;
    public RelativeLayout effectPanel;
    public RelativeLayout frameListLayout;
    public RelativeLayout shapeListLayout;
    public RelativeLayout doneFrameLayout, doneShapeLayout;
    public StickerFrameController borderController;
    public ImageView borderCloseImage;
    public ImageView closeButton;

    public RelativeLayout borderLayout;
    public SeekBar borderWidthSeekBar, radiusSeekBar, shadowSeekBar;

    public RelativeLayout canvasPanel;

    public RelativeLayout textPanel;
    public FrameLayout canvasFrame;
    public RelativeLayout boldTextLayout, effectPanel2, adjustPanel;
    public RelativeLayout boldItalicTextLayout;
    public RelativeLayout shadowTextLayout;
    public RelativeLayout underlineTextLayout;

    public RecyclerView textStyleList;

    public RecyclerView backgroundRecycler;
    public RecyclerView bgColorRecycler;
    public TextView gridText, borderText, backgroundText, labelText, retryButton;
    public RecyclerView colorList;
    public RecyclerView effectList;
    public RecyclerView fontList;
    public LinearLayout buttonLayout;
    public TextView titleText;

    public RelativeLayout alignLeftLayout;
    public RelativeLayout alignCenterLayout;
    public RelativeLayout alignRightLayout;

    public ImageView alignLeftIcon;
    public ImageView alignRightIcon;
    public ImageView alignCenterIcon;

    public ImageView normalStyleIcon;
    public ImageView boldStyleIcon;
    public ImageView italicStyleIcon;
    public ImageView boldItalicStyleIcon;
    public ImageView overlayIcon;
    public ImageView flipIcon;
    public ImageView primaryColorButton;
    public ImageView secondaryColorButton;
    public ImageView rotateIcon;
    public ImageView deleteIcon;
    public ImageView textColorButton;

    public RelativeLayout keyboardLayout;
    public RelativeLayout textTypeTab;
    public RelativeLayout fontStyleTab;

    public ImageView iconTextTab;
    public ImageView fontStyleImage;
    public ImageView iconOpacityTab;

    public ImageView fontColorImage;

    public SeekBar opacitySeekBar;
    public RelativeLayout alignPanel;
    public RelativeLayout alignPanel2;
    public RelativeLayout brushPanel;
    public RelativeLayout colorPanel;

    public RecyclerView textColorGridRecycler;

    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;

    public RelativeLayout canvasLayer;

    public ImageView closeIcon;
    public LinearLayout bottomBar2;

    public ImageView flipHorizontalImage;
    public ImageView flipVerticalImage;
    public ImageView stickDeleteImage;
    public ImageView addStickerImage;

    public RelativeLayout cropRatioLayout;
    public RelativeLayout canvasPanel2;
    public RecyclerView colorList2;

    public RelativeLayout canvasBg;

    public RelativeLayout textPanel2;
    public ImageView stickDoneImage;
    public ImageView rotateStickerImage;

    public RelativeLayout bottomBar;
    public SeekBar sbFrameBorder, sbFrameInset, sbDash, sbSpace;

    public Animation openAnimation;

    // Sticker
    public RelativeLayout stickerContainer;
    public ProgressBar stickerProgressBar;
    public LinearLayout emptyStickerPanel;
    public ImageView hideButton;

    /**
     * This inner class is non-static, so any subclass instance keeps a reference to the enclosing
     * activity.
     */
    public abstract class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    }

    /**
     * Acts only on a view that is GONE. A view that is already VISIBLE or INVISIBLE is left alone,
     * so repeated calls do not restart the open animation.
     */
    public void layoutOpen(final View view) {
        if (view.getVisibility() == View.GONE) {
            editMode = 1;
            view.setVisibility(View.VISIBLE);
            view.startAnimation(openAnimation);
        }
    }

    /**
     * Same visibility guard as layoutOpen. It also slides the header, the ad strip and the canvas
     * frame up together.
     */
    public void layoutOpenAnim(final View view) {
        if (view.getVisibility() == View.GONE) {
            editMode = 1;
            view.setVisibility(View.VISIBLE);
            view.startAnimation(openAnimation);
            // All three views move by the header's measured height, for example -56 px for a 56 px
            // header, so they stay aligned. If the header has not been laid out yet, its height is
            // 0 and nothing moves.
            topPanel.animate().translationY(-topPanel.getHeight());
            adLayout.animate().translationY(-topPanel.getHeight());
            canvasFrame.animate().translationY(-topPanel.getHeight());
            // The parent is recoloured only when the guard passes, so a panel that is already open
            // keeps the current background.
            backgroundPanel.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    public void hidePanels() {

        // When none of the three panels is visible, they are hidden at once without animation, and
        // the sticker layout is hidden as well. Otherwise each of the three goes through
        // layoutHideAnim.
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
        // Runs on both branches, so borders are cleared even when no panel was open.
        hideAllBorders(false);
    }

    /**
     * Finds every view, sizes the canvas and wires all listeners to this activity. A single catch
     * covers the whole body. If one lookup or cast throws, every later field stays unset, no
     * further listeners are attached, and only a stack trace is printed.
     */
    public final void initViews() {
        try {
            previewImage = findViewById(R.id.frame_view);

            backgroundPanel = findViewById(R.id.parent);

            insetLayout = (RelativeLayout) findViewById(R.id.loutProgress);

            canvasLayout = (RelativeLayout) findViewById(R.id.rlay);
            freeLayout = (RelativeLayout) findViewById(R.id.rLayFree);

            cornerBgView = (View) findViewById(R.id.vRound);

            // The cast requires the canvas layout's parent to be a FrameLayout; any other parent
            // throws ClassCastException here.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) canvasLayout
                    .getLayoutParams();

            // The returned list holds the width at index 0 and the height at index 1. Both are
            // written straight into the existing params object.
            ArrayList<Integer> list = this.getLayoutDimensions("s12", layoutSize);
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

            primaryColorButton = (ImageView) findViewById(R.id.btn_textColor_dia);
            secondaryColorButton = (ImageView) findViewById(R.id.btn_textshadowColor_dia);
            rotateIcon = (ImageView) findViewById(R.id.btn_textbgColor_dia);

            backgroundColorButton = (ImageView) findViewById(R.id.btn_textpic_bgcolor);
            deleteIcon = (ImageView) findViewById(R.id.btn_textpic_shadowcolor);
            textColorButton = (ImageView) findViewById(R.id.btn_textpic_color);

            frameControls = (LinearLayout) findViewById(R.id.loutRadiusSeek);
            shadowSeekLayout = (LinearLayout) findViewById(R.id.loutShadowSeek);

            textStyleList = (RecyclerView) findViewById(R.id.rectexturefor_text);

            gridText = (TextView) findViewById(R.id.txtGrid);
            labelText = (TextView) findViewById(R.id.txtSize);
            borderText = (TextView) findViewById(R.id.txtBorder);
            backgroundText = (TextView) findViewById(R.id.txtBackground);
            fontList = (RecyclerView) findViewById(R.id.text_bgrec);
            borderSeekBar2 = (SeekBar) findViewById(R.id.text_colorAlpha_seekbar);
            alphaSeekBar = (SeekBar) findViewById(R.id.text_bgAlpha_seekbar);
            shadowSeekBar2 = (SeekBar) findViewById(R.id.text_shodowAlpha_seekbar);

            // Listeners are attached before the resets below, so the activity's onProgressChanged
            // receives those resets with fromUser false whenever the progress actually changes.
            borderSeekBar2.setOnSeekBarChangeListener(this);
            alphaSeekBar.setOnSeekBarChangeListener(this);
            shadowSeekBar2.setOnSeekBarChangeListener(this);


            // Only the background and shadow alpha bars are reset to 0. The text colour alpha bar
            // keeps its layout value.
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
            overlayIcon = (ImageView) findViewById(R.id.txt_underline);
            flipIcon = (ImageView) findViewById(R.id.txt_shadow);

            alignLeftIcon = (ImageView) findViewById(R.id.img_aL);
            alignCenterIcon = (ImageView) findViewById(R.id.img_aC);
            alignRightIcon = (ImageView) findViewById(R.id.img_aR);

            alignPanel = (RelativeLayout) findViewById(R.id.colorOpacityLayout);
            opacitySeekBar = (SeekBar) findViewById(R.id.opacitySeekBar);
            textColorGridRecycler = (RecyclerView) findViewById(R.id.textColorGridRecyclerview);
            tabLayout = (SlidingTabLayout) findViewById(R.id.categoryRecyclerView);
            viewPager = (ViewPager) findViewById(R.id.stickerRecyclerview);

            canvasLayer = (RelativeLayout) findViewById(R.id.layoutStickFreeFrame);

            // Must follow the canvasLayer lookup, because the controller is built around that
            // layout.
            borderController = new StickerFrameController(this, canvasLayer);

            titleText = (TextView) findViewById(R.id.stickerName);
            closeIcon = (ImageView) findViewById(R.id.stickerCancel);
            // SRC_IN keeps the icon's shape from its alpha channel and replaces every visible
            // pixel with black.
            closeIcon.setColorFilter(ContextColors.getColor(MainActivity.this, android.R.color.black), PorterDuff.Mode.SRC_IN);
            alignPanel2 = (RelativeLayout) findViewById(R.id.stickerLayout);
            bottomBar2 = (LinearLayout) findViewById(R.id.opacity_seekbar_layout);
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

            // Built from the application context, so the store holds no reference to this
            // activity.
            prefStore = new PrefsStore(getApplicationContext());
            // A fresh empty list is created on every call, dropping any drawables collected
            // before.
            bgDrawables = new ArrayList<Drawable>();

            // initializing views for the sticker
            stickerContainer =  findViewById(R.id.rel_text_sticker);
            stickerProgressBar = (ProgressBar) findViewById(R.id.stickerProgress);
            retryButton = (TextView) findViewById(R.id.btnRetry);
            emptyStickerPanel = (LinearLayout) findViewById(R.id.loutRetryView);
            // The retry panel starts hidden. It is shown only by code outside this setup.
            emptyStickerPanel.setVisibility(View.GONE);

            hideButton =  findViewById(R.id.imgStickerEdit);

            bottomBar = (RelativeLayout) findViewById(R.id.loutFreeGrid);
            // The free-grid controls start hidden regardless of their visibility in the layout.
            bottomBar.setVisibility(View.GONE);

            sbFrameBorder = (SeekBar) findViewById(R.id.sbBorder);
            sbFrameInset = (SeekBar) findViewById(R.id.sbInset);
            sbDash = (SeekBar) findViewById(R.id.sbDash);
            sbSpace = (SeekBar) findViewById(R.id.sbSpace);

            // The frame border, inset, dash and space bars share onProgressChanged with the text
            // bars. The handler has to tell them apart by the SeekBar it receives.
            sbFrameBorder.setOnSeekBarChangeListener(this);
            sbFrameInset.setOnSeekBarChangeListener(this);
            sbDash.setOnSeekBarChangeListener(this);
            sbSpace.setOnSeekBarChangeListener(this);

            // Every view from here on shares the single onClick of this activity, so a new
            // clickable view must be both registered here and handled there.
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
            adjustPanel.setOnClickListener(this);
            boldTextLayout.setOnClickListener(this);
            effectPanel2.setOnClickListener(this);
            boldItalicTextLayout.setOnClickListener(this);
            shadowTextLayout.setOnClickListener(this);
            underlineTextLayout.setOnClickListener(this);

            // This is a static field, so the reset is visible to every class that reads it. It is
            // the last statement in the try block, so an exception earlier in setup skips it.
            CutimagesActivity.cropDone = false;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
