/*
 * Static helpers decode bitmaps from resources, content or file URIs, and paths, and convert dp to
 * pixels. load caps the size at maxSize, which init sets from the screen width. A BitmapLoader
 * instance wraps loadBitmap around a context so it can decode without one being passed in.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap loading helpers.
 */
public class BitmapLoader {

    /**
     * Density-independent pixels to pixels at the context's density.
     */
    public static int dpToPx(Context context, int dp) {
        // 48 dp at density 2.75 gives 132 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Decodes a drawable resource, halving it while it stays at least reqWidth x reqHeight (a
     * 0 size keeps it whole). Returns null when the resource is not a bitmap.
     */
    public static Bitmap decodeSampledBitmap(Context context, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        int sampleSize = 1;
        // A 4000x3000 resource asked for at 1000x700 passes at 2 (2000x1500) and at 4 (1000x750),
        // then stops at 8 (500<1000). It decodes at 1000x750, never below the requested size.
        while (reqWidth > 0 && reqHeight > 0
                && options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    /**
     * Decodes the picture at uri. IOException when it cannot be opened, IllegalStateException
     * when what it holds is not a picture.
     */
    public static Bitmap loadBitmap(Uri uri, Context context) throws IOException {
        // try-with-resources closes the stream whether or not decoding succeeds.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IllegalStateException("Not a picture: " + uri);
            }
            return bitmap;
        }
    }

    /**
     * The context decode reads through, set by forContext.
     */
    public Context context;

    /**
     * A loader reading through context's content resolver.
     */
    public static BitmapLoader forContext(Context context) {
        BitmapLoader loader = new BitmapLoader();
        loader.context = context;
        return loader;
    }

    /**
     * Decodes the picture at uri. IOException when it cannot be opened, IllegalArgumentException
     * when what it holds is not a picture.
     */
    public Bitmap decode(Uri uri) throws IOException {
        try {
            return loadBitmap(uri, context);
        } catch (IllegalStateException e) {
            // Only the exception type changes; the message naming the uri is kept.
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * The longest side the editor's photos are decoded at: the screen width, set by init.
     */
    public static int maxSize;

    public static void init(Context context) {
        // The width is read once, so a later rotation does not change maxSize.
        maxSize = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Decodes the picture at path, a file path or a URI string, scaled down so that its longer
     * side is at most maxSize.
     */
    public static Bitmap load(String path, Context context) throws IOException {
        // A string containing a scheme separator, such as a content URI, is parsed as a URI, and
        // anything else is treated as a file path.
        Bitmap bitmap = loadBitmap(path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path)), context);
        // With maxSize 1080, a 4000x3000 picture gives scale 0.27 and comes back at 1080x810.
        float scale = (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Before init, maxSize is 0 and the picture is returned at full size. Pictures already
        // within the limit are returned unscaled.
        if (maxSize <= 0 || scale >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
