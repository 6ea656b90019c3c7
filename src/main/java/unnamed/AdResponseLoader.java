package unnamed;

/**
 * Loads native ad responses; AdResponseBuilderCallable assembles one for it.
 */
public final class AdResponseLoader {
}
