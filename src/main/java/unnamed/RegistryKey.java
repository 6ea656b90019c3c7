/*
 * Equality and hashing both rest on the message object's identity plus the number, so two equal
 * but distinct messages give different keys.
 */
package unnamed;

/**
 * Key of an extension: the containing message instance and the field number.
 */
public final class RegistryKey {
    private final Object message;
    private final int number;

    public RegistryKey(Object message, int number) {
        this.message = message;
        this.number = number;
    }

    @Override
    public boolean equals(Object o) {
        // The message is compared by identity, as the registry is keyed by default instances.
        return o instanceof RegistryKey && ((RegistryKey) o).message == message
            && ((RegistryKey) o).number == number;
    }

    /**
     * Identity-based to match equals: identity hash 10 and number 3 give 655353, and overflow just
     * wraps.
     */
    @Override
    public int hashCode() {
        return System.identityHashCode(message) * 65535 + number;
    }
}
