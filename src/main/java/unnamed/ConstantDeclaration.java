/*
 * Declares a typed item that may carry a nullable compile-time constant value, plus const, local
 * and read-only flags.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue;

import org.jetbrains.annotations.Nullable;

public interface ConstantDeclaration extends TypedItem2 {
    @Nullable
    ConstantValue<?> getCompileTimeValue();

    boolean isConst();

    boolean isLocal();

    boolean isReadOnly();
}
