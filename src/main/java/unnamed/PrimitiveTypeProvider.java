/*
 * Extends MemberHolder with a getter for a PrimitiveType that may be null.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

import org.jetbrains.annotations.Nullable;

public interface PrimitiveTypeProvider extends MemberHolder {

    @Nullable
    PrimitiveType getType();
}
