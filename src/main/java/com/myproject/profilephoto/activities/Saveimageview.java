/*
 * Shows a saved picture. The caller passes the file path and a display name as the extras "path"
 * and "filename". The file is decoded at full size on the main thread during creation, and the
 * back button only closes the screen.
 */
package com.myproject.profilephoto.activities;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.sjh.profilephotomaker.R;

import unnamed.BaseActivity;

/**
 * Shows the saved picture at "path" under its "filename".
 */
public class Saveimageview extends BaseActivity {
    public String path;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_saveimage);
        path = getIntent().getStringExtra("path");
        ((TextView) findViewById(R.id.savedName)).setText(getIntent().getStringExtra("filename"));
        ((ImageView) findViewById(R.id.savedImage)).setImageBitmap(BitmapFactory.decodeFile(path));
        findViewById(R.id.savedBack).setOnClickListener(v -> finish());
    }
}
