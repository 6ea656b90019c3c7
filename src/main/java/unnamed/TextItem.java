/*
 * Settings go straight to the view's own properties: gravity, view alpha, shadow layer, paint
 * flags and typeface. The style, font path and shadow state are also kept in fields so they can be
 * read back.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text layer, the text of a StickerTextView: an AppCompat text view (so its text can auto-size to
 * the box) that takes the editor's style, alignment, opacity, shadow and underline.
 */
public class TextItem extends AppCompatTextView {
    public String style;
    public String fontPath;
    public boolean shadowOn;

    public TextItem(Context context) {
        super(context);
    }

    public String getLabel() {
        return getText().toString();
    }

    /**
     * ALIGN_NORMAL maps to start and ALIGN_OPPOSITE to end, both centred vertically; anything
     * else, ALIGN_CENTER or null, centres both ways.
     */
    public void setAlignment(Layout.Alignment alignment) {
        if (alignment == Layout.Alignment.ALIGN_NORMAL) {
            setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else if (alignment == Layout.Alignment.ALIGN_OPPOSITE) {
            setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else {
            setGravity(Gravity.CENTER);
        }
    }

    /**
     * opacity runs from 0 (clear) to 255 (opaque).
     */
    public void setOpacity(int opacity) {
        // Scales to a 0 to 1 view alpha: 128 gives about 0.502.
        setAlpha(opacity / 255f);
    }

    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * Turning the shadow on or off sets it; otherwise the shadow chosen by colour and size stays.
     */
    public void enableShadow() {
        if (!shadowOn) setShadowLayer(4f, 2f, 2f, Color.BLACK);
        shadowOn = true;
    }

    public void disableShadow() {
        if (shadowOn) setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT);
        shadowOn = false;
    }

    /**
     * A textured layer keeps drawing its texture: colour 0 (no plain colour) leaves it as it is.
     */
    @Override
    public void setTextColor(int color) {
        // With a shader on the paint, setTextColor(0) is ignored, while any other colour, such as
        // red, still reaches the view.
        if (color != 0 || getPaint().getShader() == null) super.setTextColor(color);
    }

    public void enableUnderline() {
        // OR and AND-NOT touch only the underline bit, leaving the other paint flags as they are.
        setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public void disableUnderline() {
        setPaintFlags(getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
    }

    public void setTypeface(Typeface typeface, String fontPath) {
        // Keeps fontPath next to the typeface so the path can be read back later.
        this.fontPath = fontPath;
        setTypeface(typeface);
    }

    /**
     * Lays the layer out and draws it again with what was set.
     */
    public void apply() {
        requestLayout();
        invalidate();
    }
}
