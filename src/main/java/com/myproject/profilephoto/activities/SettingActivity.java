/*
 * Shows the saved image quality as a radio group and writes each new choice to PrefsStore under
 * ImageUtils.qualityKey. The buttons must follow the order of the qualities list, because a
 * button's position is what picks its value.
 */
package com.myproject.profilephoto.activities;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.sjh.profilephotomaker.R;

import java.util.Arrays;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.ImageUtils;
import unnamed.PrefsStore;

/**
 * Settings, opened by the home screen's settings icon.
 */
public class SettingActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());

        // The quality the editor reads, in the order of the buttons; nothing stored loads as low.
        List<String> qualities = Arrays.asList(ImageUtils.qualityLow, ImageUtils.qualityHigh, ImageUtils.qualityMax);
        PrefsStore prefs = new PrefsStore(this);
        RadioGroup quality = findViewById(R.id.rgQuality);
        // A stored high quality is at index 1, so the second button is checked. An absent or
        // unknown value gives -1, which Math.max turns into the first button.
        quality.check(quality.getChildAt(Math.max(0, qualities.indexOf(prefs.getString(ImageUtils.qualityKey)))).getId());
        // RadioGroup.check fires the change listener, so the listener is attached only afterwards.
        // That keeps restoring the saved value from writing it back.
        quality.setOnCheckedChangeListener((group, id) ->
                prefs.putValue(ImageUtils.qualityKey, qualities.get(group.indexOfChild(group.findViewById(id)))));
    }
}
