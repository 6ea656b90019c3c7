/*
 * Describes a field by its number, its wire type and whether it repeats, and orders descriptors of
 * the same kind.
 */
package unnamed;

/**
 * Self-bounded, so implementations compare only against their own type.
 */
public interface FieldDescriptor<T extends FieldDescriptor<T>> extends Comparable<T> {
	int getNumber();

	FieldType getFieldType();

	boolean isRepeated();
}
