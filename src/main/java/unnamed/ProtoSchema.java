/*
 * Only records the message class it was created for, in messageType.
 */
package unnamed;

/**
 * The schema of one message class.
 */
public final class ProtoSchema<T> {
    public final Class<T> messageType;

    public ProtoSchema(Class<T> messageType) {
        this.messageType = messageType;
    }
}
