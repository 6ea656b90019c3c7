/*
 * A static pass-through to TextView.getTextSize, with no state and no conversion of units.
 */
package unnamed;

import android.widget.TextView;

public class TextSizeHelper {

    /**
     * The size in pixels the view draws its text at, which for an auto-sizing view is the size
     * auto-size chose.
     */
    public static float getTextSize(TextView textView) {
        return textView.getTextSize();
    }
}
