/*
 * Its only constructor is private, so only code nested inside this class could subclass it.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

/**
 * 不让继承该类
 */
@GwtCompatible(emulated = true)
public abstract class SealedCollectionBase<E> {
    private SealedCollectionBase() {
    }
}
