/*
 * Home screen offering two image-picking paths and a native ad, with leaving the screen gated
 * behind a rating prompt or an exit sheet. The free button records free mode in preferences and
 * sends one picked image straight to MainActivity. The grids button sends the picked image through
 * a cropper, whose output URI is forwarded to CreateActivity. Both paths come back through
 * onActivityResult, keyed by request codes 1 and 4 and the cropper's own code. Back presses go to
 * showRatingOrExit, which reads and updates a rating counter and flag in PrefsStore, so prefs must
 * be set in onCreate before any back press.
 */
package com.myproject.profilephoto.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrirex.googlead.GoogleNativeAdView;
import com.sjh.profilephotomaker.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.BaseActivity;
import unnamed.ConnectivityReceiver;
import unnamed.ExitDialog;
import unnamed.ImageUtils;
import unnamed.ImageCropper;
import unnamed.AdManager;
import unnamed.PrefsStore;
import unnamed.AspectRatio;

public class AdActivity extends BaseActivity {
    public ArrayList<String> imagePaths = new ArrayList<>();
    public LinearLayout gridsButton, freeButton;
    public ImageView settingImage;
    public ImageView placeImage;
    public PrefsStore prefs;

    public GoogleNativeAdView nativeAdView;
    /**
     * Hides the placeholder image once the ad has drawn, so the placeholder only fills the slot
     * until then.
     */
    public GoogleNativeAdView.RenderCallback adCallback = new GoogleNativeAdView.RenderCallback() {
        @Override
        public void onAdRendered() {
            placeImage.setVisibility(View.INVISIBLE);
        }
    };


    public RelativeLayout adLayout;
    public Window window;

    public AdActivity() {
        new SimpleDateFormat("yyyyMMdd hh:mm:ss", Locale.getDefault());
    }

    /**
     * Shows the rating prompt; any exception while building it is swallowed, so on failure nothing
     * appears and the activity stays open.
     */
    public void showRateDialog() {
        try {
            final Dialog dialog = new Dialog(AdActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.rate_d);
            try {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            Button okS = (Button) dialog.findViewById(R.id.okay);
            TextView cnlT = (TextView) dialog.findViewById(R.id.cancel);
            LinearLayout loutClose = dialog.findViewById(R.id.loutClose);

            // Closing through this layout only dismisses the prompt and leaves the activity open,
            // unlike the two buttons below, which also finish it.
            loutClose.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            okS.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The rated flag is stored only while a network is up, so an offline tap still
                    // finishes the activity but the prompt can come back on a later back press.
                    if (hasNetwork(AdActivity.this)) {
                        prefs.putBoolean("ratingGiven", true);
                    }
                    try {
                        // Opens the store app by market URI; if no app handles it, the web link
                        // from the string resource plus the package id is opened instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.sjh.profilephotomaker")));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.menu_share_link) + "com.sjh.profilephotomaker")));
                    }

                    dialog.dismiss();
                    finish();
                }
            });

            cnlT.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Without a network the activity finishes at once and no sheet or ad is shown.
     */
    public void showExitDialog(Activity act) {
        boolean isConnected = ConnectivityReceiver.isNetworkAvailable(act);
        if (!isConnected) {
            act.finish();
            return;
        }
        final ExitDialog bottomSheetDialog;
        bottomSheetDialog = new ExitDialog(act, R.style.BottomSheetDialog);
        @SuppressLint("InflateParams") View sheetView = LayoutInflater.from(act).inflate(R.layout.dialog_exit, null);
        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.show();

        RelativeLayout rlConfirmExit = sheetView.findViewById(R.id.rlConfirmExit);
        // Only this confirm area finishes the activity; dismissing the sheet any other way leaves
        // the home screen open.
        rlConfirmExit.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            act.finish();
        });

        GoogleNativeAdView admobNativeAd = sheetView.findViewById(R.id.adView);
        admobNativeAd.loadAd(act, AdManager.getInstance().getExitNativeAdId(), false);
        admobNativeAd.pause();
    }

    public final void initViews() {
        adLayout = findViewById(R.id.adActLyt);

        settingImage = findViewById(R.id.imgSetting);
        placeImage = findViewById(R.id.placeImg);


        Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");
        AnimationUtils.loadAnimation(this, R.anim.action_down);
        AnimationUtils.loadAnimation(this, R.anim.action_up);


        gridsButton = (LinearLayout) findViewById(R.id.btnGrids);
        freeButton = (LinearLayout) findViewById(R.id.btnFree);

        settingImage = findViewById(R.id.imgSetting);


    }

    /**
     * The cropper's output URI is passed to CreateActivity as a string extra; a null URI only
     * shows a toast.
     */
    public final void handleCropResult(Intent result) {
        Uri resultUri = ImageCropper.getOutput(result);
        if (resultUri != null) {
            Intent intent = new Intent(AdActivity.this, CreateActivity.class);
            intent.putExtra("image", resultUri.toString());
            startActivity(intent);
            return;
        }
        Toast.makeText(getApplicationContext(), "Cannot retrieve cropped image", Toast.LENGTH_SHORT).show();
    }

    public final boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * Decides whether a back press shows the rating prompt or the exit sheet. Once ratingGiven is
     * set, the exit sheet always shows. Otherwise a stored count of 0, or one equal to
     * ImageUtils.ratingInterval, is reset to 1 and the prompt shows; any other count is
     * incremented and the exit sheet shows. If the interval were 3: count 1 becomes 2 (exit), 2
     * becomes 3 (exit), and 3 resets to 1 (prompt), so the prompt returns every third press.
     * Exceptions are printed and the press then does nothing.
     */
    public void showRatingOrExit() {
        try {
            if (prefs.getBoolean("ratingGiven", false)) {
                showExitDialog(AdActivity.this);
            } else if (prefs.getInteger("ratingCnt").intValue() == ImageUtils.ratingInterval || prefs.getInteger("ratingCnt").intValue() == 0) {
                prefs.putInteger("ratingCnt", 1);
                showRateDialog();
            } else {
                prefs.putInteger("ratingCnt", prefs.getInteger("ratingCnt").intValue() + 1);
                showExitDialog(AdActivity.this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the cropper on the picked image with six preset aspect ratios and themed toolbar
     * colours; the result arrives in onActivityResult under ImageCropper.REQUEST_CROP.
     */
    public final void startCrop(Uri uri) {
        ImageCropper.Options options = new ImageCropper.Options();
        options.setAspectRatioOptions(2, new AspectRatio("3×1", 3.0f, 1.0f), new AspectRatio("3×2", 3.0f, 2.0f), new AspectRatio("3×3", 1.0f, 1.0f), new AspectRatio("3×4", 3.0f, 4.0f), new AspectRatio("3×5", 3.0f, 5.0f), new AspectRatio("3×6", 3.0f, 6.0f));
        options.setTitleColor(getResources().getColor(R.color.white));
        options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
        options.setControlsColor(getResources().getColor(R.color.gray));
        options.setTitle("Crop Image");

        // Output always goes to the same file in the cache directory, so each crop overwrites the
        // previous one.
        ImageCropper cropper = ImageCropper.create(uri, Uri.fromFile(new File(getCacheDir(), "croppedImage.png")));
        cropper.withOptions(options);
        cropper.start(AdActivity.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the free-mode pick. The single URI goes to MainActivity inside a
        // one-element list, which is cleared first so earlier picks are not sent again.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    imagePaths.clear();
                    imagePaths.add("" + selectedImage);
                    intent.putExtra("imageArrayList", imagePaths);
                    Log.e("path>>", String.valueOf(selectedImage));
                    startActivity(intent);
                } else
                    Toast.makeText(AdActivity.this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
            }
        }

        // Request 4 is the grids pick, which goes through the cropper before it reaches
        // CreateActivity.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri imageUri = data.getData();
                startCrop(imageUri);
            }
        }

        // result of the crop screen
        if (requestCode == ImageCropper.REQUEST_CROP && resultCode == RESULT_OK) {
            if (data != null)
                handleCropResult(data);
        }
    }

    @Override
    public void onBackPressed() {
        showRatingOrExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);

        // When the permission screen takes over, onCreate returns before any views, prefs or
        // listeners are set up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (RequestPermissionsActivity.redirectToPermissions(this))
                return;
        }

        // Lets the window draw its own status bar background instead of a translucent one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        prefs = new PrefsStore(AdActivity.this);


        getIntent().getBooleanExtra("isBackHome", false);
        initViews();

        nativeAdView = findViewById(R.id.adView);
        nativeAdView.setCallback(adCallback);
        nativeAdView.loadAd(this, AdManager.getInstance().getHomeNativeAdId(), false);
        nativeAdView.pause();

        freeButton.setOnClickListener(v -> {
            // Only the free path records its mode in preferences; the grids path leaves the stored
            // mode as it was.
            prefs.putValue(ImageUtils.modeKey, ImageUtils.freeMode);
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, 1);
        });

        gridsButton.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, 4);
        });

        settingImage.setOnClickListener(view -> {
            startActivity(new Intent(AdActivity.this, SettingActivity.class));
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static boolean hasNetwork(AdActivity adActivity) {
        AdActivity instance = adActivity;
        return instance.isNetworkConnected();
    }
}
