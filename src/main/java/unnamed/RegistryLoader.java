package unnamed;

/**
 * Loads the generated extension registry. None is generated here, so it is a new empty one.
 */
public final class RegistryLoader {
    public static tx4 load(Class<tx4> registryClass) {
        return new tx4();
    }
}
