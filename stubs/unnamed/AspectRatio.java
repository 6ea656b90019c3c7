package unnamed;

/**
 * Stand-in for the image-crop library's aspect ratio choice (the library is not served here).
 */
public class AspectRatio {
    public final String title;
    public final float x;
    public final float y;

    public AspectRatio(String title, float x, float y) {
        this.title = title;
        this.x = x;
        this.y = y;
    }
}
