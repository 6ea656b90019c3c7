package com.myproject.profilephoto.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.myproject.profilephoto.MaskImageView.EditingMaskImageView;
import com.myproject.profilephoto.slidingtabs.SlidingTabLayout;
import com.sjh.profilephotomaker.R;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.Map;
import unnamed.ResultLauncher;
import unnamed.ColorHelper;
import unnamed.ImageUtils;
import unnamed.ActivityResult;
import unnamed.StickerTextView;
import unnamed.PhotoFragment;
import unnamed.LayerItem;
import unnamed.ComponentInfo;
import unnamed.OptionListener;
import unnamed.BitmapLoader;
import unnamed.PrefsStore;
import unnamed.StickerView;
import unnamed.PageAdapterBase;
import unnamed.TextChangeListener;
import unnamed.FilterCallback;
import unnamed.ContextColors;
import unnamed.BaseActivity;

/**
 * Editor screen that places stickers, text and backgrounds on a canvas and receives callbacks from
 * seek bars, stickers, filters and option panels.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, FilterCallback.Listener, StickerTextView.StickerCallback, OptionListener.Listener, StickerView.StickerListener, TextChangeListener.Callback {
    public int currentState;
    public RelativeLayout topPanel;
    public PrefsStore prefStore;
    public Animation openAnimation;
    public Animation hideAnimation;
    public RelativeLayout bottomBar;
    public RelativeLayout backgroundLayout;
    public RelativeLayout canvasBg;
    public ArrayList<String> nameList;
    public ImageView previewImage;
    public RelativeLayout optionsPanel;
    public ArrayList<Drawable> bgDrawables;
    public RelativeLayout secondaryPanel;
    public LinearLayout toolsLayout;
    public FrameLayout canvasFrame;
    public RelativeLayout textPanel;
    public RelativeLayout effectPanel;
    public String fontName;
    public BackgroundAdapter fontAdapter;
    public SlidingTabLayout tabLayout;
    public BackgroundAdapter solidBgAdapter;
    public ColorAdapter stickerAdapter;
    public RelativeLayout backgroundEditPanel;
    public ImageView closeButton;
    public RelativeLayout borderPanel;
    public RecyclerView colorList;
    public TextView titleText;
    public ColorHelper colorHelper;
    public ImageView colorIndicator;
    public RecyclerView backgroundRecycler;
    /**
     * Id handed to the next sticker added from a pager page; it is read and then advanced, so ids
     * given out this way do not repeat.
     */
    public int nextViewId;
    public LinearLayout buttonLayout;
    public RelativeLayout adjustPanel;
    public RelativeLayout brushPanel;
    public TextView hintText;
    public RelativeLayout fontPanel;
    public RecyclerView fontRecycler;
    public RelativeLayout textpanel2;
    public LinearLayout adLayout;
    public RecyclerView emojiRecycler;
    public RecyclerView bgColorRecycler;
    public RelativeLayout stickerContainer;
    public String[] defaultFonts;
    public String[] fontDisplayNames;
    public RelativeLayout backgroundPanel;
    public int canvasWidth2;
    public int canvasHeight;
    public final ResultLauncher<Intent, ActivityResult> imagePickerLauncher =
            ResultLauncher.create(this);
    public ArrayList<EditingMaskImageView> maskImageViews = new ArrayList<>();
    public int maskCount = 0;
    public ArrayList<Drawable> canvasDrawables = new ArrayList<>();
    public ArrayList<Drawable> colorDrawables = new ArrayList<>();
    /**
     * Only index 1 is read and written here; it holds the asset path of the selected font.
     */
    public String[] fontSelection = new String[2];
    public ArrayList<String> stickerPaths = new ArrayList<>();
    public ArrayList<String> fileNames = new ArrayList<>();
    public int editMode;
    public ArrayList<LayerItem> layerItems;
    public int[] bgResIds;
    /**
     * Maps each background tile position to an index in bgDrawables and canvasDrawables; it must
     * be at least as long as bgResIds.
     */
    public int[] bgIndexes;
    public String[] colorHexValues;
    public ArrayList<Drawable> pageDrawables;
    public String selectedItemName;
    /**
     * Shared by ColorAdapter and both BackgroundAdapter modes, so a tap in one list moves the
     * selection mark in the others.
     */
    public int selectedColorIndex;
    /**
     * Position of the selected background image tile; 0 means the plain white canvas.
     */
    public int backgroundMode;
    public int borderWidth;
    public int dashWidth;
    public int shadowOffsetY;

    /**
     * Pager of sticker pages; page i is built from stickerPaths[i] and fileNames[i], so both lists
     * must stay index-aligned and hold at least count entries.
     */
    public class StickerPagerAdapter extends PageAdapterBase {
        public int count;
        // fragment tag of each instantiated page, by position
        public Map<Integer, String> mFragmentTags;
        public MainActivity activity;

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Remembers each page fragment's tag by position so a live page can be found later;
            // non-Fragment items are not recorded.
            Object obj = super.instantiateItem(container, position);
            if (obj instanceof Fragment) {
                String tag = ((Fragment) obj).getTag();
                mFragmentTags.put(position, tag);
            }
            return obj;

        }

        @Override
        public Fragment getItem(final int position) {
            // Any failure while building the page, such as a non-numeric fileNames entry or a
            // position past either list, makes this return null.
            try {
                final PhotoFragment photoFragment = new PhotoFragment();
                String imageUrl = activity.prefStore.getString("url");

                photoFragment.setup(activity.stickerPaths.get(position), Integer.parseInt(activity.fileNames.get(position)), activity.getApplicationContext(), imageUrl);
                photoFragment.setLoadListener(new PhotoFragment.LoadListener() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        // A loaded sticker starts centred on the canvas at 300x300; for a
                        // 1080x1920 canvas the centre is (540, 960).
                        ComponentInfo info = new ComponentInfo();
                        info.setCenterX(activity.canvasWidth2 / 2f);
                        info.setCenterY(activity.canvasHeight / 2f);
                        info.setWidth(300);
                        info.setHeight(300);
                        info.setRotation(0.0f);

                        info.setBitmap(bitmap);

                        info.setLockMode(0);
                        info.setMaxWidth(100);
                        info.setKind("STICKER");
                        info.setColorType("colortype");
                        info.setColorPosition(0);

                        final StickerView sticker = new StickerView(activity.getApplicationContext(), false);
                        sticker.setComponentInfo(info);
                        sticker.setListener(activity);
                        // Controls are attached before the view joins the container, and the id is
                        // set after addView so the layout step below can rely on it.
                        activity.addStickerControls(sticker, info, true);

                        activity.stickerContainer.addView(sticker);
                        sticker.setId(activity.nextViewId++);
                        MainActivity.setupStickerLayout(activity, sticker);
                        MainActivity.bringStickerToFront(activity, sticker);

                        activity.stickerContainer.invalidate();
                        activity.stickerContainer.requestLayout();
                        activity.stickerContainer.postInvalidate();


                        activity.setupUndoRedoListeners();
                        activity.showOpacityBar();
                        activity.layoutHideAnim(activity.optionsPanel);
                        activity.layoutHideAnim(activity.bottomBar);
                        activity.layoutHideAnim(activity.textPanel);
                        activity.layoutHideAnim(activity.textpanel2);
                        activity.layoutHideAnim(activity.backgroundEditPanel);
                        activity.brushPanel.setVisibility(View.VISIBLE);
                        activity.editMode = 1;
                        // Top panel, ad strip and canvas slide up together by the top panel's
                        // height; before the panel is laid out that height is 0 and nothing moves.
                        activity.topPanel.animate().translationY(-activity.topPanel.getHeight());
                        activity.adLayout.animate().translationY(-activity.topPanel.getHeight());
                        activity.canvasFrame.animate().translationY(-activity.topPanel.getHeight());
                        activity.backgroundPanel.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));


                        // Tapping a sticker clears borders and selection on every other item
                        // before raising this one, then runs the same panel switch as on load but
                        // opens the brush panel with an animation.
                        sticker.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.hideAllBorders(true);
                                activity.deselectAll();
                                MainActivity.bringStickerToFront(activity, sticker);

                                activity.tabLayout.setVisibility(View.GONE);
                                activity.backgroundLayout.setVisibility(View.GONE);
                                activity.resetBottomPanels();

                                activity.setupUndoRedoListeners();
                                activity.showOpacityBar();
                                activity.layoutHideAnim(activity.optionsPanel);
                                activity.layoutHideAnim(activity.bottomBar);
                                activity.layoutHideAnim(activity.textPanel);
                                activity.layoutHideAnim(activity.textpanel2);
                                activity.layoutHideAnim(activity.backgroundEditPanel);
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
         * Reads the activity-wide pageDrawables list, not anything owned by a page.
         */
        public Drawable getBgDrawable(int pos) {
            return activity.pageDrawables.get(pos);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "aa";
        }

        /**
         * Passes null to the base class; activity and mFragmentTags are not set here and must be
         * assigned before the pager asks for pages.
         */
        protected StickerPagerAdapter() {
            super(null);
        }
    }


    /**
     * One row per entry of defaultFonts, each drawn in its own typeface; fontDisplayNames must be
     * index-aligned with defaultFonts.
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
                // defaultFonts entries are asset paths; a missing asset throws, and the catch
                // skips the rest of this row's binding.
                holder.name.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), defaultFonts[position]));

                // fontSelection[1] must be non-null before rows are bound; setSelectedFont sets
                // it.
                if (fontSelection[1].equals(defaultFonts[position])) {
                    holder.layout.setBackground(getResources().getDrawable(R.drawable.image_border));
                } else {
                    holder.layout.setBackground(getResources().getDrawable(R.drawable.text_bg_color));
                }
                holder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fontName = defaultFonts[position];
                        String font = fontName;
                        fontSelection[1] = fontName;
                        setFontOnSelected(font);
                        // A full refresh clears the old highlight and draws the new one.
                        notifyDataSetChanged();

                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so RecyclerView never reuses a holder between
            // two positions.
            return position;
        }

        @Override
        public int getItemCount() {
            return defaultFonts.length;
        }

        /**
         * Marks the font at this asset path as selected without firing setFontOnSelected.
         */
        public void setSelectedFont(String path) {
            fontSelection[1] = path;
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
     * One colour circle per colorHexValues entry; a tap recolours the border and keeps its width,
     * dash and shadow values.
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
                // SRC_IN tints only the circle's non-transparent pixels. Each entry must be a form
                // Color.parseColor accepts, such as #RRGGBB or #AARRGGBB, or it throws and the
                // catch skips the rest of this bind.
                holder.circleImageView.setColorFilter(Color.parseColor(colorHexValues[position]), PorterDuff.Mode.SRC_IN);
                if (selectedColorIndex == position) {
                    holder.imgSelection.setVisibility(View.VISIBLE);
                    holder.imgSelection.setImageResource(R.drawable.ic_circle_selected);
                    holder.imgSelection.setColorFilter(ContextColors.getColor(MainActivity.this, R.color.white), PorterDuff.Mode.SRC_IN);
                } else {
                    holder.imgSelection.setVisibility(View.GONE);

                }
                holder.circleImageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        selectedColorIndex = position;
                        int color = Color.parseColor(colorHexValues[selectedColorIndex]);
                        // Only the colour changes here; borderWidth, dashWidth and shadowOffsetY
                        // keep their current values.
                        applyBorderStyle(MainActivity.this, 1060.0f, borderWidth, color, dashWidth, shadowOffsetY);
                        notifyDataSetChanged();

                    }
                });
            } catch (Exception e) {

            }
            // Set outside the try, so this listener is attached even when the tinting above
            // throws.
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
     * Runs in one of two modes. resourceMode shows background image tiles from bgResIds;
     * drawableMode shows colour circles from colorDrawables. A tap in resourceMode sets the canvas
     * background; a tap in drawableMode recolours the border and canvas frame.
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
                if (!drawableMode) {
                    holder.imgSelection.getLayoutParams().height = ImageUtils.dpToPx(50);
                    holder.imgSelection.getLayoutParams().width = ImageUtils.dpToPx(50);
                    holder.imgSelection.invalidate();
                    // The tile's backdrop comes from its paired bgDrawables entry via bgIndexes,
                    // and the image sits on top of it.
                    holder.backgroundImage.setBackground(bgDrawables.get(bgIndexes[pos]));
                    holder.backgroundImage.setImageDrawable(ContextColors.getDrawable(MainActivity.this, bgResIds[pos]));
                    holder.backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.circleImageView.setVisibility(View.GONE);

                    // A tile is marked selected by position, through backgroundMode rather than
                    // selectedColorIndex.
                    if (backgroundMode == pos) {
                        holder.imgSelection.setVisibility(View.VISIBLE);
                        holder.imgSelection.setImageResource(R.drawable.image_border);
                        holder.imgSelection.setPadding(0, 0, 0, 0);
                    } else {
                        holder.imgSelection.setVisibility(View.GONE);
                    }


                } else {
                    holder.backgroundImage.setVisibility(View.GONE);
                    holder.circleImageView.setVisibility(View.VISIBLE);
                    holder.imgSelection.getLayoutParams().height = ImageUtils.dpToPx(40);
                    holder.imgSelection.getLayoutParams().width = ImageUtils.dpToPx(40);
                    holder.imgSelection.invalidate();
                    // colorDrawables must hold at least bgDrawables.size() entries, because that
                    // is the row count in this mode.
                    holder.circleImageView.setImageDrawable(colorDrawables.get(position));
                    if (selectedColorIndex == position) {
                        holder.imgSelection.setVisibility(View.VISIBLE);
                        holder.imgSelection.setImageResource(R.drawable.ic_circle_selected);
                        holder.imgSelection.setColorFilter(ContextColors.getColor(MainActivity.this, R.color.white), PorterDuff.Mode.SRC_IN);
                    } else {
                        holder.imgSelection.setVisibility(View.GONE);

                    }
                }
                holder.circleImageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        if (drawableMode) {
                            selectedColorIndex = pos;
                            int color = Color.parseColor(colorHexValues[selectedColorIndex]);
                            applyBorderStyle(MainActivity.this, 1060.0f, borderWidth, color, dashWidth, shadowOffsetY);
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

                        // Tile 0 removes any background image and leaves a white frame, and it
                        // selects colour 0.
                        if (pos == 0) {
                            canvasBg.setBackgroundColor(Color.TRANSPARENT);
                            canvasFrame.setBackgroundColor(Color.WHITE);
                            bgColorRecycler.o1(0);


                        } else {
                            // Any other tile switches the colour selection to its paired index.
                            // For example, if bgIndexes[3] is 5, tile 3 selects colour 5 and the
                            // frame gets canvasDrawables[5].
                            selectedColorIndex = bgIndexes[pos];
                            bgColorRecycler.o1(selectedColorIndex);
                            // The bitmap is requested at canvasBg's current size, so the canvas
                            // must already be laid out.
                            canvasBg.setBackground(new BitmapDrawable(getResources(), BitmapLoader.loadBitmap(MainActivity.this, bgResIds[pos], canvasBg.getWidth(), canvasBg.getHeight())));
                            canvasFrame.setBackground(canvasDrawables.get(selectedColorIndex));
                        }


                        // Both lists are refreshed because this tap moved the selection in each of
                        // them.
                        solidBgAdapter.notifyDataSetChanged();
                        notifyDataSetChanged();

                    }
                    if (drawableMode) {
                        selectedColorIndex = pos;
                        canvasFrame.setBackground(canvasDrawables.get(selectedColorIndex));
                        notifyDataSetChanged();
                        // fontAdapter is also a BackgroundAdapter; it is refreshed so its marks
                        // follow the new selectedColorIndex.
                        fontAdapter.notifyDataSetChanged();
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // resourceMode wins when both flags are set; with neither flag set the list is empty.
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

    /**
     * Always empty; with a count of 0, RecyclerView never asks it to create or bind a holder.
     */
    public class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public int getItemCount() {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        }
    }


}
