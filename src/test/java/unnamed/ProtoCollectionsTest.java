/*
 * Plain JUnit tests, with no Android runtime, for list and registry types that reach list,
 * registry and enum code. The string list keeps raw bytes until an element is read, and the long
 * list stores primitives. A mapped view turns numbers into AdFormatType values. Lookups are cached
 * per class, or keyed by message and field number. Some tests put data straight into
 * package-visible fields such as elements and extensionsByNumber, so those fields must stay
 * visible within the package.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ProtoCollectionsTest {
    @Test
    public void lazyStringsDecodeOnReadAndCacheOnlyValidText() {
        LazyStringArrayList list = new LazyStringArrayList();
        list.addBytes(new ByteData("abc".getBytes(StandardCharsets.UTF_8)));
        // The raw byte[] goes into elements directly, skipping addBytes; 0xff is not valid UTF-8.
        list.elements.add(new byte[] {(byte) 0xff, 'x'});
        assertEquals("abc", list.get(0));
        // After get, a valid element is stored back as its decoded String.
        assertEquals("abc", list.getRaw(0));
        // The invalid byte decodes to the replacement character U+FFFD.
        assertEquals("\ufffdx", list.get(1));
        // Text that is not valid stays stored as bytes, so every later read decodes it again.
        assertTrue(list.getRaw(1) instanceof byte[]);
        // remove returns the element as decoded text, not as its raw bytes.
        assertEquals("\ufffdx", list.remove(1));
    }

    @Test
    public void lazyStringCopiesAndViews() {
        LazyStringArrayList list = new LazyStringArrayList();
        list.add("a");
        list.addBytes(new ByteData(new byte[] {'b'}));
        // A capacity of 1 is below the current size of 2, so the copy is refused.
        assertThrows(IllegalArgumentException.class, () -> list.mutableCopyWithCapacity(1));
        LazyStringArrayList copy = (LazyStringArrayList) list.mutableCopyWithCapacity(5);
        copy.addAll(list);
        // The copy already holds "a" and the bytes for "b"; addAll appends them again, and index 3
        // is still a ByteData, so neither copying nor addAll decodes anything.
        assertTrue(copy.getRaw(3) instanceof ByteData);
        // The immutable view follows later changes to the list it wraps but rejects its own
        // writes.
        List view = (List) list.makeImmutable();
        list.add("c");
        assertEquals(Arrays.asList("a", "b", "c"), view);
        assertThrows(UnsupportedOperationException.class, () -> view.add("d"));
        assertThrows(UnsupportedOperationException.class, () -> LazyStringArrayList.EMPTY.add("x"));
        // EMPTY is already immutable, so makeImmutable returns the same instance.
        assertSame(LazyStringArrayList.EMPTY, LazyStringArrayList.EMPTY.makeImmutable());
    }

    @Test
    public void longListGrowsInsertsRemovesAndCompares() {
        // The list starts on an empty array, so every add has to grow it.
        LongArrayList list = new LongArrayList(new long[0], 0);
        for (long i = 1; i <= 3; i++) list.addLong(i);
        list.add(0, 9L);
        assertEquals(Arrays.asList(9L, 1L, 2L, 3L), list);
        // remove(1) removes by index, returns 1 and leaves [9, 2, 3].
        assertEquals(1L, list.remove(1));
        // indexOf(2) passes an Integer, and Integer 2 never equals Long 2, so the result is -1
        // even though 2 is in the list.
        assertEquals(-1, list.indexOf(2));
        LongArrayList other = (LongArrayList) list.mutableCopyWithCapacity(20);
        // Equality and hashCode depend only on the elements, not on the extra capacity of the
        // copy.
        assertEquals(list, other);
        assertEquals(list.hashCode(), other.hashCode());
        other.addAll(list);
        assertEquals(6, other.size());
        // other is [9, 2, 3, 9, 2, 3], so index 5 holds 3.
        assertEquals(3L, other.getLong(5));
        // A capacity of 2 is below the size of 3.
        assertThrows(IllegalArgumentException.class, () -> list.mutableCopyWithCapacity(2));
        // Index 3 equals the size, so it is out of range.
        assertThrows(IndexOutOfBoundsException.class, () -> list.getLong(3));
        assertThrows(UnsupportedOperationException.class, () -> LongArrayList.emptyList().add(1L));
    }

    @Test
    public void mappedListTurnsUnknownNumbersUnspecified() {
        List<Integer> numbers = new ArrayList<>(Arrays.asList(1, 99));
        // The list is a view: the 2 added after it was built still shows up, mapped as shown, with
        // the unknown 99 becoming UNSPECIFIED.
        MappedList<Integer, AdFormatType> formats = new MappedList<>(numbers, null);
        numbers.add(2);
        assertEquals(Arrays.asList(AdFormatType.AD_FORMAT_TYPE_BANNER, AdFormatType.AD_FORMAT_TYPE_UNSPECIFIED,
                AdFormatType.AD_FORMAT_TYPE_INTERSTITIAL), formats);
    }

    @Test
    public void schemaRegistryKeepsOneSchemaPerClass() {
        SchemaRegistry registry = new SchemaRegistry();
        ProtoSchema<String> schema = registry.getSchema(String.class);
        // Repeated lookups for the same class return the cached schema instance.
        assertSame(schema, registry.getSchema(String.class));
        assertEquals(String.class, schema.messageType);
        // A null class fails with NullPointerException whose message is "messageType".
        assertEquals("messageType", assertThrows(NullPointerException.class, () -> registry.getSchema(null)).getMessage());
    }

    @Test
    public void extensionRegistryLooksUpByMessageAndField() {
        ProtoMessage message = new ProtoMessage() {
            public ProtoValue getDefaultInstance() { return null; }
            public ProtoMessage mergeFrom(ProtoValue value) { return this; }
        };
        ExtensionRegistry registry = new ExtensionRegistry();
        GeneratedExtension<ProtoMessage, String> extension = new GeneratedExtension<>();
        // The key pairs the message instance with field number 5.
        registry.extensionsByNumber.put(new RegistryKey(message, 5), extension);
        assertSame(extension, registry.findExtensionByNumber(message, 5));
        // The same message with a different field number finds nothing.
        assertNull(registry.findExtensionByNumber(message, 6));
        assertNull(ExtensionRegistry.getEmptyRegistry().findExtensionByNumber(message, 5));
        // getGeneratedRegistry always returns one shared instance.
        assertSame(ExtensionRegistry.getGeneratedRegistry(), ExtensionRegistry.getGeneratedRegistry());
    }

    @Test
    public void enumVerifierAcceptsOnlyZeroAndOne() {
        assertTrue(ValidEnumVerifier.instance.isValid(0) && ValidEnumVerifier.instance.isValid(1));
        // 2 and -1 are rejected just as every other value besides 0 and 1.
        assertFalse(ValidEnumVerifier.instance.isValid(2) || ValidEnumVerifier.instance.isValid(-1));
    }
}
