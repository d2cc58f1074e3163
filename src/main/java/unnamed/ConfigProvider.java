/*
 * Declares two getters that return non-null Kotlin type-model objects: a SimpleType and a
 * KotlinType.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.SimpleType;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import org.jetbrains.annotations.NotNull;

public interface ConfigProvider {
    @NotNull
    SimpleType getRepository();

    @NotNull
    KotlinType getSettings();
}
