/*
 * A mutable bag of the pieces of one native ad. Setters and two put methods fill it piece by
 * piece, each replacing what was there, and readers take the public fields directly.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A loaded ad: its parts as they are assembled, its custom text and image assets, and the
 * metadata the server sent with it.
 */
public final class AdResponse {
    /**
     * A raw List, so element types are not checked at compile time.
     */
    public List items;
    public AdImage image;
    public AdImage secondImage;
    public AdImageInfo imageInfo;
    public String primary;
    public String secondary;
    /**
     * The primary media tag. Its view and container are also stored separately in tagView and
     * tagContainer.
     */
    public AdTag tag;
    public View tagView;
    public ViewGroup tagContainer;
    /**
     * Second and third tags. Only the second has its own view field.
     */
    public AdTag secondTag;
    public View secondTagView;
    public AdTag thirdTag;
    /**
     * Text assets by key.
     */
    public final Map<String, String> firstValues = new HashMap<>();
    /**
     * Image assets by key, kept apart from the text assets, so one key may have both a text and an
     * image.
     */
    public final Map<String, AdImage> secondValues = new HashMap<>();
    /**
     * The server-sent metadata as an unparsed string.
     */
    public String metadata;

    public void setItems(List items) {
        this.items = items;
    }

    public void setImage(AdImage image) {
        this.image = image;
    }

    public void setSecondImage(AdImage secondImage) {
        this.secondImage = secondImage;
    }

    public void setImageInfo(AdImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void setPrimary(String primary) {
        this.primary = primary;
    }

    public void setSecondary(String secondary) {
        this.secondary = secondary;
    }

    public void setTag(AdTag tag) {
        this.tag = tag;
    }

    public void setTagView(View tagView) {
        this.tagView = tagView;
    }

    public void setTagContainer(ViewGroup tagContainer) {
        this.tagContainer = tagContainer;
    }

    public void setSecondTag(AdTag secondTag) {
        this.secondTag = secondTag;
    }

    public void setSecondTagView(View secondTagView) {
        this.secondTagView = secondTagView;
    }

    public void setThirdTag(AdTag thirdTag) {
        this.thirdTag = thirdTag;
    }

    /**
     * A repeated key replaces the earlier text.
     */
    public void putFirst(String key, String value) {
        firstValues.put(key, value);
    }

    public void putSecond(String key, AdImage value) {
        // A repeated key replaces the earlier image.
        secondValues.put(key, value);
    }
}
