package unnamed;

/**
 * An image of a native ad.
 */
public final class AdImage {
}
