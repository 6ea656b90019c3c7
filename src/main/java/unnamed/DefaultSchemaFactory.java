/*
 * Creates a new ProtoSchema on every call with no caching, so two requests for one class give two
 * separate schemas.
 */
package unnamed;

/**
 * Builds a new schema for each class it is asked for.
 */
public final class DefaultSchemaFactory implements ProtoSchemaFactory {
    @Override
    public <T> ProtoSchema<T> createSchema(Class<T> messageType) {
        return new ProtoSchema<>(messageType);
    }
}
