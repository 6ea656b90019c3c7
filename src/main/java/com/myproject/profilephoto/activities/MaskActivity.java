/*
 * Shows a picture passed as a URI in the "picture" extra, lets the user filter it or cut it to a
 * shape, and hands the outcome back through the static resultBitmap and resultReady fields.
 * Filters from the name table are set on a shared FilterApplier and always applied to
 * originalBitmap, and the output replaces what mainImageView shows. Picking a shape loads a
 * full-size mask into maskBitmap and a thumb into the maskView overlay. The "next" button runs
 * ApplyMaskTask, which captures the mask layout on the UI thread, cuts the displayed image to it
 * in the background and then finishes the screen. findViews must run before any listener or
 * adapter is set up, and filterApplier exists only once the first filter row holder has been
 * built.
 */
package com.myproject.profilephoto.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sjh.profilephotomaker.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import unnamed.BaseActivity;
import unnamed.BitmapStore;
import unnamed.LoadingHelper;
import unnamed.ImageUtils;
import unnamed.BitmapLoader;
import unnamed.PhotoEditView;
import unnamed.FilterApplier;

public class MaskActivity extends BaseActivity {
    /**
     * Set in onCreate after findViews and cleared in onDestroy, so it is null whenever no
     * MaskActivity is alive.
     */
    public static MaskActivity instance;
    /**
     * Written by ApplyMaskTask.doInBackground and set to null by the close button; it is static,
     * so it outlives this activity.
     */
    public static Bitmap resultBitmap;
    /**
     * This class only ever sets it to true, in ApplyMaskTask.onPostExecute, and that happens even
     * when doInBackground dropped an exception.
     */
    public static boolean resultReady = false;
    public RecyclerView shapeList;
    public PhotoEditView maskView;
    public ShapeAdapter shapeAdapter;
    /**
     * Index n of the chosen shape, used both for the asset names shape_original/shape_n.png and
     * thumb_shape_n.png and for the highlight tint in ShapeAdapter.
     */
    public int selectedShape = 0;
    /**
     * Decoded once from the incoming URI and never filtered in place; every filter is applied to
     * this bitmap, so filters replace each other instead of stacking.
     */
    public Bitmap originalBitmap;
    public RelativeLayout imageLayout;
    /**
     * Starts as the shape_original asset for the chosen shape; ApplyMaskTask.onPreExecute may
     * replace it with a capture of maskLayout, and onDestroy recycles it.
     */
    public Bitmap maskBitmap;
    /**
     * File names listed from the shape_thumb asset folder; only its length is used, as the shape
     * count, so both asset folders must hold files numbered 0 to length minus one.
     */
    public String[] shapeThumbs;
    public RelativeLayout nextLayout, closeLayout, cutPasteLayout, bottomLayout, filterButtonLayout, shapeLayout, filterBottomLayout;
    public RecyclerView filterList;
    public FilterAdapter filterAdapter;
    /**
     * A row's position is the index into this array; applyNamedFilter matches the same strings,
     * and the lowercased name picks the row's drawable, so "Gamma" needs drawable/gamma.
     */
    public String[] filterNames = {"Original","Gamma", "Blur","Gray","Exposure","Hue",
           "Vignette","Sepia","Red","Green","Blue","Mono","Sharpen","Emboss","Lookup","Haze","Sketch","Invert"};
    /**
     * Replaced by a new instance in each FilterViewHolder constructor and null until the first
     * filter row is built.
     */
    public FilterApplier filterApplier;
    public Animation slideUpAnimation, slideDownAnimation;
    /**
     * Position of the highlighted filter row; 0 is "Original".
     */
    public int selectedFilter = 0;
    /**
     * Created under external storage when it is mounted, otherwise in the app's files directory.
     */
    public File tempFile;
    public RelativeLayout maskLayout;
    public ImageView yesButton, noButton, cutPasteButton, filterButton, shapeButton, frameButton;
    public ImageView mainImageView ;
    public LinearLayoutManager filterLayoutManager;

    /**
     * Returns the live activity, or null before onCreate and after onDestroy.
     */
    public static MaskActivity getInstance()
    {
        return instance;
    }

    /**
     * Static route to applyNamedFilter used by the filter rows; the named filter is only stored on
     * filterApplier here, nothing is drawn.
     */
    public static void applyFilter(MaskActivity filterActivity, String fName) {
        filterActivity.applyNamedFilter(fName);
    }

    /**
     * Stretches the source to exactly width by height with separate x and y factors, so the aspect
     * ratio is not kept: a 200x100 source scaled to 400x400 gets scalex 2 and scaley 4. A width or
     * height of zero makes createBitmap throw, and the method then returns null.
     */
    public static Bitmap scaleBitmap(Bitmap source, int width, int height) {
        try {
            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            float scalex = (float) width / (float) source.getWidth();
            float scaley = (float) height / (float) source.getHeight();

            Matrix m = new Matrix();
            m.setScale(scalex, scaley, 0, 0);

            Canvas canvas = new Canvas(output);
            canvas.setMatrix(m);
            // FILTER_BITMAP_FLAG turns on bilinear sampling, which smooths the stretched pixels.
            canvas.drawBitmap(source, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
            return output;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Renders maskLayout, and with it the maskView overlay, into a new bitmap of the layout's
     * measured size. It must run on the UI thread after layout; a measured size of zero makes
     * createBitmap throw, and nothing here catches that.
     */
    public final Bitmap captureMaskView() {
        Bitmap canvasBitmap = Bitmap.createBitmap(maskLayout.getMeasuredWidth(), maskLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        Drawable backgroundDrawable = maskLayout.getBackground();
        if (backgroundDrawable != null)
            backgroundDrawable.draw(canvas);
        maskLayout.draw(canvas);
        return canvasBitmap;
    }

    // Sizes the image layout to fit the free screen area while keeping the image's aspect ratio
    public void fitEditorSize(int imageWidth, int imageHeight) {
        float fScale = getResources().getDisplayMetrics().density;
        // The height is bounded by ImageUtils.getScreenWidth() less 150 dp and the width by
        // ImageUtils.getScreenHeight() less 20 dp. At density 2 that subtracts 300 px and 40 px.
        // totalWidth bounds the height and totalHeight bounds the width.
        int totalWidth = (int) (ImageUtils.getScreenWidth() - (fScale * 150));
        int totalHeight = (int) (ImageUtils.getScreenHeight() - (fScale * 20));
        // mHeight is an integer percentage scale that makes the image height equal totalWidth.
        // With totalWidth 780 and a 1000x2000 image it is 39, giving height 780 and width 390.
        int mHeight = totalWidth * 100 / imageHeight;
        int height = mHeight * imageHeight / 100;
        int width = mHeight * imageWidth / 100;
        if (height > totalWidth) {

        } else if (width > totalHeight) {
            // The width-limited fit was too wide, so the percentage is rebuilt from totalHeight.
            // With totalHeight 1880 and a 4000x1000 image the scale becomes 47, giving 1880x470.
            // Integer division always rounds the size down.
            totalWidth = totalHeight * 100 / imageWidth;
            height = totalWidth * imageHeight / 100;
            width = totalWidth * imageWidth / 100;
        }
        // Replacing the layout params drops any rules set in XML; only the computed width and
        // height remain.
        RelativeLayout.LayoutParams mParam = new RelativeLayout.LayoutParams(width, height);
        imageLayout.setLayoutParams(mParam);
    }

    /**
     * Maps the name to a number and then sets the matching GPUImage filter on filterApplier. An
     * unknown name gives -1 and "Original" gives 0, and neither changes the current filter, so the
     * caller shows originalBitmap itself for row 0. Any exception, including a null filterApplier,
     * is dropped silently.
     */
    public final void applyNamedFilter(String fName) {
        try {
            int switchNum = -1;
            switch (fName) {
                case "Original":
                    switchNum = 0;
                    break;
                case "Gamma":
                    switchNum = 1;
                    break;
                case "Blur":
                    switchNum = 2;
                    break;
                case "Gray":
                    switchNum = 3;
                    break;
                case "Exposure":
                    switchNum = 4;
                    break;
                case "Hue":
                    switchNum = 5;
                    break;
                case "Vignette":
                    switchNum = 6;
                    break;
                case "Sepia":
                    switchNum = 7;
                    break;
                case "Red":
                    switchNum = 8;
                    break;
                case "Green":
                    switchNum = 9;
                    break;
                case "Blue":
                    switchNum = 10;
                    break;
                case "Mono":
                    switchNum = 11;
                    break;
                case "Sharpen":
                    switchNum = 12;
                    break;
                case "Emboss":
                    switchNum = 13;
                    break;
                case "Lookup":
                    switchNum = 14;
                    break;
                case "Haze":
                    switchNum = 15;
                    break;
                case "Sketch":
                    switchNum = 16;
                    break;
                case "Invert":
                    switchNum = 17;
                    break;

            }

            switch (switchNum){
                case 0:
                    break;

                case 1:
                    filterApplier.setFilter(new GPUImageGammaFilter(ImageUtils.filterStrength));
                    break;

                case 2:
                    filterApplier.setFilter(new GPUImageGaussianBlurFilter());
                    break;

                case 3:
                    filterApplier.setFilter(new GPUImageGrayscaleFilter());
                    break;

                case 4:
                    // With filterStrength 2 this gives exposure 0.5; the Hue case below gives 20
                    // and the Vignette centre (0.5, 0.5).
                    filterApplier.setFilter(new GPUImageExposureFilter((float)ImageUtils.filterStrength/4));
                    break;

                case 5:
                    filterApplier.setFilter(new GPUImageHueFilter((float)ImageUtils.filterStrength*10));
                    break;

                case 6:
                    filterApplier.setFilter(new GPUImageVignetteFilter(new PointF((float) ImageUtils.filterStrength / 4, (float) ImageUtils.filterStrength / 4),
                            new float[]{0.3f, 0.0f, 0.0f}, 0.1f, 0.7f));
                    break;

                case 7:
                    filterApplier.setFilter(new GPUImageSepiaToneFilter());
                    break;
                case 8:
                    filterApplier.setFilter(new GPUImageRGBFilter(1.2f, 1.0f, 1.0f));
                    break;
                case 9:
                    filterApplier.setFilter(new GPUImageRGBFilter(1.0f, 1.2f,  1.0f));
                    break;
                case 10:
                    filterApplier.setFilter(new GPUImageRGBFilter(1.0f, 1.0f,  1.2f));
                    break;
                case 11:
                    filterApplier.setFilter(new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f}));
                    break;

                case 12:
                    GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();
                    sharpenFilter.setSharpness(2f);
                    filterApplier.setFilter(sharpenFilter);
                    break;
                case 13:
                    filterApplier.setFilter(new GPUImageEmbossFilter());
                    break;
                case 14:
                    // The lookup table image is decoded from resources each time this filter is
                    // chosen and passed in as the filter's second input.
                    GPUImageTwoInputFilter lookupFilterBase = new GPUImageLookupFilter();
                    lookupFilterBase.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.lookup_amatorka));
                    filterApplier.setFilter(lookupFilterBase);
                    break;
                case 15:
                    filterApplier.setFilter(new GPUImageHazeFilter());
                    break;
                case 16:
                    filterApplier.setFilter(new GPUImageSketchFilter());
                    break;
                case 17:
                    filterApplier.setFilter(new GPUImageColorInvertFilter());
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds maskView in code, hidden, and adds it to fill maskLayout, and starts with both bottom
     * panels gone. An exception stops the lookups partway and leaves the remaining fields null.
     */
    public final void findViews() {
        try {
            mainImageView = (ImageView) findViewById(R.id.mainImageView);
            maskView = new PhotoEditView(this);
            maskView.setVisibility(View.INVISIBLE);
            imageLayout = (RelativeLayout) findViewById(R.id.mlayout);
            cutPasteLayout = (RelativeLayout) findViewById(R.id.rel_cutpaste);
            filterButtonLayout = (RelativeLayout) findViewById(R.id.rel_filterBtn);
            shapeLayout = (RelativeLayout) findViewById(R.id.rel_shape);
            bottomLayout = (RelativeLayout) findViewById(R.id.bottomtoplayout);
            filterBottomLayout = (RelativeLayout) findViewById(R.id.filterBottomlayout);
            bottomLayout.setVisibility(View.GONE);
            filterBottomLayout.setVisibility(View.GONE);
            maskLayout = (RelativeLayout) findViewById(R.id.maskrel);
            shapeList = (RecyclerView) findViewById(R.id.shapelist);
            filterList = (RecyclerView) findViewById(R.id.filterList);

            nextLayout = (RelativeLayout) findViewById(R.id.next);
            closeLayout = (RelativeLayout) findViewById(R.id.close);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            maskLayout.addView(maskView, params);
            slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
            slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
            yesButton = (ImageView) findViewById(R.id.yes);
            noButton = (ImageView) findViewById(R.id.no);
            cutPasteButton = (ImageView) findViewById(R.id.cutpaste);
            filterButton = (ImageView) findViewById(R.id.filterBtn);
            shapeButton = (ImageView) findViewById(R.id.shape);
            frameButton = (ImageView) findViewById(R.id.frame);
        } catch (Exception e) {
        }
    }

    /**
     * Draws the source, then the border with DST_IN, so each source pixel keeps its colour and is
     * multiplied by the border's alpha; transparent border areas become transparent. The result
     * takes the border's size and the source is drawn unscaled at 0,0, so callers scale it first.
     * Returns null on any exception.
     */
    public Bitmap applyMask(Bitmap source, Bitmap border) {
        try {
            Bitmap result = Bitmap.createBitmap(border.getWidth(), border.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(source, 0, 0, null);
            canvas.drawBitmap(border, 0, 0, paint);
            paint.setXfermode(null);
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Clears the selected state of all three tab buttons and then marks tab; passing null leaves
     * none selected.
     */
    public void selectTab(ImageView tab) {
        try {
            frameButton.setSelected(false);
            filterButton.setSelected(false);
            shapeButton.setSelected(false);
            if (tab != null) {
                tab.setSelected(true);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (filterBottomLayout.getVisibility() == View.VISIBLE) {
                filterBottomLayout.setVisibility(View.GONE);
                filterBottomLayout.startAnimation(slideDownAnimation);
            } else {
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.setVisibility(View.GONE);
                    bottomLayout.startAnimation(slideDownAnimation);
                } else {
                    super.onBackPressed();
                    finish();
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews needs the content view, and everything below uses the views it looks up.
        setContentView(R.layout.act_mask);
        findViews();
        instance = this;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The extra holds a URI string; an IOException while decoding is turned into
            // IllegalArgumentException, so both kinds of failure show the same toast and close the
            // screen.
            Uri imgUri = Uri.parse(extras.getString("picture"));
            try {
                try {
                    originalBitmap = BitmapLoader.forContext(this).decode(imgUri);

                } catch (IOException e) {
                    // An unreadable picture is handled like one that is not a picture.
                    throw new IllegalArgumentException(e);
                }

                mainImageView.setImageBitmap(originalBitmap);

            } catch (IllegalArgumentException e1) {
                Toast.makeText(MaskActivity.this, getString(R.string.curr_image), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }

        try {
            String[] shapeNames = getAssets().list("shape_original");
            // Only this listing is kept, and its length sets the shape count.
            shapeThumbs = getAssets().list("shape_thumb");
            Log.d("cccccccc",""+shapeThumbs.length);
        } catch (IOException exShape) {
            exShape.printStackTrace();
        }

        fitEditorSize(originalBitmap.getWidth(), originalBitmap.getHeight());

        shapeAdapter = new ShapeAdapter();
        // A horizontal grid with one span behaves as a single scrolling row of shapes.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.requestLayout();
        shapeList.setLayoutManager(layoutManager);
        shapeList.setAdapter(shapeAdapter);

        String SAVE_ROOT_PATH =Environment.getExternalStorageDirectory().toString();
        String SAVE_PATH = "/temp";
        // The temp directory is created before storage state is checked; the file below goes there
        // only when external storage is mounted.
        new File(SAVE_ROOT_PATH + "/" + "aa" + SAVE_PATH).mkdirs();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempFile = new File(SAVE_ROOT_PATH + "/" + "aa" + SAVE_PATH + "/", "img_temp.jpg");
        } else {
            tempFile = new File(getFilesDir(), "img_temp.jpg");
        }
        try {
            tempFile.createNewFile();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        maskBitmap = ImageUtils.getBitmapFromAsset(getApplicationContext(), "shape_original/shape_0.png");
        // Returning true consumes every touch on the image area, and the only effect is hiding the
        // shape panel when it is open.
        imageLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.setVisibility(View.GONE);
                    bottomLayout.startAnimation(slideDownAnimation);
                }
                return true;
            }
        });

        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.setVisibility(View.GONE);
                    bottomLayout.startAnimation(slideDownAnimation);
                }
            }
        });

        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This runs on the UI thread before the task starts, so the capture in
                // onPreExecute sees maskView with editing off.
                maskView.setInEdit(false);
                // The loading indicator stays up until ApplyMaskTask.onPostExecute hides it.
                LoadingHelper.show(MaskActivity.this);
                ApplyMaskTask applyMaskTask = new ApplyMaskTask();
                applyMaskTask.execute();
            }
        });

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing resultBitmap means nothing is handed back; resultReady is left as it
                // was.
                resultBitmap = null;
                finish();
            }
        });
        cutPasteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = null;

                // The currently shown bitmap, filtered or not, is passed through the BitmapStore
                // singleton to CutimagesActivity.
                maskView.setVisibility(View.INVISIBLE);
               intent = new Intent(getApplicationContext(), CutimagesActivity.class);
                startActivity(intent);
                BitmapStore.getInstance().setBitmap(((BitmapDrawable) mainImageView.getDrawable()).getBitmap());
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        filterButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(filterButton);
                // Hiding the overlay also makes ApplyMaskTask return the displayed image unmasked.
                maskView.setVisibility(View.INVISIBLE);
                if (filterBottomLayout.getVisibility() == View.GONE) {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        bottomLayout.setVisibility(View.GONE);
                        bottomLayout.startAnimation(slideDownAnimation);
                    }
                    filterBottomLayout.setVisibility(View.VISIBLE);
                    filterBottomLayout.startAnimation(slideUpAnimation);
                }
            }
        });
        shapeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(shapeButton);
                // Showing the overlay makes ApplyMaskTask cut the image to the shape.
                maskView.setVisibility(View.VISIBLE);
                if (bottomLayout.getVisibility() == View.GONE) {
                    if (filterBottomLayout.getVisibility() == View.VISIBLE) {
                        filterBottomLayout.setVisibility(View.GONE);
                        filterBottomLayout.startAnimation(slideDownAnimation);
                    }
                    bottomLayout.setVisibility(View.VISIBLE);
                    bottomLayout.startAnimation(slideUpAnimation);
                }
            }
        });

        mainImageView.setImageBitmap(originalBitmap);
        // The hidden overlay starts with shape 0's thumb, matching selectedShape 0, so opening the
        // shape panel shows a shape at once.
        maskBitmap = ImageUtils.getBitmapFromAsset(getApplicationContext(), "shape_original/shape_0.png");
        Bitmap bitmap = ImageUtils.getBitmapFromAsset(getApplicationContext(), "shape_thumb/thumb_shape_0.png");
        maskView.setBitmap(bitmap);

        filterList.setHasFixedSize(true);
        filterLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        filterLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterLayoutManager.requestLayout();
        filterList.setLayoutManager(filterLayoutManager);
        filterAdapter = new FilterAdapter();
        filterList.setAdapter(filterAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        if (maskBitmap != null) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
    }

    /**
     * One row per filterNames entry; tapping a row applies that filter and moves the highlight.
     */
    public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

        @Override
        public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the root layout parameters in the row's XML are not
            // applied.
            @SuppressLint("InflateParams") View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_recycle_layout, null);
            return new FilterViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(FilterViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            try {
                holder.filterImage.setImageResource(getResources().getIdentifier("drawable/" + filterNames[position].toLowerCase(), null, getPackageName()));
                holder.filterName.setText(filterNames[position]);
                holder.filterImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The filter is always run on originalBitmap, so picking a new filter
                        // replaces the previous one; row 0 simply restores the unfiltered bitmap.
                        selectedFilter = position;
                        applyFilter(MaskActivity.this, filterNames[selectedFilter]);
                        if (position == 0) {
                            if (originalBitmap != null)
                                mainImageView.setImageBitmap(originalBitmap);
                        } else {
                            if (originalBitmap != null)
                                mainImageView.setImageBitmap(filterApplier.getBitmapWithFilterApplied(originalBitmap));
                        }
                        // Rebinds every row so that only the newly selected one gets the border.
                        notifyDataSetChanged();
                    }
                });
                if (selectedFilter == position) {
                    holder.highlightLayout.setBackgroundResource(R.drawable.image_border);
                } else {
                    holder.highlightLayout.setBackgroundColor(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            return filterNames.length;
        }

        /**
         * Holds one filter row's views; building it also swaps in a fresh FilterApplier for the
         * whole activity.
         */
        public class FilterViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout backgroundLayout, highlightLayout;
            public ImageView filterImage;
            public TextView filterName, cropModeText;

            public FilterViewHolder(View itemView) {
                super(itemView);
                filterImage = (ImageView) itemView.findViewById(R.id.recycleImage);
                filterName = (TextView) itemView.findViewById(R.id.txt_effect);
                cropModeText = (TextView) itemView.findViewById(R.id.tv_cropMode);
                backgroundLayout = (RelativeLayout) itemView.findViewById(R.id.tv_backgraound);
                highlightLayout = (RelativeLayout) itemView.findViewById(R.id.backtoHighlight);
                filterApplier = new FilterApplier(getApplicationContext());
            }
        }
    }

    /**
     * The shape count comes from shapeThumbs, while each row shows the full shape_original image,
     * tinted.
     */
    public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ShapeViewHolder> {

        @Override
        public ShapeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View holderView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shapitem, viewGroup, false);
            return new ShapeViewHolder(holderView);
        }

        @Override
        public void onBindViewHolder(ShapeViewHolder partHolder, final int position) {
            try {
                partHolder.shapeImage.setBackgroundResource(0);
                InputStream shapeStream = null;
                try {
                    // An IOException here is only logged, and the stream stays null.
                    shapeStream = getAssets().open("shape_original/shape_" + position + ".png");

                } catch (IOException e) {
                    e.printStackTrace();
                }
                partHolder.shapeImage.setImageBitmap(BitmapFactory.decodeStream(shapeStream));
                if (shapeStream != null) {
                    shapeStream.close();
                }
                // Each row is tinted the primary colour, and the tint is set again below once the
                // selected row is known.
                partHolder.shapeImage.setColorFilter(ContextCompat.getColor(MaskActivity.this,R.color.colorPrimary),
                        PorterDuff.Mode.SRC_IN);
                partHolder.shapeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedShape = position;
                        maskView.setVisibility(View.VISIBLE);
                        // maskBitmap holds the full shape from shape_original while the overlay
                        // gets the thumb version. The first shape goes through setBitmap and later
                        // ones through swapBitmap.
                        maskBitmap = ImageUtils.getBitmapFromAsset(getApplicationContext(), "shape_original/shape_" + position + ".png");
                        Bitmap bitmap = ImageUtils.getBitmapFromAsset(getApplicationContext(), "shape_thumb/thumb_shape_" + position + ".png");
                        if (maskView.getBitmap() == null)
                            maskView.setBitmap(bitmap);
                        else
                            maskView.swapBitmap(bitmap);
                        // Rebinds every row so the accent tint moves to the chosen shape.
                        notifyDataSetChanged();
                    }
                });


                if (selectedShape == position) {
                    partHolder.shapeImage.setColorFilter(ContextCompat.getColor(MaskActivity.this,R.color.colorAccent),
                            PorterDuff.Mode.SRC_IN);
                } else {
                    partHolder.shapeImage.setColorFilter(ContextCompat.getColor(MaskActivity.this,R.color.colorPrimary),
                            PorterDuff.Mode.SRC_IN);
                }
            } catch (Exception e) {

            }
        }

        @Override
        public int getItemCount() {
            return shapeThumbs.length;
        }

        public class ShapeViewHolder extends RecyclerView.ViewHolder {
            public ImageView shapeImage;

            public ShapeViewHolder(View holderView) {
                super(holderView);
                shapeImage = (ImageView) holderView.findViewById(R.id.shapeimages);
            }
        }
    }

    /**
     * Runs the mask step and then finishes the activity; being an inner class, it reads and writes
     * the activity's fields from both threads.
     */
    @SuppressLint("StaticFieldLeak")
    public class ApplyMaskTask extends AsyncTask<Void, Void, Void> {

        /**
         * This runs on the UI thread, so maskView receives maskBitmap and, when the mask overlay
         * is visible, the mask layout is captured here, where the views are drawn. maskBitmap is
         * replaced by the capture, so the shape asset loaded earlier is no longer held.
         */
        @Override
        public void onPreExecute() {
            // The overlay had been showing the thumb image; it now draws the shape_original bitmap
            // before the capture.
            maskView.swapBitmap(maskBitmap);
            if (maskView.getVisibility() == View.VISIBLE) {
                maskBitmap = captureMaskView();
            }
        }

        /**
         * When the mask overlay is visible, the displayed image is stretched to the capture's size
         * and cut to it. Otherwise the displayed bitmap, with any filter already applied, is passed
         * on unmasked. Any exception is dropped and resultBitmap keeps whatever it held before.
         */
        @Override
        public Void doInBackground(Void... strings) {
            try {
                if (maskView.getVisibility() == View.VISIBLE) {
                    // The displayed bitmap is stretched to the captured layout's size without
                    // keeping its aspect ratio, so the image and the mask line up pixel for pixel.
                    Bitmap resize = scaleBitmap(((BitmapDrawable) mainImageView.getDrawable()).getBitmap(), maskBitmap.getWidth(), maskBitmap.getHeight());
                    Bitmap result = applyMask(resize, maskBitmap);
                    // applyMask drew resize into its own bitmap, so the scaled copy can be freed.
                    resize.recycle();
                    // The masked bitmap goes through ImageUtils.trimTransparent, and the untrimmed
                    // one is then recycled.
                    resultBitmap = ImageUtils.trimTransparent(result);
                    result.recycle();
                } else {
                    resultBitmap = ((BitmapDrawable) mainImageView.getDrawable()).getBitmap();
                }
            } catch (Exception ex) {
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Runs on the UI thread: it hides the loading indicator, marks the result as ready and
            // closes the screen.
            LoadingHelper.hide();
            resultReady = true;
            finish();

        }
    }
}
