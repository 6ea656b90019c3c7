/*
 * Plain data holder with public fields and matching getters and setters. Nothing validates or
 * converts a value, and unset fields keep Java defaults, null strings and zero numbers, apart from
 * unlocked.
 */
package unnamed;

/**
 * The saved state of one StickerTextView: what getTextInfo writes and applyTextInfo
 * restores, and what the text editor's result is read into. Colours are "#RRGGBB" strings. A
 * new sticker is draggable (unlocked 1) unless told otherwise.
 */
public class TextInfo {
    /**
     * Position, size and rotation are stored as given, with no unit conversion here.
     */
    public float posX;
    public float posY;
    public int width;
    public int height;
    public String text;
    public String fontName;
    public String textColor;
    /**
     * textAlpha, shadowProgress and bgAlpha are ints whose range nothing here checks, so readers
     * must accept any value a writer sets.
     */
    public int textAlpha;
    public String shadowColor;
    public int shadowProgress;
    /**
     * bgColor alone is an int colour while the other colours are strings. bgDrawable is a separate
     * string field, so a background may carry both.
     */
    public int bgColor;
    public String bgDrawable;
    public int bgAlpha;
    public float rotation;
    /**
     * Stored as an int, not a boolean, so values other than the default are possible.
     */
    public int unlocked = 1;
    /**
     * Kept apart from textColor, and both may be set at once.
     */
    public String textureName;

    public float getPosX() {
        return posX;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getPosY() {
        return posY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    public String getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }

    public int getShadowProgress() {
        return shadowProgress;
    }

    public void setShadowProgress(int shadowProgress) {
        this.shadowProgress = shadowProgress;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public String getBgDrawable() {
        return bgDrawable;
    }

    public void setBgDrawable(String bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public int getBgAlpha() {
        return bgAlpha;
    }

    public void setBgAlpha(int bgAlpha) {
        this.bgAlpha = bgAlpha;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public int getUnlocked() {
        return unlocked;
    }

    /**
     * Accepts any int; no check keeps it to 0 or 1.
     */
    public void setUnlocked(int unlocked) {
        this.unlocked = unlocked;
    }

    public String getTextureName() {
        return textureName;
    }

    public void setTextureName(String textureName) {
        this.textureName = textureName;
    }
}
