/*
 * Both entry points funnel into write, which picks PNG or JPEG from the file name and returns the
 * file, or null on failure. saveBitmap targets a folder named after the app in the public Pictures
 * folder. writeTempFile targets the cache and turns the file into a FileProvider content URI.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.sjh.profilephotomaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes pictures to the app's picture folder or to the cache for sharing.
 */
public class ImageFiles {

    /**
     * Saves the picture as the named file (JPEG, or PNG for a .png name) in Pictures/app name.
     */
    public static File saveBitmap(Context context, String name, Bitmap bitmap) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getString(R.string.app_name));
        // The result is ignored. If the folder cannot be made, opening the file fails and write
        // returns null.
        folder.mkdirs();
        return write(new File(folder, name), bitmap);
    }

    /**
     * Writes the picture to the named cache file; returns its content URI as a string.
     */
    public static String writeTempFile(Context context, String name, Bitmap bitmap) {
        File file = write(new File(context.getCacheDir(), name), bitmap);
        // The authority must match a FileProvider that the app declares, and that provider must
        // cover the cache folder.
        return file == null ? null : FileProvider.getUriForFile(context, "com.sjh.profilephotomaker.provider", file).toString();
    }

    private static File write(File file, Bitmap bitmap) {
        // The test ignores case: "a.PNG" is written as PNG, while "a.jpg" or a name with no
        // extension is written as JPEG.
        Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
