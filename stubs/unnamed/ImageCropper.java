/*
 * Builds an intent for the crop screen: create stores the source and destination URIs, withOptions
 * adds the options bundle, start opens ImageCropperActivity for request 69, and getOutput reads
 * the destination URI back from the result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for an image-crop library (not served here): start opens its crop screen,
 * ImageCropperActivity, for request 69; getOutput reads the cropped picture's URI from its result.
 */
public class ImageCropper {
    public static final int REQUEST_CROP = 69;
    static final String EXTRA_INPUT = "unnamed.ImageCropper.input";
    static final String EXTRA_OUTPUT = "unnamed.ImageCropper.output";
    static final String EXTRA_OPTIONS = "unnamed.ImageCropper.options";

    private final Intent intent = new Intent();

    public static ImageCropper create(Uri source, Uri destination) {
        ImageCropper cropper = new ImageCropper();
        cropper.intent.putExtra(EXTRA_INPUT, source).putExtra(EXTRA_OUTPUT, destination);
        return cropper;
    }

    public ImageCropper withOptions(Options options) {
        intent.putExtra(EXTRA_OPTIONS, options.bundle);
        return this;
    }

    public void start(Activity activity) {
        intent.setClass(activity, ImageCropperActivity.class);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT);
    }

    public static class Options {
        final Bundle bundle = new Bundle();

        /**
         * The ratios offered, the one at selected chosen first.
         */
        public void setAspectRatioOptions(int selected, AspectRatio... ratios) {
            String[] titles = new String[ratios.length];
            float[] xs = new float[ratios.length], ys = new float[ratios.length];
            for (int i = 0; i < ratios.length; i++) {
                titles[i] = ratios[i].title;
                xs[i] = ratios[i].x;
                ys[i] = ratios[i].y;
            }
            bundle.putInt("selected", selected);
            bundle.putStringArray("titles", titles);
            bundle.putFloatArray("xs", xs);
            bundle.putFloatArray("ys", ys);
        }

        public void setTitleColor(int color) {
            bundle.putInt("titleColor", color);
        }

        public void setToolbarColor(int color) {
            bundle.putInt("toolbarColor", color);
        }

        public void setControlsColor(int color) {
            bundle.putInt("controlsColor", color);
        }

        public void setTitle(String title) {
            bundle.putString("title", title);
        }
    }
}
