/*
 * Message interface that adds access to its default instance and merging another ProtoValue into
 * it.
 */
package unnamed;

public interface ProtoMessage extends Cloneable, ProtoReadable {
    ProtoValue getDefaultInstance();
    ProtoMessage mergeFrom(ProtoValue message);
}
