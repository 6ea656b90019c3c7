package unnamed;

/**
 * A protobuf-style message value.
 */
public interface ProtoValue {
}
