/*
 * Maps a message instance and a field number, wrapped together in a RegistryKey, to a
 * GeneratedExtension. There are two shared instances: the immutable EMPTY, handed out by
 * getEmptyRegistry, and a generated one that getGeneratedRegistry loads once through
 * RegistryLoader and then caches. Both lazy getters use double-checked locking on the class lock.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ExtensionRegistry {

    /**
     * Built at class load over Collections.emptyMap, so getEmptyRegistry always returns this
     * object.
     */
    public static final ExtensionRegistry EMPTY = new ExtensionRegistry(true);

	/**
	 * Double-checked locking publishes the shared empty instance EMPTY. It relies on emptyRegistry
	 * being volatile.
	 */
	public static ExtensionRegistry getEmptyRegistry() {
		if (emptyRegistry == null) {
			synchronized (ExtensionRegistry.class) {
				if (emptyRegistry == null) {
					emptyRegistry = EMPTY;
				}
			}
		}
		return emptyRegistry;
	}
	public static volatile ExtensionRegistry emptyRegistry;
	public final Map<RegistryKey, GeneratedExtension<?, ?>> extensionsByNumber;
	public ExtensionRegistry() {
		// A mutable HashMap, though nothing in this class adds entries to it. Lookups depend on
		// RegistryKey's equals and hashCode.
		this.extensionsByNumber = new HashMap<RegistryKey, GeneratedExtension<?, ?>>();
	}
	
	/**
	 * The first call loads through RegistryLoader under the class lock. Later calls return the
	 * cached generatedRegistry without locking.
	 */
	public static ExtensionRegistry getGeneratedRegistry() {
		ExtensionRegistry result = generatedRegistry;
		if (result != null) {
			return result;
		}
		synchronized (ExtensionRegistry.class) {
			result = generatedRegistry;
			if (result != null) {
				return result;
			}
			// If the loader returns null, null is stored, so the next call loads again.
			return generatedRegistry = RegistryLoader.load(ExtensionRegistry.class);
		}
	}
	public static volatile ExtensionRegistry generatedRegistry;
	public ExtensionRegistry(boolean empty) {
	      // The flag is not read, so any instance made this way has an empty, immutable map.
	      this.extensionsByNumber = Collections.emptyMap();
	    }
	  /**
	   * Keyed by message instance and field number. Returns null when no entry matches, and always
	   * null for the empty instance.
	   */
	  public final <ContainingType extends ProtoMessage> GeneratedExtension<ContainingType, ?>
	      findExtensionByNumber(final ContainingType containingTypeDefaultInstance,
	          final int fieldNumber) {

	    return (GeneratedExtension<ContainingType, ?>) extensionsByNumber.get(
	        new RegistryKey(containingTypeDefaultInstance, fieldNumber));
	  }
	 
}
