package unnamed;

/**
 * The wire type of a protobuf-style field.
 */
public final class FieldType {
}
