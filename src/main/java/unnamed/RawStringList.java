/*
 * Element reads may return raw, undecoded values through getRaw, beside ordinary List access.
 */
package unnamed;

import java.util.List;

/**
 * A string list whose elements may be kept in their raw (undecoded) form.
 */
public interface RawStringList extends List {
    Object getRaw(int index);

    void addBytes(ByteData bytes);

    List<?> asUnmodifiableList();
}
