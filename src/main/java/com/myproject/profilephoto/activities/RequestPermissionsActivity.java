/*
 * Keeps the app behind read access to the user's images. Other screens call redirectToPermissions,
 * which swaps them for this screen when access is missing. The Allow button asks the system, and a
 * grant moves on to AdActivity.
 */
package com.myproject.profilephoto.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sjh.profilephotomaker.R;

import unnamed.BaseActivity;

/**
 * Asks for the permission to read the user's pictures; once granted the home screen opens.
 */
public class RequestPermissionsActivity extends BaseActivity {
    /**
     * API 33 and up reads images with READ_MEDIA_IMAGES, older releases with
     * READ_EXTERNAL_STORAGE. The same constant is both checked and requested, so the check and the
     * request always agree.
     */
    public static final String PERMISSION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * Without the permission the activity is closed, this screen opens instead and true comes
     * back; with it, false.
     */
    public static boolean redirectToPermissions(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        activity.startActivity(new Intent(activity, RequestPermissionsActivity.class));
        // Finishing the caller takes it off the back stack, so Back from this screen cannot return
        // to a screen that needs the permission.
        activity.finish();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_permissions);
        // Request code 1 is never compared in onRequestPermissionsResult, which looks only at the
        // first result.
        findViewById(R.id.btnAllow).setOnClickListener(v ->
                ActivityCompat.requestPermissions(this, new String[]{PERMISSION}, 1));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request was interrupted, so the length is checked first.
        // On denial nothing happens and the user stays here to tap Allow again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(this, AdActivity.class));
            finish();
        }
    }
}
