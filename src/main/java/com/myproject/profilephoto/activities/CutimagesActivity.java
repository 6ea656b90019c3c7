/*
 * Crop screen that shows the picture held by BitmapStore inside a CropView and crops it on a
 * background thread when the user taps done. onCreate sizes the picture with computeCropSize and
 * scales it with scaleBitmap, then sizes the crop layout to the scaled bitmap. Done and reset stay
 * hidden until the CropView calls onCropReady. CropTask hands ImageUtils.cropResult to
 * MaskActivity.resultBitmap and sets the static cropDone flag, then finishes this screen and the
 * MaskActivity instance.
 */
package com.myproject.profilephoto.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sjh.profilephotomaker.R;

import unnamed.BitmapStore;
import unnamed.CropView;
import unnamed.ImageUtils;
import unnamed.LoadingHelper;
import unnamed.PrefsStore;
import unnamed.ToolTipHelper;

public class CutimagesActivity extends Activity {

    /**
     * Static, so once a crop succeeds it stays true across screens; nothing in this class sets it
     * back to false.
     */
    public static boolean cropDone;
    public Bitmap bitmap;
    public int cropWidth;
    public int cropHeight;
    public PrefsStore prefs;
    public CropView cropView = null;
    public ImageView cancelButton;
    public ImageView doneButton;
    public ImageView resetButton;
    public RelativeLayout cropLayout;
    public RelativeLayout buttonLayout;

    /**
     * Stretches to exactly the requested size, so the aspect ratio is kept only when the caller's
     * width and height share it; for example, 1000x500 to 500x250 uses 0.5 on both axes.
     * FILTER_BITMAP_FLAG gives smoothed sampling.
     */
    public static Bitmap scaleBitmap(Bitmap bitmapToScale, int newWidth, int newHeight) {

        Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        float ratioX = newWidth / (float) bitmapToScale.getWidth();
        float ratioY = newHeight / (float) bitmapToScale.getHeight();

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, 0, 0);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bitmapToScale, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        return scaledBitmap;
    }

    /**
     * Scales by a whole-number percent taken from the horizontal room divided by the image height.
     * Example: a 1080x1920 screen at density 3 gives width 630 and height 1860, and a 1000x2000
     * image gets percent 630*100/2000 = 31, so the crop is 310x620 and neither test changes it.
     * Only when the scaled width exceeds the vertical room is the percent recomputed as
     * height*100/w.
     */
    public void computeCropSize(int w, int h) {
        float density = getResources().getDisplayMetrics().density;
        int width = (int) (ImageUtils.getScreenWidth() - 150 * density); // room for the header and buttons
        int height = (int) (ImageUtils.getScreenHeight() - 20 * density);

        int percent = width * 100 / h;
        int scaledHeight = percent * h / 100;
        cropHeight = scaledHeight;
        int scaledWidth = percent * w / 100;
        cropWidth = scaledWidth;
        if (scaledHeight > width) {
            cropHeight = scaledHeight;
            cropWidth = scaledWidth;
        } else if (scaledWidth > height) {
            percent = height * 100 / w;
            cropHeight = percent * h / 100;
            cropWidth = percent * w / 100;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is added before super.onCreate and setContentView, so the window is
        // set up fullscreen from the start.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cutimages);
        try {
            cropLayout = findViewById(R.id.croplayout);
            buttonLayout = findViewById(R.id.btnlayout);
            prefs = new PrefsStore(this);
            // The tooltip shows while the "CropToolTip" preference is absent or true; this class
            // never writes that key.
            if (prefs.getBoolean("CropToolTip", true)) {
                ToolTipHelper tip = new ToolTipHelper(this);
                tip.show();
            }
            // The source picture comes from the BitmapStore singleton, so it has to be stored
            // there before this screen opens. A null value makes the next line throw, and the
            // catch below handles it.
            bitmap = BitmapStore.getInstance().getBitmap();
            computeCropSize(bitmap.getWidth(), bitmap.getHeight());
            Bitmap scaledBitmap = scaleBitmap(bitmap, cropWidth, cropHeight);
            cropView = new CropView(this, scaledBitmap, new CropView.CropCallback() {

                @Override
                public void onCropStart() {
                }

                @Override
                public void onCropReady() {
                    // doneButton and resetButton are looked up further down, so this callback
                    // relies on them being set by then.
                    doneButton.setVisibility(View.VISIBLE);
                    resetButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onCropEnd() {
                }
            });
            // The crop layout takes the scaled bitmap's exact size, so the CropView covers the
            // picture one-to-one. It is placed below the header and centered.
            RelativeLayout.LayoutParams cropParams = new RelativeLayout.LayoutParams(scaledBitmap.getWidth(), scaledBitmap.getHeight());
            cropParams.addRule(RelativeLayout.BELOW, com.sjh.profilephotomaker.R.id.header);
            cropParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            cropLayout.setLayoutParams(cropParams);
            cropLayout.addView(cropView);
            cropLayout.invalidate();

            cancelButton = findViewById(com.sjh.profilephotomaker.R.id.cropcancle);
            doneButton = findViewById(R.id.cropdone);
            resetButton = findViewById(R.id.croprecet);
            // Both buttons stay hidden, but keep their layout space, until the crop is ready.
            doneButton.setVisibility(View.INVISIBLE);
            resetButton.setVisibility(View.INVISIBLE);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CutimagesActivity.this.finish();
                }
            });
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cropping runs in CropTask off the main thread, with a loading indicator
                    // shown while it works.
                    new CropTask().execute(new Void[0]);
                }
            });
            resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reset returns the CropView to its starting state and hides done and reset
                    // again until the next onCropReady.
                    cropView.reset();
                    resetButton.invalidate();
                    doneButton.setVisibility(View.INVISIBLE);
                    resetButton.setVisibility(View.INVISIBLE);
                }
            });
        } catch (Exception e) {
            // When setup fails, such as with no stored picture, the screen closes with a message.
            Toast.makeText(this, getString(R.string.curr_image), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // If setup failed before the buttons were found, these calls throw and the empty catch
            // absorbs it.
            cancelButton.setImageResource(0);
            doneButton.setImageResource(0);
            resetButton.setImageResource(0);
        } catch (Exception e) {
        }
    }

    public class CropTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... voidArr) {
            try {
                // Runs on a background thread. If crop throws, cropDone and
                // MaskActivity.resultBitmap keep their old values, yet onPostExecute still closes
                // both screens.
                cropView.crop();
                cropDone = true;
                MaskActivity.resultBitmap = ImageUtils.cropResult;

            } catch (Exception e) {
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            LoadingHelper.show(CutimagesActivity.this);
        }

        @Override
        public void onProgressUpdate(Void... voidArr) {
        }

        @Override
        public void onPostExecute(Void voidR) {
            try {
                CutimagesActivity.this.finish();
                // LoadingHelper.hide runs after both finish calls, so it is skipped if either of
                // them throws.
                MaskActivity.getInstance().finish();
                LoadingHelper.hide();

            } catch (Exception e) {
            }
        }
    }
}
