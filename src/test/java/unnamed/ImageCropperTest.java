package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.widget.RadioButton;

import com.sjh.profilephotomaker.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCropperTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void cropsTheMiddleToTheChosenRatioAndReturnsTheOutput() throws Exception {
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(picture).drawRect(0, 0, 300, 50, red);
        File source = folder.newFile("picture.png"), dest = new File(folder.getRoot(), "cropped.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImageCropper.Options options = new ImageCropper.Options();
        options.setAspectRatioOptions(2, new AspectRatio("3×1", 3, 1), new AspectRatio("3×2", 3, 2), new AspectRatio("3×3", 1, 1));
        ImageCropper.create(Uri.fromFile(source), Uri.fromFile(dest)).withOptions(options).start(host);
        IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(69, started.requestCode);

        Activity crop = Robolectric.buildActivity(ImageCropperActivity.class, started.intent).setup().get();
        assertTrue(((RadioButton) crop.findViewById(R.id.crop_ratio_3)).isChecked());
        crop.findViewById(R.id.crop_ratio_2).performClick();
        crop.findViewById(R.id.crop_done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertEquals(Uri.fromFile(dest), ImageCropper.getOutput(shadowOf(crop).getResultIntent()));
        Bitmap cropped = BitmapFactory.decodeFile(dest.getPath());
        assertEquals(300, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
        assertEquals(Color.BLUE, cropped.getPixel(0, 0));
    }
}
