/*
 * Two static checks on Body declarations, in a class that cannot be instantiated.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;

/**
 * Helpers on the declarations of the program model, for ordering them ({@link DescriptorComparator}).
 */
public final class DescriptorUtils {

    private DescriptorUtils() {
    }

    /** Whether the declaration is an enum entry (ordered before every other kind of member). */
    public static boolean isSpecialRoot(Body body) {
        // A declaration that is not a ClassOwner is never taken as an enum entry, and getKind is
        // called only after the type check passes.
        return body instanceof ClassOwner && ((ClassOwner) body).getKind() == ClassKind.ENUM_ENTRY;
    }

    /** The declaration whose name orders the given one last of all: the declaration itself. */
    public static Body getNamed(Body body) {
        return body;
    }
}
