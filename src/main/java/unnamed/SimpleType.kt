/*
 * Abstract model of a non-flexible Kotlin type, built on the compiler's reflection-internal
 * TypeConstructor, TypeProjection and MemberScope types. Every member is abstract, so subclasses
 * supply both the data and how each altered copy is built. refine takes a KotlinTypeRefiner to
 * produce the refined form.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner

/**
 * A type that is not flexible: its constructor, arguments, nullability, annotations and member scope,
 * and copies of it with other annotations or nullability.
 */
abstract class SimpleType {

    abstract val constructor: TypeConstructor

    abstract val arguments: List<TypeProjection>

    abstract val isMarkedNullable: Boolean

    abstract val memberScope: MemberScope

    abstract val annotations: Annotations

    abstract fun replaceAnnotations(newAnnotations: Annotations): SimpleType

    abstract fun makeNullableAsSpecified(newNullability: Boolean): SimpleType

    abstract fun refine(kotlinTypeRefiner: KotlinTypeRefiner): SimpleType
}
