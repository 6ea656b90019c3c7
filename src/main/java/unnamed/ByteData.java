/*
 * Wraps a private copy of a byte array. It decodes the bytes as a string in a given charset and
 * asks ProtoUtil whether they are valid text.
 */
package unnamed;

import java.nio.charset.Charset;

/**
 * Immutable bytes, such as a string field not yet decoded.
 */
public final class ByteData {
    private final byte[] bytes;

    public ByteData(byte[] bytes) {
        // The clone means later changes to the caller's array cannot reach this object.
        this.bytes = bytes.clone();
    }

    public String toText(Charset charset) {
        return new String(bytes, charset);
    }

    public boolean isValidText() {
        return ProtoUtil.isValidText(bytes);
    }
}
