package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor

/**
 * The constructor of the type captured from [projection] (for [typeParameter]), whose supertypes
 * [supertypesComputation] works out on first use; the parts not given are left out.
 */
fun NewCapturedTypeConstructor(
    projection: TypeProjection,
    supertypesComputation: (() -> List<UnwrappedType>)? = null,
    original: NewCapturedTypeConstructor? = null,
    typeParameter: TypeParameterDescriptor? = null
): NewCapturedTypeConstructor = NewCapturedTypeConstructor(projection, supertypesComputation, original, typeParameter)
