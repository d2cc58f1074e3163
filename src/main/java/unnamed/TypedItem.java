/*
 * Contract for any item that exposes a non-null KotlinType through getType.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import org.jetbrains.annotations.NotNull;

public interface TypedItem {
    @NotNull
    KotlinType getType();
}
