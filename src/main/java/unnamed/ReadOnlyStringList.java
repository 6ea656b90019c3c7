/*
 * Holds the given list without copying it, so later changes to that list show through every read
 * here.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

/**
 * Read-only view of a LazyStringArrayList: reads go through to it, changes throw.
 */
public final class ReadOnlyStringList extends AbstractList implements RandomAccess, RawStringList {
    private final LazyStringArrayList list;

    public ReadOnlyStringList(LazyStringArrayList list) {
        this.list = list;
    }

    @Override
    public String get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Object getRaw(int index) {
        return list.getRaw(index);
    }

    /**
     * add, set and remove fall to AbstractList, which throws UnsupportedOperationException;
     * addBytes throws the same.
     */
    @Override
    public void addBytes(ByteData bytes) {
        throw new UnsupportedOperationException();
    }

    /**
     * Hands back the backing list's own view rather than this wrapper.
     */
    @Override
    public List<?> asUnmodifiableList() {
        return list.asUnmodifiableList();
    }
}
