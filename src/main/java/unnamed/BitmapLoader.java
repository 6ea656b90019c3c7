package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** Loads the user's pictures. */
public class BitmapLoader {
    /**
     * Decodes the picture at uri. IOException when it cannot be opened, IllegalArgumentException
     * when what it holds is not a picture.
     */
    public static Bitmap loadBitmap(Uri uri, Context context) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IllegalArgumentException("Not a picture: " + uri);
            }
            return bitmap;
        }
    }
}
