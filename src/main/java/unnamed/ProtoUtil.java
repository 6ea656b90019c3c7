/*
 * Static helpers for UTF-8 text, null checks and long hashing, keeping no state between calls.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Helpers shared by the protobuf-style classes.
 */
public final class ProtoUtil {
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    /**
     * Malformed bytes do not throw here; String's decoding swaps them for replacement characters,
     * so call isValidText first when that matters.
     */
    public static String decodeText(byte[] bytes) {
        return new String(bytes, CHARSET);
    }

    /**
     * Whether the bytes are well-formed UTF-8.
     */
    public static boolean isValidText(byte[] bytes) {
        // Each call uses a fresh decoder, whose decode method reports malformed input as an
        // exception that becomes false.
        try {
            CHARSET.newDecoder().decode(ByteBuffer.wrap(bytes));
            return true;
        } catch (CharacterCodingException e) {
            return false;
        }
    }

    public static <T> T checkNotNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    public static <T> T checkNotNull(T obj, String name) {
        if (obj == null) {
            throw new NullPointerException(name);
        }
        return obj;
    }

    /**
     * Folds the high 32 bits onto the low ones: 1L<<32 gives (1L<<32) ^ 1, which truncates to 1.
     */
    public static int hashLong(long n) {
        return (int) (n ^ (n >>> 32));
    }
}
