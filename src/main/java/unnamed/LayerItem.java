/*
 * A plain mutable holder; the public imagePath is null until something assigns it.
 */
package unnamed;

/**
 * One entry of the editor's frame and shape lists: the asset path of its picture.
 */
public class LayerItem {
    public String imagePath;
}
