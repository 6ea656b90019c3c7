package unnamed;

/**
 * A protobuf-style list of primitive longs.
 */
public interface iy5 {
    /**
     * A mutable copy with the given capacity.
     */
    iy5 g(int capacity);

    /**
     * The element at index, unboxed.
     */
    long p(int index);
}
