/*
 * Lets the user pick a colour by touching a decoded image and returns that colour to the caller.
 * The image file path, a "way" string, a position and a starting colour arrive as extras. Touches
 * update pickedColor and the preview. The done button sends the colour back with way and position
 * unchanged, so the caller can tell which target asked. Back presses and destruction also remove
 * the task on API 21 and above.
 */
package com.myproject.profilephoto.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sjh.profilephotomaker.R;

public class ColorPickActivity extends Activity {
    public ImageView baseImage, colorPreview;
    public Bitmap bitmap;
    public String pickWay, imagePath;
    public RelativeLayout doneButton, backButton;

    public int pickedColor, pickerSize, visiblePosition = 0;
    public float eventX, eventY;

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; on API 21 and above the task is then
        // removed from recents as well.
        super.onBackPressed();
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                super.finishAndRemoveTask();
            } else {
                super.finish();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_color);
        // Any exception during setup is swallowed, so only the steps before it take effect.
        try {
            // The extra is used as a file path, not a URI, since it goes straight to
            // BitmapFactory.decodeFile.
            imagePath = getIntent().getStringExtra("uricolor");
            bitmap = BitmapFactory.decodeFile(imagePath);

            pickWay = getIntent().getStringExtra("way");
            visiblePosition = getIntent().getIntExtra("visiPosition", 0);
            // The preview starts with the caller's colour, so pressing done without touching
            // returns that colour unchanged; it is 0 when the extra is absent.
            pickedColor = getIntent().getIntExtra("color", 0);

            final DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            pickerSize = 55;

            baseImage = findViewById(R.id.img_base);
            baseImage.setImageBitmap(bitmap);

            doneButton = findViewById(R.id.btn_done);
            backButton = findViewById(R.id.btn_back);

            colorPreview = findViewById(R.id.img_putcolor);
            colorPreview.setBackgroundColor(pickedColor);

            baseImage.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int actionId = event.getAction();
                    switch (actionId) {
                        case MotionEvent.ACTION_DOWN: {
                            eventX = event.getX();
                            eventY = event.getY();
                            try {
                                // Touch coordinates are used directly as bitmap pixel coordinates.
                                // They only match the touched point when the bitmap is drawn
                                // unscaled from the view's origin. Points outside the bitmap
                                // throw, which keeps the last valid colour, as the preview shows.
                                pickedColor = bitmap.getPixel((int) eventX, (int) eventY);
                                colorPreview.setBackgroundColor(pickedColor);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        // Dragging keeps sampling, so the preview follows the finger.
                        case MotionEvent.ACTION_MOVE: {
                            eventX = event.getX();
                            eventY = event.getY();
                            try {
                                pickedColor = bitmap.getPixel((int) eventX, (int) eventY);
                                colorPreview.setBackgroundColor(pickedColor);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                    // Returning true claims the gesture; without it the view would not receive the
                    // move events that follow the down.
                    return true;
                }
            });

            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // way and position are echoed back untouched so the caller can route the
                    // colour to the right target.
                    Intent passColor = new Intent();
                    passColor.putExtra("color", pickedColor);
                    passColor.putExtra("way", pickWay);
                    passColor.putExtra("position", visiblePosition);
                    setResult(RESULT_OK, passColor);
                    finish();
                }
            });

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // A configuration change recreates the picker, which then stays open.
            if (isChangingConfigurations()) {
                return;
            }
            // Any other destruction also removes the task on API 21 and above, falling back to a
            // plain finish on older versions.
            if (Build.VERSION.SDK_INT >= 21) {
                super.finishAndRemoveTask();
            } else {
                super.finish();
            }
        } catch (Exception ignored) {
        }
    }
}
