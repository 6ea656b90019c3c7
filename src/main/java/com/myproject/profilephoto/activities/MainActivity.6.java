package com.myproject.profilephoto.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Layout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.myproject.profilephoto.MaskImageView.EditingMaskImageView;
import com.myproject.profilephoto.colorpicker.LineColorPicker;
import com.myproject.profilephoto.slidingtabs.SlidingTabLayout;
import com.sjh.profilephotomaker.R;

import java.io.IOException;
import java.util.ArrayList;
import unnamed.BaseActivity;
import unnamed.BitmapLoader;
import unnamed.FilterCallback;
import unnamed.FilterManager;
import unnamed.ImageUtils;
import unnamed.LayerItem;
import unnamed.LoadingHelper;
import unnamed.OptionListener;
import unnamed.PrefsStore;
import unnamed.StickerTextView;
import unnamed.StickerView;
import unnamed.TextBackgroundAdapter;
import unnamed.TextChangeListener;
import unnamed.TextItem;
import unnamed.TextureSelector;
import unnamed.x5;

/**
 * Editor screen that hosts the listeners for stickers, text layers, filters and panels. Every
 * click in it goes through onClick, which dispatches on the view id.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, FilterCallback.Listener, StickerTextView.StickerCallback, OptionListener.Listener, StickerView.StickerListener, TextChangeListener.Listener {

    public RelativeLayout alignPanel2;
    public View borderView;
    /**
     * This is 1-based into textLayers: every use reads textLayers.get(selectedLayer - 1), so
     * selectedLayer 3 picks textLayers.get(2). At 0 the lookup throws, and the surrounding catch
     * swallows it.
     */
    public int selectedLayer;
    public FontAdapter fontAdapter2;
    public RelativeLayout alignPanel;
    public LinearLayout buttonLayout;
    public StickerTextView activeTextView;
    public TextureSelector strokeHelper;
    public boolean underlineEnabled;
    public LinearLayout colorPanel2;
    public boolean shadowEnabled;
    public int canvasWidth;
    public FilterManager adapterHelper;
    public int baseTextSize;
    public int maskLayerIndex;
    public String fontName;
    public String currentStyle;
    public String[] defaultFonts;
    public RecyclerView backgroundRecycler;
    public RecyclerView bgColorRecycler;
    public TextBackgroundAdapter backgroundAdapter;
    public ArrayList<EditingMaskImageView> maskImageViews =  new ArrayList<>();
    public ArrayList<Drawable> drawables = new ArrayList<>();
    public LinearLayout addPanel;
    public ImageView alignCenterIcon;
    public ImageView alignLeftIcon;
    public ImageView alignRightIcon;
    public ImageView iconTextTab;
    public ImageView fontStyleImage;
    public ImageView fontColorImage;
    public ImageView iconOpacityTab;
    public LinearLayout bottomBar2;
    public ImageView backgroundColorButton;
    public TextView backgroundText;
    public TextView gridText;
    public TextView labelText;
    public TextView borderText;
    public RelativeLayout headerBar;
    public FrameLayout canvasFrame;
    public RelativeLayout canvasPanel2;
    public RelativeLayout canvasLayer;
    public RelativeLayout textPanel2;
    public RelativeLayout effectPanel;
    public RelativeLayout bottomPanel;
    public RelativeLayout brushPanel;
    public RelativeLayout bottomBar;
    public RelativeLayout borderLayout;
    public RelativeLayout frameListLayout;
    public RelativeLayout shapeListLayout;
    public RelativeLayout backgroundLayout;
    public RelativeLayout optionsPanel;
    public RecyclerView colorList2;
    public ImageView flipIcon;
    public int canvasHeight;
    public RecyclerView effectList;
    public EditingMaskImageView activeView;
    /**
     * Starts centered. The align cases overwrite it, and the next applyTextStyle call reapplies
     * it.
     */
    public Layout.Alignment textAlignment = Layout.Alignment.ALIGN_CENTER;
    public int pickTarget;
    /**
     * Slot 0 holds a Typeface style constant as a string, for example "1" for Typeface.BOLD. Slot
     * 1 holds the font name.
     */
    public String[] fontSelection = new String[2];
    public SeekBar opacitySeekBar2;
    public ArrayList<LayerItem> effectItems;
    public ArrayList<String> assetPaths;
    public ArrayList<String> assetNames;
    public ArrayList<String> stickerPaths = new ArrayList<>();
    public TextView titleText;
    public ColorAdapter stickerAdapter;
    public PrefsStore prefStore;
    public SeekBar shadowSeekBar2;
    /**
     * Only 0 and 1 appear here. The parent tap resets 1 back to 0 after hiding every editing
     * panel.
     */
    public int editMode;
    public ImageView overlayIcon;
    public LineColorPicker textColorPicker;
    public int nextViewId;
    public ArrayList<TextItem> textLayers;
    public LinearLayout emptyStickerPanel;
    public StickerView activeSticker;
    public RelativeLayout topPanel;
    public LinearLayout filterToolsLayout;
    public ImageView flipVerticalImage;
    public RelativeLayout textPanel;
    public SlidingTabLayout tabLayout;

    /**
     * Each case is mostly wrapped in its own try with an empty catch. A failing step silently
     * skips the rest of that case and leaves the UI as far as it got.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                showDiscardDialog();
                break;
            // Borders and panels are hidden, and the loading indicator is shown, before
            // SaveImageTask starts. The task therefore runs with no selection border or panel
            // showing.
            case R.id.save:
                try {
                    invalidateCanvas();
                    hideAllBorders(true);
                    resetPanelState();
                    LoadingHelper.show(this);
                    new SaveImageTask().execute();
                } catch (Exception ex) {
                }
                break;
            // bottomBar is hidden on every tap. The full set of editing panels is hidden only when
            // editMode is 1.
            case R.id.parent:
                try {
                    layoutHideAnim(bottomBar);
                    hideAllBorders(true);
                    resetPanelState();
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
            // This case must stay even though it does nothing: any id without a case falls to
            // default and throws.
            case R.id.border:

                break;
            case R.id.tcg:
                try {
                    hideAllBorders(true);
                    layoutHideAnim(optionsPanel);
                } catch (Exception ex) {
                }
                break;

            case R.id.loutKeyboard:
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
            // Unlike Bold, Italic and BoldItalic, this case has no defaultFonts fallback when
            // fontName is null.
            case R.id.txtNormal:
                try {
                    fontSelection[1] = fontName;
                    fontSelection[0] = String.valueOf(Typeface.NORMAL);
                    // currentStyle is kept so the later align, shadow and underline taps reapply
                    // the same style.
                    currentStyle = "Normal";
                    applyTextStyle(textLayers.get(selectedLayer - 1), currentStyle);
                    updateStyleIcons(currentStyle);
                } catch (Exception exception) {
                }
                break;
            case R.id.txtBold:
                try {
                    // With no font chosen yet, the first entry of defaultFonts stands in for the
                    // name.
                    if (fontName != null) {
                        fontSelection[1] = fontName;
                        fontSelection[0] = String.valueOf(Typeface.BOLD);
                    } else {
                        fontSelection[1] = defaultFonts[0];
                        fontSelection[0] = String.valueOf(Typeface.BOLD);
                    }currentStyle = "Bold";
                    applyTextStyle(textLayers.get(selectedLayer - 1), currentStyle);
                    updateStyleIcons(currentStyle);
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
                    applyTextStyle(textLayers.get(selectedLayer - 1), currentStyle);
                    updateStyleIcons(currentStyle);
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
                    applyTextStyle(textLayers.get(selectedLayer - 1), currentStyle);
                    updateStyleIcons(currentStyle);
                } catch (Exception exception) {
                }
                break;
            // Only the pressed align icon is tinted colorAccent and its siblings white. MULTIPLY
            // mode scales each drawable pixel by that color. ALIGN_NORMAL is the leading edge,
            // which is left for left-to-right text.
            case R.id.alignLeft:
                try {
                    textAlignment = Layout.Alignment.ALIGN_NORMAL;
                    applyTextStyle(textLayers.get(selectedLayer - 1), currentStyle);
                    alignLeftIcon.getDrawable().setColorFilter(x5.c(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    alignCenterIcon.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    alignRightIcon.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    iconTextTab.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    fontStyleImage.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    fontColorImage.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                } catch (Exception exception) {
                }
                break;
            case R.id.alignCenter:
                try {
                    textAlignment = Layout.Alignment.ALIGN_CENTER;
                    applyTextStyle(textLayers.get(selectedLayer - 1), currentStyle);
                    alignLeftIcon.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    alignCenterIcon.getDrawable().setColorFilter(x5.c(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    alignRightIcon.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    iconTextTab.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    fontStyleImage.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    fontColorImage.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                } catch (Exception exception1) {
                }
                break;
            case R.id.alignRight:
                try {
                    // ALIGN_OPPOSITE is the trailing edge, which is right for left-to-right text.
                    textAlignment = Layout.Alignment.ALIGN_OPPOSITE;
                    applyTextStyle(textLayers.get(selectedLayer - 1), currentStyle);
                    alignLeftIcon.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    alignCenterIcon.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    alignRightIcon.getDrawable().setColorFilter(x5.c(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    iconTextTab.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    fontStyleImage.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    fontColorImage.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                } catch (Exception exception1) {
                }
                break;
            // Each of these tab cases shows one content panel, hides the others, and tints only
            // its own tab icon colorAccent.
            case R.id.fontStyleTab:
                try {
                    alignPanel.setVisibility(View.GONE);
                    buttonLayout.setVisibility(View.GONE);
                    colorPanel2.setVisibility(View.GONE);
                    addPanel.setVisibility(View.GONE);
                    effectList.setVisibility(View.GONE);
                    filterToolsLayout.setVisibility(View.VISIBLE);
                    iconTextTab.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    fontColorImage.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    fontStyleImage.getDrawable().setColorFilter(x5.c(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    iconOpacityTab.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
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
                    iconTextTab.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    fontColorImage.getDrawable().setColorFilter(x5.c(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    fontStyleImage.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    iconOpacityTab.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                } catch (Exception exception1) {
                }
                break;
            // This tab highlights iconOpacityTab, not an icon of its own.
            case R.id.addNewTab:
                try {
                    effectList.setVisibility(View.GONE);
                    buttonLayout.setVisibility(View.GONE);
                    effectList.setVisibility(View.GONE);
                    colorPanel2.setVisibility(View.GONE);
                    filterToolsLayout.setVisibility(View.GONE);
                    addPanel.setVisibility(View.VISIBLE);
                    iconTextTab.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    fontColorImage.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    fontStyleImage.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    iconOpacityTab.getDrawable().setColorFilter(x5.c(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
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
                try {
                    hideAllBorders(true);
                    resetPanelState();
                    layoutOpenAnim(canvasPanel2);
                    colorList2.o1(maskLayerIndex);
                } catch (Exception exception) {
                }
                break;
            // A new FontAdapter is built on every tap and laid out in a grid of 2 spans before the
            // text editor opens.
            case R.id.text:
                try {
                    hideAllBorders(true);
                    buttonLayout.setVisibility(View.GONE);
                    alignPanel.setVisibility(View.GONE);
                    fontAdapter2 = new FontAdapter();
                    GridLayoutManager linearPagerLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
                    linearPagerLayoutManager.y2(0);
                    linearPagerLayoutManager.s0();
                    effectList.setLayoutManager(linearPagerLayoutManager);
                    effectList.setAdapter(fontAdapter2);
                    iconTextTab.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    fontStyleImage.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    alignCenterIcon.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    alignRightIcon.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    alignLeftIcon.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    fontColorImage.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    openTextEditor();
                } catch (Exception exception) {
                }
                break;
            // When getStickerType() is false, the sticker panel opens titled with the first path's
            // text after its first underscore: "12_Hearts" gives "Hearts". A path with no
            // underscore gives indexOf -1, plus 1 is 0, so the whole path is shown. An empty
            // stickerPaths throws inside the try. Otherwise the gallery picker opens with request
            // code 1.
            case R.id.add_another_sticker:
                try {
                    hideAllBorders(true);
                    resetPanelState();
                    layoutHideAnim(brushPanel);
                    if (!activeSticker.getStickerType()) {
                        tabLayout.setVisibility(View.VISIBLE);
                        layoutOpenAnim(alignPanel2);
                        titleText.setText(stickerPaths.get(0).substring(stickerPaths.get(0).indexOf("_") + 1));
                    } else {
                        // The grant flags ask the picker to pass read and write access to the
                        // returned content URI.
                        Intent pickPhoto = new Intent("android.intent.action.PICK");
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
            // The permission request does not block: the sticker panel opens in the same tap
            // whether or not it is granted.
            case R.id.sticker:
                try {
                    if (!ImageUtils.hasPermission(this)) {
                        ImageUtils.requestPermission(this);
                    }
                    hideAllBorders(true);
                    tabLayout.setVisibility(View.VISIBLE);
                    layoutOpenAnim(alignPanel2);
                    // The empty-sticker panel is shown when nothing is stored under "list". It is
                    // not hidden again in this method.
                    if (prefStore.getString("list") == null) {
                        emptyStickerPanel.setVisibility(View.VISIBLE);
                    }

                } catch (Exception ex) {
                }
                break;
            case R.id.stickDone:
                try {
                    hideAllBorders(true);
                    layoutHideAnim(brushPanel);
                } catch (Exception ex) {
                }
                break;
            // This case has no try, so a null activeSticker throws out of onClick.
            case R.id.stickDelete:
                activeSticker.removeWithAnimation();
                break;
            // This case has no try, so a null activeSticker throws out of onClick.
            case R.id.rotateSticker:
                activeSticker.rotateBy90();
                break;
            // Shadow is a toggle, and flipIcon's tint follows the new state. The style is
            // reapplied so the change shows at once.
            case R.id.txtShadow:
                try {
                    if (shadowEnabled) {
                        flipIcon.setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                        shadowEnabled = false;
                    } else {
                        flipIcon.setColorFilter(x5.c(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                        shadowEnabled = true;
                    }
                    applyTextStyle(textLayers.get(selectedLayer - 1), currentStyle);
                } catch (Exception exception) {
                }
                break;
            case R.id.doneShape:
                try {
                    invalidateCanvas();
                    hideAllBorders(true);
                    layoutHideAnim(shapeListLayout);
                    resetPanelState();
                } catch (Exception ex) {

                }
                break;
            case R.id.doneFrame:
                try {
                    invalidateCanvas();
                    hideAllBorders(true);
                    layoutHideAnim(frameListLayout);
                    resetPanelState();
                } catch (Exception ex) {

                }
                break;
            case R.id.doneTab:
                try {
                    invalidateCanvas();
                    hideAllBorders(true);
                    layoutHideAnim(textPanel);
                    resetPanelState();
                } catch (Exception ex) {

                }
                break;
            // The tab labels are recolored so labelText alone shows colorAccent. The effect,
            // background and border panels are hidden before canvasPanel2 is shown.
            case R.id.txtSize:
                try {
                    // A new ColorAdapter replaces the previous one on every tap.
                    stickerAdapter = new ColorAdapter();
                    bgColorRecycler.setAdapter(stickerAdapter);
                    gridText.setTextColor(getResources().getColor(R.color.tab_color));
                    labelText.setTextColor(getResources().getColor(R.color.colorAccent));
                    borderText.setTextColor(getResources().getColor(R.color.tab_color));
                    backgroundText.setTextColor(getResources().getColor(R.color.tab_color));
                    effectPanel.setVisibility(View.GONE);
                    backgroundLayout.setVisibility(View.GONE);
                    borderLayout.setVisibility(View.GONE);
                    hideAllBorders(true);
                    canvasPanel2.setVisibility(View.VISIBLE);
                    colorList2.o1(maskLayerIndex);
                    slideOutTopLayouts();
                    disableUnavailableButton();
                } catch (Exception exception) {
                }
                break;
            // Underline is a toggle, and overlayIcon's tint follows the new state before the style
            // is reapplied.
            case R.id.txtUnderline:
                try {
                    if (underlineEnabled) {
                        overlayIcon.setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                        underlineEnabled = false;
                    } else {
                        overlayIcon.setColorFilter(x5.c(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                        underlineEnabled = true;
                    }
                    applyTextStyle(textLayers.get(selectedLayer - 1), currentStyle);
                } catch (Exception exception) {
                }
                break;
            // Only a value of -1 is handled. Any other value leaves the canvas unchanged.
            case R.id.rlGallery:
                pickImage(activityResult -> {
                    if (activityResult.b() == -1) {
                        Intent data = activityResult.a();
                        // A null Intent shows the same toast as a failed load.
                        if (data != null) {
                            Uri data2 = data.getData();
                            try {
                                // The picked image always goes into the first mask view. Its
                                // filter position is reset to 0 so the new bitmap starts
                                // unfiltered.
                                EditingMaskImageView editingMaskImageView = maskImageViews.get(0);
                                Bitmap bitmap = BitmapLoader.loadBitmap(data2, MainActivity.this);
                                editingMaskImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                editingMaskImageView.setImageBitmap(bitmap);
                                editingMaskImageView.setFilteredPosition(0);
                                // The filter callback is optional. When it is present, it is told
                                // that filter 0 is now selected.
                                if (adapterHelper.callback != null) {
                                    adapterHelper.callback.selectFilter(0);
                                }
                            } catch (IOException | IllegalStateException e) {
                                Toast.makeText(MainActivity.this, MainActivity.this.getString(R.string.no_image), 0).show();
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(MainActivity.this, MainActivity.this.getString(R.string.no_image), 0).show();
                        }
                    }
                });
                break;
            // The grid is reset, then refreshed, then the effect panel opens, in that order.
            case R.id.changeGrid:
                resetGrid();
                refreshGrid();
                openEffectPanel();
                break;
            // Every mask view loses its border first, so only the first one ends up outlined while
            // filters are chosen.
            case R.id.rlfilters:
                for (int i = 0; i < maskImageViews.size(); i++) {
                    maskImageViews.get(i).hideBorder();
                }
                View editingMaskImageView2 = maskImageViews.get(0);
                if (editingMaskImageView2 instanceof ImageView) {
                    EditingMaskImageView editingMaskImageView3 = (EditingMaskImageView) editingMaskImageView2;
                    editingMaskImageView3.showBorder();
                    // Filtering starts from the view's original bitmap and its stored
                    // filteredPosition, not from whatever is currently displayed.
                    adapterHelper.applyFilter(editingMaskImageView3, editingMaskImageView3.getOriginalBitmap(), editingMaskImageView3.filteredPosition);
                    layoutOpenAnim(textPanel2);
                }
                break;
            case R.id.rlframe:
                try {
                    hideAllBorders(true);
                    resetPanelState();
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
                    resetPanelState();
                    layoutOpenAnim(shapeListLayout);
                    backgroundLayout.setVisibility(View.GONE);
                    canvasPanel2.setVisibility(View.GONE);
                    effectPanel.setVisibility(View.GONE);
                } catch (Exception ex) {

                }
                break;
            // pickTarget is set to 1 before the picker starts. It already holds 1 when the result
            // for request code 1 arrives.
            case R.id.shapeImageSticker:
                try {
                    invalidateCanvas();
                    hideAllBorders(true);
                    resetPanelState();
                    pickTarget = 1;
                    // The Handler is created on the click's thread, the main thread, so the picker
                    // launches there 100 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent pickPhoto = new Intent("android.intent.action.PICK");
                            pickPhoto.setType("image/*");
                            pickPhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            pickPhoto.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            MainActivity.this.startActivityForResult(pickPhoto, 1);
                        }
                    }, 100);
                } catch (Exception ex) {
                }
                break;
            // Does nothing when no text view is active. Otherwise the background is cleared and
            // the background adapter is given -1.
            case R.id.ll_nonetextbg:
                if (activeTextView != null) {
                    activeTextView.clearBackground();
                    backgroundAdapter.selectColor(-1);
                }
                break;
            case R.id.textTypeTab:
                try {
                    effectList.setVisibility(View.VISIBLE);
                    alignPanel.setVisibility(View.GONE);
                    buttonLayout.setVisibility(View.GONE);
                    colorPanel2.setVisibility(View.GONE);
                    addPanel.setVisibility(View.GONE);
                    filterToolsLayout.setVisibility(View.GONE);
                    iconTextTab.getDrawable().setColorFilter(x5.c(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    fontColorImage.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    fontStyleImage.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    iconOpacityTab.getDrawable().setColorFilter(x5.c(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                } catch (Exception exception) {
                }
                break;
            // After the texture is cleared, the color picker is resynced to the text's own color.
            // Color.parseColor expects a form like "#FF0000" and throws IllegalArgumentException
            // on an unrecognized string, which is not caught here.
            case R.id.ll_nonetexttexture:
                if (activeTextView != null) {
                    activeTextView.clearTexture();
                    strokeHelper.selectTexture(-1);
                    textColorPicker.setSelectedColor(Color.parseColor(activeTextView.getTextColor()));
                }
                break;
            // Any view that uses this listener without a matching case ends here with an
            // IllegalStateException naming its id.
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }
}
