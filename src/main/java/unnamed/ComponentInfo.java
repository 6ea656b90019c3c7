/*
 * A plain mutable holder of one sticker's saved values. Every field is public and most also have a
 * getter and setter, so code may reach the same value either way. Nothing here checks, copies or
 * links the fields. Whoever saves a sticker fills the holder in and whoever restores it reads it
 * back, so both sides must agree on what each field means.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * The saved state of one StickerView: what StickerView.getComponentInfo writes and
 * setComponentInfo restores, and what the editor fills in for a new sticker. The defaults are
 * those of a new StickerView: fully opaque (opacity 100) and draggable (lockMode 1).
 */
public class ComponentInfo {
    /**
     * Fields left unset keep Java's defaults: 0 for the numbers and null for bitmap, drawableId,
     * colorType and type.
     */
    public float posX;
    public float posY;
    public int width;
    public int height;
    public float rotation;
    /**
     * The bitmap is held by reference, so any later drawing into it also changes the saved state.
     */
    public Bitmap bitmap;
    public String drawableId;
    public int imgColor;
    public int opacity = 100;
    public int lockMode = 1;
    public float offsetX;
    public float offsetY;
    public int leftMargin;
    public int topMargin;
    public String colorType;
    public int hueProgress;
    /**
     * type, index, maxWidth and colorPosition have setters but no getters, so readers take them
     * from the public fields.
     */
    public String type;
    public int index;
    public int maxWidth;
    public int colorPosition;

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

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(String drawableId) {
        this.drawableId = drawableId;
    }

    public int getImgColor() {
        return imgColor;
    }

    public void setImgColor(int imgColor) {
        this.imgColor = imgColor;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public int getLockMode() {
        return lockMode;
    }

    public void setLockMode(int lockMode) {
        this.lockMode = lockMode;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public String getColorType() {
        return colorType;
    }

    public void setColorType(String colorType) {
        this.colorType = colorType;
    }

    public int getHueProgress() {
        return hueProgress;
    }

    public void setHueProgress(int hueProgress) {
        this.hueProgress = hueProgress;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setColorPosition(int colorPosition) {
        this.colorPosition = colorPosition;
    }
}
