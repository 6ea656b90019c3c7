package unnamed;

/**
 * A protobuf-style list of primitive longs.
 */
public interface LongList {
    /**
     * A mutable copy with the given capacity.
     */
    LongList mutableCopyWithCapacity(int capacity);

    /**
     * The element at index, unboxed.
     */
    long getLong(int index);
}
