/*
 * Every call returns a separate new ExtensionRegistry, so callers share no registry through it.
 */
package unnamed;

/**
 * Loads the generated extension registry. None is generated here, so it is a new empty one.
 */
public final class RegistryLoader {
    public static ExtensionRegistry load(Class<ExtensionRegistry> registryClass) {
        return new ExtensionRegistry();
    }
}
