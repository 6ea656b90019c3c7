package com.myproject.profilephoto.activities;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import com.myproject.profilephoto.colorpicker.LineColorPicker;
import java.util.ArrayList;
import unnamed.BaseActivity;
import unnamed.ColorSelector;
import unnamed.ContextColors;
import unnamed.FilterCallback;
import unnamed.FrameAdapter;
import unnamed.ImageLoader;
import unnamed.ImageUtils;
import unnamed.LayerItem;
import unnamed.OptionListener;
import unnamed.StickerTextView;
import unnamed.StickerView;
import unnamed.TextChangeListener;
import unnamed.TextInfo;
import unnamed.TextureSelector;

/**
 * Editor screen for the canvas, frame overlays and text stickers. Results come back for a color
 * (611), a picked image (1) and the text editor (711).
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, FilterCallback.Listener,
        StickerTextView.StickerCallback, OptionListener.Callback, StickerView.StickerListener, TextChangeListener.Listener {

    public RelativeLayout canvasLayout;
    public int firstIndex;
    public StickerTextView activeTextView;
    public int secondIndex;
    public View cornerBgView;
    public RelativeLayout topPanel;
    public ImageView previewImage;
    public RelativeLayout backLayout;
    public int lastPickedPosition;
    public RelativeLayout bottomBar;
    public ImageView iconTextTab;
    public ImageView fontStyleImage;
    public ArrayList<String> assetPaths;
    public ImageView fontColorImage;
    public RelativeLayout optionsPanel;
    public ImageView iconOpacityTab;
    public TextureSelector strokeHelper;
    public ArrayList<Drawable> bgDrawables;
    public RecyclerView effectList;
    public ColorSelector backgroundAdapter;
    public LinearLayout buttonLayout;
    public LineColorPicker textColorPicker;
    public LineColorPicker bgColorPicker;
    public LineColorPicker shadowColorPicker;
    public FrameLayout canvasFrame;
    public int textColor;
    public RelativeLayout textPanel;
    public LinearLayout colorPanel2;
    public LinearLayout addPanel;
    public LinearLayout filterToolsLayout;
    public RelativeLayout alignPanel2;
    public RelativeLayout canvasLayer;
    public RecyclerView fontRecycler;
    public FrameAdapter colorHelper;
    public RecyclerView colorList;
    public int canvasWidth;
    public RelativeLayout brushPanel;
    public TextView labelText;
    public RecyclerView colorList2;
    public RelativeLayout textPanel2;
    public SeekBar opacitySeekBar2;
    public LinearLayout adLayout;
    public FontAdapter fontAdapter2;
    public SeekBar borderSeekBar2;
    public SeekBar alphaSeekBar;
    public SeekBar shadowSeekBar2;
    public RelativeLayout stickerContainer;
    public RelativeLayout backgroundPanel;
    public ArrayList<Drawable> canvasDrawables = new ArrayList<>();
    public ArrayList<Drawable> extraDrawables = new ArrayList<>();
    public String[] fontSelection = new String[2];
    public ArrayList<String> stickerPaths = new ArrayList<>();
    public ArrayList<String> fileNames = new ArrayList<>();
    public int editMode;
    public ArrayList<LayerItem> effectItems;
    public String[] colorHexValues;
    public String selectedFontName;
    public int pickTarget;
    public boolean pendingTextEdit;

    /**
     * Builds the four-column frame grid and ties the selection to the corner image overlay.
     */
    public final void setupFrameList() {
        this.fontRecycler = (RecyclerView) findViewById(com.sjh.profilephotomaker.R.id.frameListRecyclerView);
        loadFrameItems();
        this.fontRecycler.setHasFixedSize(true);
        //效果滚动时候的起始方向,第二个参数上面是VERTICAL,也就是默认竖向滚动的.水平滚动的话是HORIZONTAL
        StaggeredGridLayoutManager layoutManager0 = new StaggeredGridLayoutManager(4, 1);
        layoutManager0.G2(2);
        fontRecycler.setLayoutManager(layoutManager0);

        colorHelper = new FrameAdapter(this, effectItems);
        fontRecycler.setAdapter(colorHelper);

        colorHelper.setOnItemClickListener(new FrameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                colorHelper.setSelectedPosition(position);
                if (position == 0) {
                    getCornerImage(MainActivity.this).setVisibility(View.GONE);
                    cornerBgView.setVisibility(View.GONE);
                } else {
                    getCornerImage(MainActivity.this).setVisibility(View.VISIBLE);
                    cornerBgView.setVisibility(View.GONE);
                    ImageLoader.with(MainActivity.this).asBitmap().load(Uri.parse("file:///android_asset/" + effectItems.get(position).assetPath)).into(getCornerImage(MainActivity.this));
                }
            }
        });
    }

    /**
     * bgDrawables and colorHexValues must be set before this runs. If either is null, the
     * exception is logged and the lists stay as they were.
     */
    public void loadColorDrawables() {
        try {
            for (String colorHex : this.colorHexValues) {
                ColorDrawable bgItem = new ColorDrawable(Color.parseColor(colorHex));
                ColorDrawable canvasItem = new ColorDrawable(Color.parseColor(colorHex));
                // Each color is parsed three times before any list is added to. A bad hex string
                // therefore throws before the first add, and the three lists always stay the same
                // length. Each list holds its own drawable instances.
                ColorDrawable extraItem = new ColorDrawable(Color.parseColor(colorHex));
                this.bgDrawables.add(bgItem);
                this.canvasDrawables.add(canvasItem);
                this.extraDrawables.add(extraItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Handled for any result code. A null intent or a failure is swallowed. Missing extras
        // default to color -1, which is opaque white as an ARGB int, and to position 0.
        if (requestCode == 611) {
            try {
                String string = intent.getStringExtra("way");
                applyPickedColor(intent.getIntExtra("color", -1), string, intent.getIntExtra("position", 0));
            } catch (Exception e) {
            }
        }

        try {
            // -1 is Activity.RESULT_OK. Only pickTarget 1 opens MaskActivity, with the URI passed
            // as a string; any other target drops the picked image.
            if (requestCode == 1 && resultCode == -1 && intent != null) {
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
                if (resultCode == -1) {
                    // getExtras() can return null. That NullPointerException, like an
                    // IllegalArgumentException from parseColor on a bad color string, is caught
                    // below and leaves the result half applied.
                    Bundle bundleExtra = intent.getExtras();
                    TextInfo textInfo = new TextInfo();
                    textInfo.setX(bundleExtra.getFloat("X", 0.0f));
                    textInfo.setY(bundleExtra.getFloat("Y", 0.0f));
                    // A missing size defaults to 200 dp, converted to pixels for the current
                    // density.
                    textInfo.setWidth(bundleExtra.getInt("wi", ImageUtils.dpToPx(this, 200)));
                    textInfo.setHeight(bundleExtra.getInt("he", ImageUtils.dpToPx(this, 200)));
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
                    textInfo.setTextureText(bundleExtra.getString("texturetext", ""));
                    hide_Viewborder(null);
                    // pendingTextEdit picks the path. When false, a new sticker is built from the
                    // full TextInfo. When true, only the text of activeTextView is replaced and
                    // every other returned field is ignored.
                    if (!this.pendingTextEdit) {
                        StickerTextView stickerTextView = new StickerTextView(this);
                        // The sticker is attached to the container before it is sized and filled.
                        // Its screen size is taken from canvasLayout.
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
                        this.textPanel.setVisibility(View.VISIBLE);
                        // editMode 1 marks the text panel as open. onBackPressed checks it to
                        // close panels instead of asking to discard.
                        this.editMode = 1;
                        // All three views move up by the top panel height, so they stay aligned.
                        // For example, a 150 px panel gives each a translationY of -150.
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
                            // The color tab gets the accent tint and the other tabs get white,
                            // marking the color tab as open. A failure here is logged and the rest
                            // of the setup still runs.
                            this.iconTextTab.getDrawable().setColorFilter(ContextColors.getColor(this, com.sjh.profilephotomaker.R.color.white), PorterDuff.Mode.MULTIPLY);
                            this.fontColorImage.getDrawable().setColorFilter(ContextColors.getColor(this, com.sjh.profilephotomaker.R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                            this.fontStyleImage.getDrawable().setColorFilter(ContextColors.getColor(this, com.sjh.profilephotomaker.R.color.white), PorterDuff.Mode.MULTIPLY);
                            this.iconOpacityTab.getDrawable().setColorFilter(ContextColors.getColor(this, com.sjh.profilephotomaker.R.color.white), PorterDuff.Mode.MULTIPLY);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        this.shadowColorPicker.setSelectedColor(Color.parseColor(textInfo.getShadowColor()));
                        // A bgDrawable of "0" means a plain color background. Otherwise the
                        // drawable is selected and the color picker is set to 0, so only one
                        // background source shows as selected.
                        if (!textInfo.getBgDrawable().equals("0")) {
                            this.backgroundAdapter.selectDrawable(textInfo.getBgDrawable());
                            this.bgColorPicker.setSelectedColor(0);
                        } else {
                            this.backgroundAdapter.setSelectedPosition(500);
                            this.bgColorPicker.setSelectedColor(textInfo.getBgColor());
                        }
                        this.borderSeekBar2.setProgress(textInfo.getTextAlpha());
                        this.shadowSeekBar2.setProgress(textInfo.getShadowProgress());
                        this.alphaSeekBar.setProgress(textInfo.getBgAlpha());
                        // Read back from the sticker after applyTextInfo, not from textInfo
                        // directly.
                        this.textColor = Color.parseColor(stickerTextView.getTextColor());
                        this.fontAdapter2.selectFont(textInfo.getFontName());
                        // Texture and text color exclude each other in the same way. A null or
                        // empty texture selects the plain text color, and a texture sets the color
                        // picker to 0.
                        if (textInfo.getTextureText() == null || textInfo.getTextureText().isEmpty()) {
                            this.strokeHelper.setSelectedPosition(1000);
                            this.textColorPicker.setSelectedColor(this.textColor);
                        } else {
                            this.strokeHelper.selectTexture(textInfo.getTextureText());
                            this.textColorPicker.setSelectedColor(0);
                        }
                        return;
                    }
                    StickerTextView stickerTextView2 = this.activeTextView;
                    if (stickerTextView2 != null) {
                        stickerTextView2.setText(textInfo.getText());
                        this.textPanel.setVisibility(View.VISIBLE);
                        try {
                            this.effectList.setVisibility(View.GONE);
                            this.buttonLayout.setVisibility(View.GONE);
                            this.filterToolsLayout.setVisibility(View.GONE);
                            this.addPanel.setVisibility(View.GONE);
                            this.colorPanel2.setVisibility(View.VISIBLE);
                            this.iconTextTab.getDrawable().setColorFilter(ContextColors.getColor(this, com.sjh.profilephotomaker.R.color.white), PorterDuff.Mode.MULTIPLY);
                            this.fontColorImage.getDrawable().setColorFilter(ContextColors.getColor(this, com.sjh.profilephotomaker.R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                            this.fontStyleImage.getDrawable().setColorFilter(ContextColors.getColor(this, com.sjh.profilephotomaker.R.color.white), PorterDuff.Mode.MULTIPLY);
                            this.iconOpacityTab.getDrawable().setColorFilter(ContextColors.getColor(this, com.sjh.profilephotomaker.R.color.white), PorterDuff.Mode.MULTIPLY);
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                    // The flag is cleared only here, after an accepted result. A cancelled result
                    // leaves it set.
                    this.pendingTextEdit = false;
                } else if (!this.pendingTextEdit) {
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

    @Override
    public void onBackPressed() {
        try {
            hideAllBorders(true);
            resetEditorState();
            // Borders and editor state are reset on every back press. In text edit mode, back
            // closes all editing panels and returns to mode 0. Only outside that mode does it ask
            // to discard. super.onBackPressed() is never called here, and an exception ends the
            // press after whatever already ran.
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
}
