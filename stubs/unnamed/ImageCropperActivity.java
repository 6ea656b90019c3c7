/*
 * Shows the input picture, finishing if it won't decode; each ratio in the options becomes a radio
 * button, and checking one crops the largest centred part of that ratio, which done saves as PNG
 * to the output URI.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sjh.profilephotomaker.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the image-crop library's crop screen (not served here): it shows the largest
 * centred part of the picture in the chosen aspect ratio; done writes that part as PNG to the
 * output URI and returns RESULT_OK with it.
 */
public class ImageCropperActivity extends Activity {
    private Bitmap source;
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_cropper);
        Uri input = getIntent().getParcelableExtra(ImageCropper.EXTRA_INPUT);
        try (InputStream in = getContentResolver().openInputStream(input)) {
            source = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            source = null;
        }
        if (source == null) {
            finish();
            return;
        }
        Bundle options = getIntent().getBundleExtra(ImageCropper.EXTRA_OPTIONS);
        TextView title = findViewById(R.id.crop_title);
        title.setText(options.getString("title"));
        title.setTextColor(options.getInt("titleColor"));
        title.setBackgroundColor(options.getInt("toolbarColor"));

        String[] titles = options.getStringArray("titles");
        float[] xs = options.getFloatArray("xs"), ys = options.getFloatArray("ys");
        RadioGroup ratios = findViewById(R.id.crop_ratios);
        for (int i = 0; i < titles.length; i++) {
            RadioButton button = new RadioButton(this);
            button.setId(getResources().getIdentifier("crop_ratio_" + (i + 1), "id", getPackageName()));
            button.setText(titles[i]);
            button.setTextColor(options.getInt("controlsColor"));
            ratios.addView(button);
        }
        ratios.setOnCheckedChangeListener((group, id) -> {
            int i = group.indexOfChild(group.findViewById(id));
            crop(xs[i], ys[i]);
        });
        ratios.check(ratios.getChildAt(options.getInt("selected")).getId());
        findViewById(R.id.crop_done).setOnClickListener(v -> save());
    }

    /**
     * For a 400x300 picture at 1:1, width becomes 300 and the crop starts 50 pixels in.
     */
    private void crop(float x, float y) {
        int width = source.getWidth(), height = source.getHeight();
        if (width * y > height * x) {
            width = (int) (height * x / y);
        } else {
            height = (int) (width * y / x);
        }
        cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(cropped);
    }

    private void save() {
        Uri output = getIntent().getParcelableExtra(ImageCropper.EXTRA_OUTPUT);
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(ImageCropper.EXTRA_OUTPUT, output));
        finish();
    }
}
