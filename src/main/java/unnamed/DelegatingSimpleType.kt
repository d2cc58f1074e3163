/*
 * Holds two bounding types and, through delegate, gives the upper one as the type to use where a
 * single type is needed. Subclasses supply the annotations and nullability, copies with changed
 * nullability or annotations, refinement, and rendering.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner

/**
 * A type that may be taken as any type from [lowerBound] to [upperBound]; where one type is needed it
 * stands for [delegate].
 */
abstract class DelegatingSimpleType(val lowerBound: SimpleType, val upperBound: SimpleType) {

    /** The type this one is taken as where a single type is needed: its upper bound. */
    protected val delegate: SimpleType
        get() = upperBound

    abstract val annotations: Annotations

    abstract val isMarkedNullable: Boolean

    /**
     * This is public and separate from the protected delegate property, so what a subclass returns
     * here need not be upperBound.
     */
    abstract fun getDelegateType(): SimpleType

    abstract fun withNullability(newNullability: Boolean): DelegatingSimpleType

    abstract fun withAnnotations(newAnnotations: Annotations): DelegatingSimpleType

    abstract fun refine(kotlinTypeRefiner: KotlinTypeRefiner): DelegatingSimpleType

    abstract fun refineForKotlin(kotlinTypeRefiner: KotlinTypeRefiner): DelegatingSimpleType

    abstract fun render(renderer: DescriptorRenderer, options: DescriptorRendererOptions): String
}
