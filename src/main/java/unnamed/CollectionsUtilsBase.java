/*
 * Empty abstract generic class marked GWT-compatible; its private constructor blocks instances and
 * outside subclasses.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

@GwtCompatible(emulated = true)
public abstract class CollectionsUtilsBase<E> {
  private CollectionsUtilsBase() {} // prevent subclasses elsewhere
}
