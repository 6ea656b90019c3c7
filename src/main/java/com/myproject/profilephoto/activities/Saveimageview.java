package com.myproject.profilephoto.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.sjh.profilephotomaker.R;

import java.io.File;

import unnamed.BaseActivity;

/** Shows the saved picture at "path" under its "filename" and shares it. */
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
        findViewById(R.id.savedShare).setOnClickListener(v -> {
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path));
            Intent share = new Intent(Intent.ACTION_SEND).setType("image/png")
                    .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, getString(R.string.share)));
        });
    }
}
