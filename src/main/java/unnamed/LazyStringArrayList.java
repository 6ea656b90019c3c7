/*
 * List of strings whose elements may be stored as String, ByteData or byte arrays and are decoded
 * to text only when read. get decodes a raw element and replaces it with the String when the bytes
 * are valid text, so later reads skip decoding; bytes that are not valid text are decoded again on
 * every read. Mutators call ensureMutable first and most bump modCount, and makeImmutable or the
 * shared EMPTY list give read-only forms.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class LazyStringArrayList extends ProtoListBase implements RandomAccess, RawStringList {
    public static final LazyStringArrayList EMPTY;
    /**
     * Mixed storage of String, ByteData or byte[]; getRaw returns an element in whichever form it
     * is held.
     */
    public final List elements;

    public LazyStringArrayList() {
        this(10);
    }

    public LazyStringArrayList(ArrayList arrayList) {
        this.elements = arrayList;
    }

    /**
     * Decodes any stored form to a String without caching; remove and set use it for the values
     * they return.
     */
    public static String asString(Object obj) {
        if (obj instanceof String) {
            return (String) obj;
        }
        if (obj instanceof ByteData) {
            return ((ByteData) obj).toText(ProtoUtil.CHARSET);
        }
        return ProtoUtil.decodeText((byte[]) obj);
    }

    public LazyStringArrayList(int i) {
        this.elements = new ArrayList(i);
    }

    public final void add(int i, Object obj) {
        String str = (String) obj;
        ensureMutable();
        this.elements.add(i, str);
        this.modCount++;
    }

    public final boolean addAll(int i, Collection collection) {
        ensureMutable();
        // A RawStringList source is copied through its unmodifiable raw view, so ByteData and
        // byte-array elements are added undecoded.
        if (collection instanceof RawStringList) {
            collection = ((RawStringList) collection).asUnmodifiableList();
        }
        boolean addAll = this.elements.addAll(i, collection);
        this.modCount++;
        return addAll;
    }

    public final void clear() {
        ensureMutable();
        this.elements.clear();
        this.modCount++;
    }

    @Override
    public final void addBytes(ByteData bytes) {
        ensureMutable();
        this.elements.add(bytes);
        this.modCount++;
    }

    @Override
    public final Object getRaw(int i) {
        return this.elements.get(i);
    }

    /**
     * A capacity below the current size throws IllegalArgumentException; otherwise the copy holds
     * the same element objects in its own backing ArrayList.
     */
    public final CopyableList mutableCopyWithCapacity(int i) {
        if (i >= size()) {
            ArrayList arrayList = new ArrayList(i);
            arrayList.addAll(this.elements);
            return new LazyStringArrayList(arrayList);
        }
        throw new IllegalArgumentException();
    }

    public final String get(int i) {
        Object obj = this.elements.get(i);
        if (obj instanceof String) {
            return (String) obj;
        }
        String s;
        if (obj instanceof ByteData) {
            ByteData bytes = (ByteData) obj;
            s = bytes.toText(ProtoUtil.CHARSET);
            // Cache the decoded form only when the bytes decode cleanly
            if (bytes.isValidText()) {
                this.elements.set(i, s);
            }
            return s;
        }
        byte[] bArr = (byte[]) obj;
        s = ProtoUtil.decodeText(bArr);
        if (ProtoUtil.isValidText(bArr)) {
            this.elements.set(i, s);
        }
        return s;
    }

    public final Object remove(int i) {
        ensureMutable();
        Object remove = this.elements.remove(i);
        this.modCount++;
        return asString(remove);
    }

    public final Object set(int i, Object obj) {
        String str = (String) obj;
        ensureMutable();
        return asString(this.elements.set(i, str));
    }

    public final int size() {
        return this.elements.size();
    }

    public final List<?> asUnmodifiableList() {
        return Collections.unmodifiableList(this.elements);
    }

    /**
     * A list that is still mutable is wrapped in ReadOnlyStringList; an already immutable one is
     * returned as is.
     */
    public final RawStringList makeImmutable() {
        return isMutable() ? new ReadOnlyStringList(this) : this;
    }

    @Override
    public final boolean addAll(Collection collection) {
        return addAll(size(), collection);
    }

    static {
        // EMPTY is marked immutable once at class load, so one instance can be shared.
        LazyStringArrayList lazyStringArrayList = new LazyStringArrayList(10);
        EMPTY = lazyStringArrayList;
        lazyStringArrayList.markImmutable();
    }
}
