package unnamed;

import com.google.common.base.Preconditions;

import com.google.common.annotations.GwtCompatible;

import java.util.Collection;
import java.util.Set;

/**
 * A set which forwards all its method calls to another set.
 */
@GwtCompatible
public abstract class ForwardingSet<E> extends ForwardingCollection<E>
    implements Set<E> {

  @Override
  public abstract Set<E> delegate();

  @Override public boolean equals(Object object) {
    return object == this || delegate().equals(object);
  }

  @Override public int hashCode() {
    return delegate().hashCode();
  }

  /**
   * Set equality computed from the elements of this set.
   */
  public boolean standardEquals(Object object) {
    return SetEquality.equalsImpl(this, object);
  }

  /**
   * Set hash code computed from the elements of this set.
   */
  public int standardHashCode() {
    return SetEquality.hashCodeImpl(this);
  }

  /**
   * Removes all elements contained in the given collection.
   */
  @Override
  public boolean standardRemoveAll(Collection<?> collection) {
    return SetEquality.removeAllImpl(this, Preconditions.checkNotNull(collection));
  }
}
