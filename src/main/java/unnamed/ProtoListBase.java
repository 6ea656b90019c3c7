/*
 * Holds one flag that starts true and can only be cleared. Subclasses call ensureMutable before
 * every change, and once markImmutable has run there is no way back.
 */
package unnamed;

import java.util.AbstractList;

/**
 * Base of the protobuf-style lists: mutable until marked immutable, after which every change
 * throws UnsupportedOperationException.
 */
public abstract class ProtoListBase<E> extends AbstractList<E> implements CopyableList {
    private boolean mutable = true;

    public final boolean isMutable() {
        return mutable;
    }

    public final void markImmutable() {
        mutable = false;
    }

    public final void ensureMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }
}
