/*
 * Builds an error message naming the Kotlin class of an unhandled object, followed by the object's
 * string form; a null argument throws a NullPointerException.
 */
package unnamed;

import kotlin.jvm.internal.Reflection;

public final class TypeCheckerUtilsKt {
    public static final String typeCheckerError(Object obj) {
        return buildErrorMessage(obj);
    }

    private static final String buildErrorMessage(Object obj) {
        return "ClassicTypeCheckerContext couldn't handle " + Reflection.getOrCreateKotlinClass(obj.getClass()) + " " + obj;
    }
}
