/*
 * A single-method callback, so a lambda can serve. LineColorPicker calls it with the newly
 * selected colour after a tap.
 */
package unnamed;

/**
 * Told the colour a colour picker changed to.
 */
public interface ColorChangeListener {
    void onColorChanged(int newColor);
}
