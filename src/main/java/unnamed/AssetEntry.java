/*
 * An immutable record of one custom asset. The constructor stores all four fields as given,
 * without checking that kind matches the value supplied.
 */
package unnamed;

/**
 * A custom asset of a native ad: of kind 1 a text (firstValue), else an image (secondValue).
 */
public final class AssetEntry {
    public final int kind;
    public final String key;
    public final String firstValue;
    public final AdImage secondValue;

    public AssetEntry(int kind, String key, String firstValue, AdImage secondValue) {
        this.kind = kind;
        this.key = key;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }
}
