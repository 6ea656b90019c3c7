/*
 * Stores a protobuf-style repeated long field in a raw long[] so elements stay unboxed. The List
 * methods take and return boxed Long objects, while addLong and getLong skip boxing. Every mutator
 * calls ensureMutable first, which works with markImmutable from ProtoListBase; the shared EMPTY
 * instance is frozen this way. Two growth rules are used: single inserts grow the capacity to 1.5
 * times plus one, while addAll grows to exactly the needed size. Only the first size slots count
 * for equals, hashCode, indexOf and bounds checks.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

/**
 * Growable list of primitive longs. Only the first {@code size} slots of {@code array} hold
 * elements; the rest is spare capacity.
 */
public final class LongArrayList extends ProtoListBase
    implements LongList, RandomAccess, ProtoList {

	  /**
	   * A zero-length array with size 0; every caller of emptyList receives this one object.
	   */
	  public static final LongArrayList EMPTY = new LongArrayList(new long[0], 0);

	  static {
	    // The shared empty instance returned by emptyList() is made immutable once, at class load.
	    EMPTY.markImmutable();
	  }

	  /**
	   * The backing store for the list.
	   */
	  public long[] array;

	  /**
	   * The size of the list distinct from the length of the array. That is, it is the
	   * number of elements set in the list.
	   */
	  public int size;

	  /**
	   * Constructs a new mutable list with a capacity of 10 and size of 0.
	   */
	  public LongArrayList() {
	    this(new long[10], 0);
	  }

	  /**
	   * Constructs a list backed by the given array, holding its first {@code size} elements.
	   */
	  public LongArrayList(long[] other, int size) {
	    // The array is stored, not copied, so writes through either reference show in both; size
	    // must not exceed other.length.
	    array = other;
	    this.size = size;
	  }

	  @Override
	  public LongList mutableCopyWithCapacity(int i) {
	    // Copies into a new array of capacity i. A capacity below the size would drop elements, so
	    // it throws. For example, size 3 with mutableCopyWithCapacity(5) keeps 3 elements in a
	    // length-5 array.
	    if (i < size) {
	      throw new IllegalArgumentException();
	    }

	    // Arrays.copyOf pads with zeros when i exceeds array.length and cuts the array when i is
	    // smaller. Because i is at least size, only spare slots are ever cut.
	    return new LongArrayList(Arrays.copyOf(array, i), size);
	  }

	  @Override
	  public boolean equals(Object o) {
	    // Comparing a list with itself returns true without scanning the elements.
	    if (this == o) {
	      return true;
	    }
	    if (!(o instanceof LongArrayList)) {
	      // Lists of another type are compared by the base class's equals.
	      return super.equals(o);
	    }
	    LongArrayList other = (LongArrayList) o;
	    if (size != other.size) {
	      return false;
	    }

	    // Only the first size slots are compared, so differing spare capacity does not affect
	    // equality.
	    final long[] arr = other.array;
	    for (int i = 0; i < size; i++) {
	      if (array[i] != arr[i]) {
	        return false;
	      }
	    }

	    return true;
	  }

	  @Override
	  public int hashCode() {
	    int result = 1;
	    for (int i = 0; i < size; i++) {
	      // Hashes only the first size elements, using the 31-multiplier pattern.
	      result = (31 * result) + ProtoUtil.hashLong(array[i]);
	    }
	    return result;
	  }

	  @Override
	  public boolean addAll(Collection collection) {
	    // The mutability check runs before the null check, so a frozen list throws even when the
	    // collection is null.
	    ensureMutable();

	    // We specialize when adding another list of this type to avoid boxing elements.
	    ProtoUtil.checkNotNull(collection);
	    if (!(collection instanceof LongArrayList)) {
	      // Any other collection is passed to the base class's addAll.
	      return super.addAll(collection);
	    }

	    LongArrayList list = (LongArrayList) collection;
	    if (list.size == 0) {
	      // An empty argument returns false to report that nothing changed, and modCount is left
	      // alone.
	      return false;
	    }

	    // Checks that size + list.size fits in an int before adding. For example, size = MAX_VALUE - 1
	    // with list.size = 2 throws.
	    int overflow = Integer.MAX_VALUE - size;
	    if (overflow < list.size) {
	      // We can't actually represent a list this large.
	      throw new OutOfMemoryError();
	    }

	    int newSize = size + list.size;
	    // Grows to exactly newSize, leaving no spare capacity.
	    if (newSize > array.length) {
	      array = Arrays.copyOf(array, newSize);
	    }

	    // Works when list is this list. For example, with size 3 the array grows to length 6 and
	    // list.array is the new array. list.size is still 3, so slots 0 to 2 are copied into 3 to
	    // 5.
	    System.arraycopy(list.array, 0, array, size, list.size);
	    size = newSize;
	    modCount++;
	    return true;
	  }

	  @Override
	  public boolean add(Object element) {
	    // A null element fails on unboxing with NullPointerException.
	    addLong((Long) element);
	    return true;
	  }

	  @Override
	  public void add(int index, Object element) {
	    // Unboxing happens before ensureMutable, so a null argument throws NullPointerException
	    // and a non-Long throws ClassCastException, even on a frozen list.
	    long value = (Long) element;
	    ensureMutable();

	    // index == size is allowed and appends.
	    if (index < 0 || index > size) {
	      throw new IndexOutOfBoundsException(makeOutOfBoundsExceptionMessage(index));
	    }

	    // With spare room the insert shifts in place; System.arraycopy handles the overlapping
	    // source and destination correctly.
	    if (size < array.length) {
	      // Shift everything over to make room
	      System.arraycopy(array, index, array, index + 1, size - index);
	    } else {
	      // Resize to 1.5x the size
	      int length = ((size * 3) / 2) + 1;
	      // For size = 10 the new capacity is 16. The +1 lets a zero-length array grow to 1.
	      long[] newArray = new long[length];

	      // Copy the first part directly
	      System.arraycopy(array, 0, newArray, 0, index);

	      // Copy the rest shifted over by one to make room
	      System.arraycopy(array, index, newArray, index + 1, size - index);
	      array = newArray;
	    }

	    // The value is written only after the tail has moved right, so the old element at index is
	    // kept at index + 1.
	    array[index] = value;
	    size++;
	    modCount++;
	  }

	  @Override
	  public Object get(int index) {
	    ensureIndexInRange(index);
	    // The long is autoboxed to a Long to satisfy the Object return type; getLong returns it
	    // without boxing.
	    return array[index];
	  }

	  @Override
	  public Object remove(int index) {
	    ensureMutable();

	    ensureIndexInRange(index);
	    long value = array[index];
	    // Removing the last element needs no shift. The old value stays in array beyond size.
	    if (index < size - 1) {
	      // Moves the tail left by one over the removed slot. For example, size 4 with remove(1)
	      // copies slots 2 and 3 into 1 and 2.
	      System.arraycopy(array, index + 1, array, index, size - index - 1);
	    }
	    size--;
	    modCount++;
	    return value;
	  }

	  @Override
	  public Object set(int index, Object element) {
	    // As in add, the cast and unboxing happen before the mutability and index checks.
	    long value = (Long) element;
	    ensureMutable();

	    ensureIndexInRange(index);
	    long previousValue = array[index];
	    array[index] = value;
	    // set is not a structural change, so modCount is left as it is.
	    return previousValue;
	  }

	  @Override
	  public boolean contains(Object o) {
	    // A linear scan through indexOf, so a call costs O(size).
	    return indexOf(o) != -1;
	  }

	  @Override
	  public int indexOf(Object o) {
	    // Only Long matches, so Integer 5 returns -1 even when 5L is stored.
	    if (!(o instanceof Long)) {
	      return -1;
	    }
	    long element = (Long) o;
	    int size = size();
	    for (int i = 0; i < size; i++) {
	      if (array[i] == element) {
	        return i;
	      }
	    }
	    return -1;
	  }

	  @Override
	  public int size() {
	    return size;
	  }

	  @Override
	  public void removeRange(int fromIndex, int toIndex) {
	    ensureMutable();

	    // Only the order is checked. A toIndex above size makes the arraycopy length negative, and
	    // System.arraycopy throws.
	    if (toIndex < fromIndex) {
	      throw new IndexOutOfBoundsException("toIndex < fromIndex");
	    }

	    // Example: size 5, removeRange(1, 3) copies slots 3 and 4 into 1 and 2, and size becomes
	    // 3. A negative fromIndex also makes arraycopy throw.
	    System.arraycopy(array, toIndex, array, fromIndex, size - toIndex);
	    size -= (toIndex - fromIndex);
	    modCount++;
	  }

	  /**
	   * Appends without boxing. A zero-length backing array grows to 1.
	   */
	  public void addLong(long element) {
	    // The fast path used by add(Object); the mutability check runs before any growth.
	    ensureMutable();

	    // Grows only when full. Size 10 becomes capacity 16, and size 0 with a zero-length array
	    // becomes 1.
	    if (size == array.length) {
	      // Resize to 1.5x the size
	      int length = ((size * 3) / 2) + 1;
	      long[] newArray = new long[length];

	      System.arraycopy(array, 0, newArray, 0, size);
	      array = newArray;
	    }

	    // The post-increment stores at the old size, then counts the new element.
	    array[size++] = element;
	  }

	  @Override
	  public long getLong(int index) {
	    ensureIndexInRange(index);
	    return array[index];
	  }

	  /**
	   * Throws an {@code IndexOutOfBoundsException} if the given index is not in the range
	   * {@code [0, size)}.
	   */
	  public void ensureIndexInRange(int index) {
	    // The upper bound is size, not array.length, so the spare slots beyond size are never
	    // readable.
	    if (index < 0 || index >= size) {
	      throw new IndexOutOfBoundsException(makeOutOfBoundsExceptionMessage(index));
	    }
	  }

	  public String makeOutOfBoundsExceptionMessage(int index) {
	    // 35 is only the initial capacity; longer messages still build correctly.
	    return new StringBuilder(35).append("Index:").append(index).append(", Size:").append(size)
	        .toString();
	  }

	  /**
	   * Returns the shared frozen instance. A caller that must write calls
	   * mutableCopyWithCapacity, which does no mutability check and returns a new list that can be
	   * changed.
	   */
	  public static LongArrayList emptyList() {
	    return EMPTY;
	  }
	}
