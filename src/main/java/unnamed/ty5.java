package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

/**
 * Growable list of primitive longs. Only the first m slots of l hold elements; the rest is spare
 * capacity.
 */
public final class ty5 extends ProtoListBase
    implements iy5, RandomAccess, ProtoList {

	  public static final ty5 n = new ty5(new long[0], 0);

	  static {
	    // The shared empty instance returned by h() is made immutable once, at class load.
	    n.markImmutable();
	  }

	  /**
	   * The backing store for the list.
	   */
	  public long[] l;

	  /**
	   * The size of the list distinct from the length of the array. That is, it is the
	   * number of elements set in the list.
	   */
	  public int m;

	  /**
	   * Constructs a new mutable list with a capacity of 10 and size of 0.
	   */
	  public ty5() {
	    this(new long[10], 0);
	  }

	  /**
	   * Constructs a list backed by the given array, holding its first {@code size} elements.
	   */
	  public ty5(long[] other, int size) {
	    l = other;
	    this.m = size;
	  }

	  @Override
	  public iy5 g(int i) {
	    // Copies into a new array of capacity i. A capacity below the size would drop elements, so
	    // it throws. For example, size 3 with g(5) keeps 3 elements in a length-5 array.
	    if (i < m) {
	      throw new IllegalArgumentException();
	    }

	    return new ty5(Arrays.copyOf(l, i), m);
	  }

	  @Override
	  public boolean equals(Object o) {
	    if (this == o) {
	      return true;
	    }
	    if (!(o instanceof ty5)) {
	      return super.equals(o);
	    }
	    ty5 other = (ty5) o;
	    if (m != other.m) {
	      return false;
	    }

	    // Only the first m slots are compared, so differing spare capacity does not affect
	    // equality.
	    final long[] arr = other.l;
	    for (int i = 0; i < m; i++) {
	      if (l[i] != arr[i]) {
	        return false;
	      }
	    }

	    return true;
	  }

	  @Override
	  public int hashCode() {
	    int result = 1;
	    for (int i = 0; i < m; i++) {
	      // Hashes only the first m elements, using the 31-multiplier pattern.
	      result = (31 * result) + ProtoUtil.hashLong(l[i]);
	    }
	    return result;
	  }

	  @Override
	  public boolean addAll(Collection collection) {
	    ensureMutable();

	    // We specialize when adding another list of this type to avoid boxing elements.
	    ProtoUtil.checkNotNull(collection);
	    if (!(collection instanceof ty5)) {
	      return super.addAll(collection);
	    }

	    ty5 list = (ty5) collection;
	    if (list.m == 0) {
	      return false;
	    }

	    // Checks that m + list.m fits in an int before adding. For example, m = MAX_VALUE - 1 with
	    // list.m = 2 throws.
	    int overflow = Integer.MAX_VALUE - m;
	    if (overflow < list.m) {
	      // We can't actually represent a list this large.
	      throw new OutOfMemoryError();
	    }

	    int newSize = m + list.m;
	    // Grows to exactly newSize, leaving no spare capacity.
	    if (newSize > l.length) {
	      l = Arrays.copyOf(l, newSize);
	    }

	    System.arraycopy(list.l, 0, l, m, list.m);
	    m = newSize;
	    modCount++;
	    return true;
	  }

	  @Override
	  public boolean add(Object element) {
	    // A null element fails on unboxing with NullPointerException.
	    i((Long) element);
	    return true;
	  }

	  @Override
	  public void add(int index, Object element) {
	    long value = (Long) element;
	    ensureMutable();

	    // index == m is allowed and appends.
	    if (index < 0 || index > m) {
	      throw new IndexOutOfBoundsException(j(index));
	    }

	    if (m < l.length) {
	      // Shift everything over to make room
	      System.arraycopy(l, index, l, index + 1, m - index);
	    } else {
	      // Resize to 1.5x the size
	      int length = ((m * 3) / 2) + 1;
	      // For m = 10 the new capacity is 16. The +1 lets a zero-length array grow to 1.
	      long[] newArray = new long[length];

	      // Copy the first part directly
	      System.arraycopy(l, 0, newArray, 0, index);

	      // Copy the rest shifted over by one to make room
	      System.arraycopy(l, index, newArray, index + 1, m - index);
	      l = newArray;
	    }

	    l[index] = value;
	    m++;
	    modCount++;
	  }

	  @Override
	  public Object get(int index) {
	    m(index);
	    return l[index];
	  }

	  @Override
	  public Object remove(int index) {
	    ensureMutable();

	    m(index);
	    long value = l[index];
	    // Removing the last element needs no shift. The old value stays in l beyond m.
	    if (index < m - 1) {
	      System.arraycopy(l, index + 1, l, index, m - index - 1);
	    }
	    m--;
	    modCount++;
	    return value;
	  }

	  @Override
	  public Object set(int index, Object element) {
	    long value = (Long) element;
	    ensureMutable();

	    m(index);
	    long previousValue = l[index];
	    l[index] = value;
	    return previousValue;
	  }

	  @Override
	  public boolean contains(Object o) {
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
	      if (l[i] == element) {
	        return i;
	      }
	    }
	    return -1;
	  }

	  @Override
	  public int size() {
	    return m;
	  }

	  @Override
	  public void removeRange(int fromIndex, int toIndex) {
	    ensureMutable();

	    // Only the order is checked. A toIndex above m makes the arraycopy length negative, and
	    // System.arraycopy throws.
	    if (toIndex < fromIndex) {
	      throw new IndexOutOfBoundsException("toIndex < fromIndex");
	    }

	    System.arraycopy(l, toIndex, l, fromIndex, m - toIndex);
	    m -= (toIndex - fromIndex);
	    modCount++;
	  }

	  /**
	   * Appends without boxing. A zero-length backing array grows to 1.
	   */
	  public void i(long element) {
	    ensureMutable();

	    if (m == l.length) {
	      // Resize to 1.5x the size
	      int length = ((m * 3) / 2) + 1;
	      long[] newArray = new long[length];

	      System.arraycopy(l, 0, newArray, 0, m);
	      l = newArray;
	    }

	    l[m++] = element;
	  }

	  @Override
	  public long p(int index) {
	    m(index);
	    return l[index];
	  }

	  /**
	   * Throws an {@code IndexOutOfBoundsException} if the given index is not in the range
	   * {@code [0, size)}.
	   */
	  public void m(int index) {
	    if (index < 0 || index >= m) {
	      throw new IndexOutOfBoundsException(j(index));
	    }
	  }

	  public String j(int index) {
	    // 35 is only the initial capacity; longer messages still build correctly.
	    return new StringBuilder(35).append("Index:").append(index).append(", Size:").append(m)
	        .toString();
	  }

	  public static ty5 h() {
	    return n;
	  }
	}
