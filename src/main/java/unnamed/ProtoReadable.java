package unnamed;

/**
 * Something a protobuf-style message can be read from.
 */
public interface ProtoReadable {
}
