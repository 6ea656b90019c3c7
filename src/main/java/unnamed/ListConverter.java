package unnamed;

/**
 * Converts the elements of a list from F to T.
 */
public interface ListConverter<F, T> {
}
