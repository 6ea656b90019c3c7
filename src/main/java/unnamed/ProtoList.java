package unnamed;

/**
 * Marks a protobuf-style list that holds primitives without boxing them.
 */
public interface ProtoList {
}
