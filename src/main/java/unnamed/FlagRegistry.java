/*
 * A single process-wide registry, reached through current(), maps Flag objects to values that
 * override their defaults. get falls back to the flag's default when no value is stored.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The values of the ad flags: each flag's default unless a value was set for it.
 */
public final class FlagRegistry {
    private static final FlagRegistry CURRENT = new FlagRegistry();
    public final Map<Flag<?>, Object> values = new ConcurrentHashMap<>();

    public static FlagRegistry current() {
        return CURRENT;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Flag<T> flag) {
        // Flags are keyed by identity, since Flag does not override equals. A stored value of the
        // wrong type fails only where the caller uses it.
        Object value = values.get(flag);
        return value != null ? (T) value : flag.defaultValue;
    }

    public static final class Flag<T> {
        public final T defaultValue;

        public Flag(T defaultValue) {
            this.defaultValue = defaultValue;
        }
    }
}
