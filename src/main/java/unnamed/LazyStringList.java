package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

/**
 * An implementation of {@link ByteStringList} that is backed by an {@link ArrayList} each element of
 * which is either a {@link String}, a {@link ByteString} or a {@code byte[]}. Elements are
 * converted on access, and the converted value is cached in place when that is safe.
 */
public class LazyStringList extends AbstractList<String> implements RandomAccess, ByteStringList {

  public static final ByteStringList EMPTY =
      new LazyStringList().getUnmodifiableView();

  private final List<Object> values;

  /** Constructs a new mutable {@code LazyStringList} instance. */
  public LazyStringList() {
    this.values = new ArrayList<Object>();
  }

  /** @see ArrayList#ArrayList(Collection) */
  public LazyStringList(ByteStringList from) {
    this.values = new ArrayList<Object>(from.size());
    addAll(from);
  }

  @Override
  public String get(int index) {
    Object o = values.get(index);
    if (o instanceof String) {
      return (String) o;
    } else if (o instanceof ByteString) {
      ByteString bs = (ByteString) o;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        values.set(index, s);
      }
      return s;
    } else {
      byte[] bytes = (byte[]) o;
      String s = ByteArrayUtils.toStringUtf8(bytes);
      if (ByteArrayUtils.isValidUtf8(bytes)) {
        values.set(index, s);
      }
      return s;
    }
  }

  @Override
  public int size() {
    return values.size();
  }

  @Override
  public String set(int index, String s) {
    return toStringValue(values.set(index, s));
  }

  @Override
  public void add(int index, String element) {
    values.add(index, element);
    modCount++;
  }

  @Override
  public String remove(int index) {
    Object o = values.remove(index);
    modCount++;
    return toStringValue(o);
  }

  @Override
  public boolean addAll(Collection<? extends String> c) {
    return addAll(size(), c);
  }

  @Override
  public boolean addAll(int index, Collection<? extends String> c) {
    // When copying from another ByteStringList, directly copy the underlying elements rather
    // than forcing each element to be decoded to a String, and reuse the element from the other
    // list in this list as well.
    Collection<?> collection = c instanceof ByteStringList
        ? ((ByteStringList) c).asUnmodifiableList()
        : c;
    boolean ret = values.addAll(index, collection);
    modCount++;
    return ret;
  }

  @Override
  public void clear() {
    values.clear();
    modCount++;
  }

  @Override
  public void addByteString(ByteString element) {
    values.add(element);
    modCount++;
  }

  @Override
  public ByteString getByteString(int index) {
    Object o = values.get(index);
    ByteString b = toByteString(o);
    if (b != o) {
      // Cache the converted value.
      values.set(index, b);
    }
    return b;
  }

  @Override
  public List<?> asUnmodifiableList() {
    return Collections.unmodifiableList(values);
  }

  @Override
  public ByteStringList getUnmodifiableView() {
    return new UnmodifiableByteStringList(this);
  }

  /**
   * Converts a {@link ByteString}, {@link String} or {@code byte[]} element to a {@link ByteString}.
   */
  private static ByteString toByteString(Object o) {
    if (o instanceof ByteString) {
      return (ByteString) o;
    } else if (o instanceof String) {
      return ByteString.copyFromUtf8((String) o);
    } else {
      return ByteString.copyFrom((byte[]) o);
    }
  }

  /**
   * Converts a {@link String}, {@link ByteString} or {@code byte[]} element to a {@link String}.
   */
  private static String toStringValue(Object o) {
    if (o instanceof String) {
      return (String) o;
    } else if (o instanceof ByteString) {
      return ((ByteString) o).toStringUtf8();
    } else {
      return ByteArrayUtils.toStringUtf8((byte[]) o);
    }
  }
}
