package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class tx4 {

    public static final tx4 d = new tx4(true);

	/**
	 * Double-checked locking publishes the shared empty instance d. It relies on b being volatile.
	 */
	public static tx4 a() {
		if (b == null) {
			synchronized (tx4.class) {
				if (b == null) {
					b = d;
				}
			}
		}
		return b;
	}
	public static volatile tx4 b;
	public final Map<RegistryKey, gy4<?, ?>> a;
	public tx4() {
		this.a = new HashMap<RegistryKey, gy4<?, ?>>();
	}
	
	/**
	 * The first call loads through RegistryLoader under the class lock. Later calls return the
	 * cached c without locking.
	 */
	public static tx4 b() {
		tx4 result = c;
		if (result != null) {
			return result;
		}
		synchronized (tx4.class) {
			result = c;
			if (result != null) {
				return result;
			}
			return c = RegistryLoader.load(tx4.class);
		}
	}
	public static volatile tx4 c;
	public tx4(boolean empty) {
	      this.a = Collections.emptyMap();
	    }
	  /**
	   * Keyed by message instance and field number. Returns null when no entry matches, and always
	   * null for the empty instance.
	   */
	  public final <ContainingType extends ProtoMessage> gy4<ContainingType, ?>
	      c(final ContainingType containingTypeDefaultInstance, final int fieldNumber) {

	    return (gy4<ContainingType, ?>) a.get(
	        new RegistryKey(containingTypeDefaultInstance, fieldNumber));
	  }
	 
}
