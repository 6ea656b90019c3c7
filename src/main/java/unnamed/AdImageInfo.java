package unnamed;

/**
 * The attribution image and text of a native ad.
 */
public final class AdImageInfo {
}
