package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt

/** The built-in types of the module this type comes from. */
val KotlinType.builtIns: KotlinBuiltIns
    get() = TypeUtilsKt.getBuiltIns(this)
