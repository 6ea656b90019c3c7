/*
 * Turns one picked image into a grid of square tiles that the user can save or share. onCreate
 * reads a URI string from the "image" extra and decodes it downsampled with decodeSampledBitmap.
 * splitImage then cuts it into tiles and fills the parallel labels array, and ImageAdapter shows
 * both in a three-column grid. The save button writes each tile through ImageFiles and shows a
 * success dialog. The more button writes each tile through saveImage and shares them all in one
 * intent, and tapping a tile's caption shares that single tile to one fixed app package.
 */
package com.myproject.profilephoto.activities;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.pedant.SweetAlert.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import unnamed.AdHelper;
import unnamed.BaseActivity;
import unnamed.ImageFiles;

public class CreateActivity extends BaseActivity {

    public RecyclerView recyclerView;
    /**
     * Tiles left to right and top to bottom, so index 0 is the top-left tile.
     */
    public Bitmap[] bitmaps;
    /**
     * Captions parallel to bitmaps, counting down from the tile count to 1, so the top-left tile
     * carries the highest number.
     */
    public String[] labels;
    public SharedPreferences prefs;
    public RelativeLayout saveGridButton;
    public FrameLayout adContainer;
    /**
     * Last value read from the "rateCount" preference when either save button is tapped, or 0 when
     * the key was never written.
     */
    public int rateCount;
    public ImageView backButton;
    public RelativeLayout moreButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.sjh.profilephotomaker.R.layout.activity_create);

        //Show banner adds
        adContainer = findViewById(com.sjh.profilephotomaker.R.id.ad_view_container);
        AdHelper.loadAd(this, adContainer);

        getSharedPreferences("appdata", MODE_PRIVATE).edit();
        prefs = getSharedPreferences("appdata", MODE_PRIVATE);

        //Load the image from the intent and split it up into square tiles to send to our recyclerview
        Uri imageUri = Uri.parse(getIntent().getExtras().getString("image"));
        // splitImage also fills the labels field, so it must run before the adapter is built
        // below. decodeSampledBitmap returns null on any decode failure, and the screen then
        // closes with a message.
        Bitmap image = decodeSampledBitmap(imageUri);
        if (image == null) {
            Toast.makeText(this, getString(com.sjh.profilephotomaker.R.string.curr_image), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        bitmaps = splitImage(image);

        //Recyclerview stuff
        recyclerView = (RecyclerView) findViewById(com.sjh.profilephotomaker.R.id.recyclerView);
        ImageAdapter adapter = new ImageAdapter(bitmaps, labels);
        // Three columns match the three tiles per row that splitImage produces, so the grid lays
        // the tiles out in the image's own arrangement.
        StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        backButton = findViewById(com.sjh.profilephotomaker.R.id.back);
        saveGridButton = findViewById(com.sjh.profilephotomaker.R.id.rlSaveasgrid);
        moreButton = findViewById(com.sjh.profilephotomaker.R.id.rlMore);
        setupListeners();
    }

    public final void setupListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        saveGridButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // i runs from bitmaps.length down to 1 and becomes the number in the file name, so
                // the file for bitmaps[0] ends in "(1)".
                for (int i = bitmaps.length; i > 0; i--) {
                    Bitmap currentBitmap = bitmaps[i - 1];
                    // The timestamp has one-second resolution, so tiles saved in the same second
                    // share it and only the "(i)" suffix keeps their names apart.
                    String mCommonName = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(new Date());
                    ImageFiles.saveBitmap(CreateActivity.this, "IMG-" + mCommonName + "(" + i + ").jpg", currentBitmap);
                }

                rateCount = prefs.getInt("rateCount", 0);

                // The path in the message is built here from the public Pictures directory and the
                // app name, separately from the save calls above.
                showAlert(CreateActivity.this, "Picture saved", "Picture saved to: " + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + '/' + getString(R.string.app_name));
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //List for saving paths of images
                ArrayList<String> imgLinks = new ArrayList<>();

                //Save the images
                for (int i = bitmaps.length; i > 0; i--) {
                    // Each tile is written by saveImage under the app's Pictures folder, and the
                    // returned absolute paths are collected in the same last-to-first order.
                    Bitmap currentBitmap = bitmaps[i - 1];

                    //Get the application name - used as the image title
                    final String saveFolder = getString(R.string.app_name);

                    //Store the created images in the links list
                    imgLinks.add(saveImage(currentBitmap, saveFolder, "(" + i + ")"));
                }

                //Read the stored rate count
                rateCount = prefs.getInt("rateCount", 0);

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("image/*");

                //Add all image URIs to a list of URIs - this enables sharing with multiple images.
                ArrayList<Uri> imageUris = new ArrayList<>();
                // A path that exists on disk becomes a content URI under the FileProvider
                // authority, so receiving apps can open it with the read grant added below. Any
                // other string is parsed as a URI as it stands.
                for (String path : imgLinks) {
                    File file = new File(path);
                    if (file.exists()) {
                        Uri fileUri = FileProvider.getUriForFile(CreateActivity.this.getApplicationContext(), "com.sjh.profilephotomaker.provider", file);
                        imageUris.add(fileUri);
                    } else {
                        imageUris.add(Uri.parse(path));
                    }
                }

                //Pass the Arraylist which has all the image uri to share them all at once.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, imageUris);
                startActivity(intent);
            }
        });

    }

    //Decode the image downsampled while both sides stay at least 400 pixels
    public final Bitmap decodeSampledBitmap(Uri selectedImage) {
        try {

            //First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The first pass reads only the header, so outWidth and outHeight are filled without
            // allocating pixels. This stream is closed, and a fresh one is opened for the real
            // decode.
            InputStream boundsStream = getContentResolver().openInputStream(selectedImage);
            BitmapFactory.decodeStream(boundsStream, null, options);
            boundsStream.close();

            int reqHeight;
            int reqWidth;

            reqHeight = 400;
            reqWidth = 400;

            //Raw height and width of image
            int height = options.outHeight;
            int width = options.outWidth;
            int inSampleSize = 1;

            // Doubles the sample size while halving both sides would still leave each at least
            // 400. Example: 3200x2400 gives 1600x1200 at 2 and 800x600 at 4, then 300 fails the
            // test, so inSampleSize is 4. An image under 800 on either side keeps 1.
            while ((height / 2) >= reqHeight && (width / 2) >= reqWidth) {
                inSampleSize *= 2;
                height /= 2;
                width /= 2;
            }

            //Get image from gallery
            final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = inSampleSize;
            InputStream imageStream = getContentResolver().openInputStream(selectedImage);
            Bitmap decoded = BitmapFactory.decodeStream(imageStream, null, decodeOptions);
            imageStream.close();
            return decoded;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Sends one image to a single app by package id through ACTION_SEND. When isPackageInstalled
     * reports the package missing, nothing is started and no message is shown.
     */
    public void shareImage(String packageId, Uri imageUri) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

        // Target the given app
        shareIntent.setPackage(packageId);

        // Share only when the app is installed
        if (isPackageInstalled(packageId)) {
            shareIntent.setPackage(packageId);
            startActivity(shareIntent);
        }
    }

    //Used to check if the app exists on the device
    public final boolean isPackageInstalled(String packageId) {
        try {
            // The lookup succeeds only for an installed package; NameNotFoundException is the
            // not-installed signal and becomes false.
            getPackageManager().getPackageInfo(packageId, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException nnfe) {
            return false;
        }
    }

    // Create alert dialog when user saves an image
    public void showAlert(Activity activity, String title, String message) {

        new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(title)
                .setContentText(message)
                .show();
    }

    //Save image to the app's picture folder and register it in the gallery
    public String saveImage(Bitmap image, String saveFolder, String customTitle) {

        File imagePath = null;

        try {

            //Target folder
            File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));

            //If folder does not exist, create it
            if (!path.exists()) {
                path.mkdirs();
            }
            // The file name is IMG-, then a one-second timestamp, then customTitle. Callers pass a
            // distinct customTitle such as "(3)" so that saves within the same second get
            // different names.
            String mCommonName = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(new Date());

            //Set name and type
            imagePath = new File(path.getAbsolutePath() + "/IMG-" + mCommonName + customTitle + ".jpg");

            //Put file into output
            FileOutputStream out = new FileOutputStream(imagePath);
            image.compress(Bitmap.CompressFormat.JPEG, 100, out);

            //Close file
            out.flush();
            out.close();

            //Push photo to gallery
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, saveFolder);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, mCommonName);
            values.put(MediaStore.Images.Media.DESCRIPTION, "Image");
            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
            File parent = imagePath.getParentFile();
            String path2 = parent.toString().toLowerCase();
            String name = parent.getName().toLowerCase();
            // BUCKET_ID is the hash of the lowercased folder path and BUCKET_DISPLAY_NAME the
            // lowercased folder name, so every image saved here falls in one gallery bucket for
            // the app folder.
            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, path2.hashCode());
            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
            values.put("_size", imagePath.length());
            values.put("_data", imagePath.getAbsolutePath());
            ContentResolver cr = getContentResolver();
            cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        } catch (Exception e) {
            // When the failure comes after the file name is chosen, that path is still returned,
            // and the share code's exists() check decides how it becomes a URI.
            e.printStackTrace();
        }
        return imagePath.getAbsolutePath();
    }

    //Split image into square tiles, three per row, labelled in descending order
    public Bitmap[] splitImage(Bitmap bitmap) {
        // Example: 900x1600 gives columnWidth 300, rows 1600/300 = 5 and 15 tiles of 300x300
        // labelled 15 down to 1. The bottom 100 pixels are left out, as is any remainder of
        // width/3 on the right.
        int width = bitmap.getWidth();
        int chunkSize = bitmap.getHeight();
        int columnWidth = bitmap.getWidth() / 3;
        int rows = chunkSize / columnWidth;
        int label = rows * 3;

        //A wide image gives a single row of tiles as high as the image
        if (width / 3 > chunkSize) {
            rows = 1;
            label = 3;
        } else {
            chunkSize = columnWidth;
        }

        Bitmap[] pieces = new Bitmap[label];

        labels = new String[label];

        int count = 0;
        for (int y = 0; y < rows; y++) {
            int top = chunkSize * y;

            // label-- hands out the current number and then lowers it, so captions run from rows*3
            // down to 1 in the same order as pieces.
            labels[count] = "" + label--;
            pieces[count++] = Bitmap.createBitmap(bitmap, 0, top, chunkSize, chunkSize);

            labels[count] = "" + label--;
            pieces[count++] = Bitmap.createBitmap(bitmap, chunkSize, top, chunkSize, chunkSize);

            labels[count] = "" + label--;
            pieces[count++] = Bitmap.createBitmap(bitmap, chunkSize * 2, top, chunkSize, chunkSize);
        }
        return pieces;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textView;

        public ImageViewHolder(View itemView) {
            super((itemView));
            imageView = (ImageView) itemView.findViewById(com.sjh.profilephotomaker.R.id.image);
            textView = itemView.findViewById(com.sjh.profilephotomaker.R.id.imageText);
        }
    }

    /**
     * Binds tile and caption by the same position, so the two arrays must have equal length.
     */
    public class ImageAdapter extends RecyclerView.Adapter<com.myproject.profilephoto.activities.CreateActivity.ImageViewHolder> {

        public Bitmap[] bitmaps;
        public String[] labels;

        public ImageAdapter(Bitmap[] bitmaps, String[] labels) {
            this.bitmaps = bitmaps;
            this.labels = labels;
        }

        @Override
        public com.myproject.profilephoto.activities.CreateActivity.ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(CreateActivity.this).inflate(com.sjh.profilephotomaker.R.layout.item_image, parent, false);
            return new com.myproject.profilephoto.activities.CreateActivity.ImageViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final com.myproject.profilephoto.activities.CreateActivity.ImageViewHolder holder, final int position) {
            holder.imageView.setImageBitmap(bitmaps[position]);
            holder.textView.setText(labels[position]);

            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped tile is written to a temporary PNG named Image.png. The returned
                    // string is parsed as a URI and shared to one fixed package id.
                    shareImage("com.instagram.android", Uri.parse(ImageFiles.writeTempFile(CreateActivity.this, "Image.png", bitmaps[position])));
                }
            });

        }

        @Override
        public int getItemCount() {
            return bitmaps.length;
        }
    }
}
