/*
 * Writes a PNG into the app's own external pictures folder, or into internal files when external
 * storage is unavailable. Any IOException reaches the caller.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the editor's picture as a PNG into the app's pictures folder.
 */
public class ImageSaver {
    /**
     * Returns the path of the written file.
     */
    public static String save(Context context, String fileName, Bitmap bitmap) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        // An existing file with the same name is overwritten.
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
