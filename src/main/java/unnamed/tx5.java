package unnamed;

/**
 * Self-bounded, so implementations compare only against their own type.
 */
public interface tx5<T extends tx5<T>> extends Comparable<T> {
	int zza();

	u06 zzb();

	boolean zzc();
}
