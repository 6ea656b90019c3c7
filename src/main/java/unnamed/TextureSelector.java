/*
 * Adds only selectTexture, which forwards the name unchanged to ColorSelector's selectDrawable;
 * everything else is inherited.
 */
package unnamed;

import android.content.Context;

/**
 * The row of text textures ("txt1".."txt15"), shown and chosen as ColorSelector shows its drawables.
 */
public class TextureSelector extends ColorSelector {
    public TextureSelector(Context context, String[] names) {
        super(context, names);
    }

    public void selectTexture(String name) {
        selectDrawable(name);
    }
}
