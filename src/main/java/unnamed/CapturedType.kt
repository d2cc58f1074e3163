/*
 * Models a captured type for a Kotlin type checker: it carries its capture status, a captured-type
 * constructor and an optional lower bound. Each modifying operation returns a new instance and
 * leaves the receiver unchanged.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus
import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeMarker

/**
 * Annotations, nullability and raw status default to empty, not-null and false, so only the
 * status, constructor and lower type must be given.
 */
class CapturedType(
    val captureStatus: CaptureStatus,
    override val constructor: NewCapturedTypeConstructor,
    val lowerType: UnwrappedType?,
    override val annotations: Annotations = Annotations.EMPTY,
    override val isMarkedNullable: Boolean = false,
    val isRaw: Boolean = false
) : SimpleType(), CapturedTypeMarker {

    /**
     * Builds the constructor from a projection and its type parameter and uses default annotations
     * and nullability.
     */
    constructor(
        captureStatus: CaptureStatus,
        lowerType: UnwrappedType?,
        projection: TypeProjection,
        typeParameter: TypeParameterDescriptor
    ) : this(captureStatus, NewCapturedTypeConstructor(projection, typeParameter = typeParameter), lowerType)

    // Captured types have no members of their own; a fresh error scope is returned on each access.
    override val memberScope: MemberScope
        get() = ErrorUtils.createErrorScope("No member resolution should be done on captured type!", true)

    /**
     * Always empty, because the captured type stands for one projection and has no type arguments
     * of its own.
     */
    override val arguments: List<TypeProjection>
        get() = emptyList()

    /**
     * Keeps the status, constructor, lower type and nullability and swaps only the annotations.
     */
    override fun replaceAnnotations(newAnnotations: Annotations): CapturedType = CapturedType(
        captureStatus,
        constructor,
        lowerType,
        newAnnotations,
        isMarkedNullable
    )

    override fun makeNullableAsSpecified(newNullability: Boolean): CapturedType = CapturedType(
        captureStatus,
        constructor,
        lowerType,
        annotations,
        newNullability
    )

    /**
     * Refines the constructor and any lower bound with the same refiner; a null lower type stays
     * null.
     */
    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): CapturedType {
        val refinedConstructor = constructor.refine(kotlinTypeRefiner)
        val refinedLowerType = lowerType?.let { kotlinTypeRefiner.refineType(it).unwrap() }
        return CapturedType(captureStatus, refinedConstructor, refinedLowerType, annotations, isMarkedNullable)
    }
}
