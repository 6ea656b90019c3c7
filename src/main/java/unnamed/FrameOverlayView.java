/*
 * A plain AppCompatImageView with only a Context constructor. Without an AttributeSet constructor
 * it can be made in code but not inflated from XML.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture of a frame drawn over the canvas; the editor keeps a field of this type unused.
 */
public class FrameOverlayView extends AppCompatImageView {
    public FrameOverlayView(Context context) {
        super(context);
    }
}
