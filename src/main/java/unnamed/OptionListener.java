/*
 * Describes a layer the editor can move and resize. getX, getY, setX and setY share their
 * signatures with View's float position methods. The nested Listener lets a layer ask its host to
 * close panels.
 */
package unnamed;

/**
 * A layer on the editor's canvas that can be moved, resized and bordered; the editor resizes and
 * moves these with the canvas.
 */
public interface OptionListener {
    float getX();

    float getY();

    void setX(float x);

    void setY(float y);

    int getLayoutWidth();

    int getLayoutHeight();

    void setLayoutSize(int width, int height);

    void setMaxWidth(int width);

    void setMaxHeight(int height);

    void setBorderVisibility(boolean visible);

    /**
     * The screen that hosts the layers.
     */
    interface Listener {
        void hidePanels();
    }
}
