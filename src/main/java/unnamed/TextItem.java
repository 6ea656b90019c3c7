package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/** A text layer: a text view that takes the editor's style, alignment, opacity, shadow and underline. */
public class TextItem extends AppCompatTextView {
    public String style;
    public String fontPath;

    public TextItem(Context context) {
        super(context);
    }

    public String getLabel() {
        return getText().toString();
    }

    public void setAlignment(Layout.Alignment alignment) {
        if (alignment == Layout.Alignment.ALIGN_NORMAL) {
            setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else if (alignment == Layout.Alignment.ALIGN_OPPOSITE) {
            setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else {
            setGravity(Gravity.CENTER);
        }
    }

    /** opacity runs from 0 (clear) to 255 (opaque). */
    public void setOpacity(int opacity) {
        setAlpha(opacity / 255f);
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void enableShadow() {
        setShadowLayer(4f, 2f, 2f, Color.BLACK);
    }

    public void disableShadow() {
        setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT);
    }

    public void enableUnderline() {
        setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public void disableUnderline() {
        setPaintFlags(getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
    }

    public void setTypeface(Typeface typeface, String fontPath) {
        this.fontPath = fontPath;
        setTypeface(typeface);
    }

    /** Lays the layer out and draws it again with what was set. */
    public void apply() {
        requestLayout();
        invalidate();
    }
}
