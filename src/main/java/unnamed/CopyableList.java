package unnamed;

/**
 * A protobuf-style list, which can hand out a mutable copy of itself.
 */
public interface CopyableList {
}
