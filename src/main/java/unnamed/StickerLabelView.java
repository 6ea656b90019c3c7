package unnamed;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text of a StickerTextView: an AppCompat text view, so its text can auto-size to the box.
 */
public class StickerLabelView extends AppCompatTextView {

    public StickerLabelView(Context context) {
        super(context);
    }
}
