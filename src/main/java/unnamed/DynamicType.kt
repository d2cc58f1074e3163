/*
 * Models the dynamic type as a simple type built from the builtins' nothing type and nullable any
 * type. Nullability and refinement requests return the same instance, a change of annotations
 * builds a new one, and rendering always yields the word dynamic.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns as ReturnTypeRef
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations as AnnotationSet
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions as RendererOptions
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner as TypeSubstitution
import kotlin.reflect.jvm.internal.impl.types.model.DynamicTypeMarker as TypePosition

class DynamicType(builtIns: ReturnTypeRef, override val annotations: AnnotationSet) : DelegatingSimpleType(builtIns.nothingType, builtIns.nullableAnyType), TypePosition {


    /**
     * Ignores the requested flag, so asking for a nullable copy gives back this same object.
     */
    override fun withNullability(newNullability: Boolean): DynamicType {
        return this
    }

    override fun refine(kotlinTypeRefiner: TypeSubstitution) = this

    override fun getDelegateType() = delegate

    /**
     * Stays false whatever was requested through withNullability.
     */
    override val isMarkedNullable get() = false

    /**
     * Takes builtIns from the delegate, so the new instance has the same bounds and only the
     * annotations differ.
     */
    override fun withAnnotations(newAnnotations: AnnotationSet) =
        DynamicType(getDelegateType().builtIns, newAnnotations)

    override fun refineForKotlin(kotlinTypeRefiner: TypeSubstitution) = refine(kotlinTypeRefiner)

    override fun render(renderer: DescriptorRenderer, options: RendererOptions) = "dynamic"

}
