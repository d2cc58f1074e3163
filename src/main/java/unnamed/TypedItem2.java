/*
 * Callable descriptor that narrows getBody to DoItemImpl and exposes a non-null KotlinType.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import org.jetbrains.annotations.NotNull;

/**
 * 有类型的可被调用的结构描述
 */
public interface TypedItem2 extends CallableDescriptor {

    @Override
    @NotNull
    DoItemImpl getBody();

    @NotNull
    KotlinType getType();
}
