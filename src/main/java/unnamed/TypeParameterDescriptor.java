/*
 * Type-parameter view of a Body that adds only its upper bounds, a non-null list of Kotlin types.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * A type parameter of a class or function, with the upper bounds its arguments must meet.
 */
public interface TypeParameterDescriptor extends Body {

    @NotNull
    List<KotlinType> getUpperBounds();
}
