package com.myproject.profilephoto.activities;

import android.os.Bundle;

import com.sjh.profilephotomaker.R;

import unnamed.BaseActivity;

/** Settings, opened by the home screen's settings icon. */
public class SettingActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
    }
}
