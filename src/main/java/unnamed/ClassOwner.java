package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;

/**
 * A class declaration, the owner of its members.
 */
public interface ClassOwner extends Body {

    /** Class, interface, enum, annotation or object. */
    ClassKind getKind();

    /** Whether it is an inner class (holds its outer instance). */
    boolean isInner();
}
