/*
 * Produces a ProtoSchema for a given message class on request.
 */
package unnamed;

public interface ProtoSchemaFactory {
    <T> ProtoSchema<T> createSchema(Class<T> messageType);
}
