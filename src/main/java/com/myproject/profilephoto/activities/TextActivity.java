/*
 * Edits one string for a caller that launched this screen for a result. The incoming extras bundle
 * is reused as the reply, so extras other than "text" make the round trip untouched.
 */
package com.myproject.profilephoto.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.sjh.profilephotomaker.R;

import unnamed.BaseActivity;

/**
 * Edits the text of a text sticker: shows the incoming "text" and, on Done, returns the same
 * bundle with the new text.
 */
public class TextActivity extends BaseActivity {
    public EditText textInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_text);
        textInput = findViewById(R.id.textInput);
        // Without extras an empty bundle stands in, so the field starts empty and the reply
        // carries only the text.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        textInput.setText(extras.getString("text", ""));
        // Back finishes without setResult, so the caller receives RESULT_CANCELED and no text.
        findViewById(R.id.textBack).setOnClickListener(v -> finish());
        findViewById(R.id.textDone).setOnClickListener(v -> {
            extras.putString("text", textInput.getText().toString());
            setResult(RESULT_OK, new Intent().putExtras(extras));
            finish();
        });
    }
}
