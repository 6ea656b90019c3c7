/*
 * Tracks the current layer and leaves its border as the only one showing among the container's
 * layers.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The frame controls of the canvas layers: the layer attached last is the one they act on, shown
 * with its border while the others in the layer container lose theirs.
 */
public class StickerFrameController {
    public final Context context;
    public final RelativeLayout layerContainer;
    public OptionListener current;

    public StickerFrameController(Context context, RelativeLayout layerContainer) {
        this.context = context;
        this.layerContainer = layerContainer;
    }

    /**
     * First hides the border of every other OptionListener child, skipping views of other types,
     * then records and shows the given layer. The layer need not be a child of the container.
     */
    public void attach(OptionListener layer) {
        for (int i = 0; i < layerContainer.getChildCount(); i++) {
            View child = layerContainer.getChildAt(i);
            if (child instanceof OptionListener && child != layer) {
                ((OptionListener) child).setBorderVisibility(false);
            }
        }
        current = layer;
        layer.setBorderVisibility(true);
    }
}
