/*
 * Photo picker screen that hosts PickerFragment in the frame container, keeps chosen image paths
 * in selectedImages and passes them to MainActivity. The mode stored in PrefsStore under
 * ImageUtils.modeKey sets the rule: the fixed mode needs exactly limit images and also passes
 * frameIndex, and any other mode needs at least one. onCreate derives imageSize from the screen
 * height, and getImageSize exposes it. Back navigation pops fragments first, then clears the
 * selection and closes.
 */
package com.myproject.profilephoto.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.sjh.profilephotomaker.R;

import java.util.ArrayList;

import unnamed.ImageUtils;
import unnamed.PickerFragment;
import unnamed.PrefsStore;

public class ImagePicker extends FragmentActivity implements View.OnClickListener {
    public FragmentTransaction transaction;
    /**
     * Chosen image paths; the whole list is passed to MainActivity and is emptied when the picker
     * closes.
     */
    public ArrayList<String> selectedImages = new ArrayList();
    public int selectedCount = 0;
    /**
     * Number of images required in fixed mode, from the "limit" extra, or 0 when the extra is
     * missing.
     */
    public int limit = 0;
    public ImageView finishButton;
    public TextView nextButton;
    public PrefsStore prefs;
    public View frameView;
    public View frameGridView;
    public RecyclerView horizontalRecyclerView;
    public int imageSize;
    public TextView nameText;

    public int getImageSize() {
        return imageSize;
    }

    /**
     * Shows a short toast once for each started 2000 ms of duration. On the first pass it posts
     * one cancel, delayed by duration, which cancels whatever toast toast[0] holds at that time.
     * With the 1000 ms that every caller here passes, the loop runs once.
     */
    public void showToast(int duration, String message) {
        try {
            Handler handler = null;
            // A one-element array, so the posted Runnable can read the latest toast.
            final Toast[] toast = new Toast[1];

            // Show the toast repeatedly for the given duration
            for (int timePassed = 0; timePassed < duration; timePassed += 2000) {
                // Launch the toast and set to disappear at the right time
                toast[0] = Toast.makeText(ImagePicker.this, message, Toast.LENGTH_SHORT);
                toast[0].show();

                // Cancel the toast once the duration has passed
                if (handler == null) {
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toast[0].cancel();
                        }
                    }, duration);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        try {
            FragmentManager fm = getSupportFragmentManager();

            // onCreate puts the first PickerFragment on the back stack, so a count of 1 means only
            // the gallery is showing and back closes the screen. Above 1, the deeper fragment is
            // popped and the frame container is shown again in place of frame_grid.
            if (fm.getBackStackEntryCount() > 1) {
                fm.popBackStack();
                this.frameView.setVisibility(View.VISIBLE);
                this.frameGridView.setVisibility(View.GONE);
            } else {
                selectedImages.clear();
                super.finish();
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.nextbutton:
                    if (prefs.getString(ImageUtils.modeKey).equals(ImageUtils.modeFixed)) {
                        // The exact-count test comes first, so with limit 0 an empty selection
                        // passes and MainActivity starts.
                        if (selectedImages.size() == limit) {

                            Intent intent = new Intent(ImagePicker.this, MainActivity.class);
                            intent.putExtra("frameIndex", getIntent().getIntExtra("frameIndex", 0));
                            intent.putExtra("imageArrayList", selectedImages);

                            startActivity(intent);
                        } else if (selectedImages.size() == 0) {
                            showToast(1000, getString(R.string.require) + " " + limit + " images.");
                        } else {
                            showToast(1000, getString(R.string.require) + " " + limit + " images.");
                        }
                    } else {
                        if (selectedImages.size() == 0) {
                            showToast(1000, getString(R.string.require) + " " + "One " + " images.");
                        } else {
                            Intent intent = new Intent(ImagePicker.this, MainActivity.class);
                            intent.putExtra("imageArrayList", selectedImages);
                            startActivity(intent);
                        }
                    }
                    return;
                case R.id.finish:
                    FragmentManager fm = getSupportFragmentManager();
                    // Uses the same back-stack rule as onBackPressed; after either branch, control
                    // falls through to the default return.
                    if (fm.getBackStackEntryCount() > 1) {
                        fm.popBackStack();
                        this.frameView.setVisibility(View.VISIBLE);
                        this.frameGridView.setVisibility(View.GONE);
                    } else {
                        selectedImages.clear();
                        finish();
                    }
                default:
                    return;
            }
        } catch (Exception e) {
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_galaryview);
        try {
            prefs = new PrefsStore(getApplicationContext());


            horizontalRecyclerView = findViewById(R.id.horizontal_recycler_view);

            this.frameView = (View) findViewById(R.id.frame);
            this.frameGridView = (View) findViewById(R.id.frame_grid);
            limit = getIntent().getIntExtra("limit", 0);

            float f = getResources().getDisplayMetrics().density;
            float height = 0;
            // Thumbnail size is the screen height minus a fixed margin, split into rows. Tablets
            // subtract 90 dp and divide by 5.5, and phones subtract 72 dp and divide by 4.5.
            // Example: a 1920 px phone screen at density 3 gives (1920 - 216) / 4.5 = 378 px.
            if (ImageUtils.isTablet(this)) {
                height = ImageUtils.getScreenHeight();
                height = height - 90 * f;
                imageSize = (int) ((double) height / 5.5);
            } else {
                height = ImageUtils.getScreenHeight();
                height = height - 72 * f;
                imageSize = (int) ((double) height / 4.5);
            }

            // The horizontal strip is one thumbnail tall plus 16 dp, which is 378 + 48 = 426 px in
            // the example above.
            int recyclerHeight = (int) (imageSize + f * 16.0F);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    recyclerHeight);
            horizontalRecyclerView.setLayoutParams(params);
            ///////******USE TO SHOW GALLERY *******//////
            this.transaction = getSupportFragmentManager().beginTransaction();
            this.transaction.add(R.id.frame, new PickerFragment());
            // Adding this first transaction to the back stack is what makes the back-stack count
            // start at 1.
            this.transaction.addToBackStack(null);
            this.transaction.commit();

            finishButton = this.findViewById(R.id.finish);
            finishButton.setOnClickListener(this);
            nextButton = this.findViewById(R.id.nextbutton);

            nameText = (TextView) this.findViewById(R.id.name);
            //set name
            if (prefs.getString(ImageUtils.modeKey).equals(ImageUtils.modeFixed)) {
                nameText.setText(getString(R.string.select_) + " " +
                        getString(R.string.photo) + " (" + selectedCount + ") from " + limit);
            } else {
                nameText.setText(getString(R.string.select) + " 1 - 12 " +
                        getString(R.string.photo) + " (" + selectedCount + ")");
            }

            nextButton.setOnClickListener(this);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
