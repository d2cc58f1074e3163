/*
 * Both helpers unwrap the type and test it as a ValueFilter. Any other type gives null or false.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.KotlinType

fun KotlinType.getSimpleTypeOrNull(): ValueFilter? {
    val typeCasted = unwrap() as? ValueFilter
    return typeCasted?.takeIf { it.isEnabled }
}

fun KotlinType.isSimpleTypeFlagged(): Boolean {
    return (unwrap() as? ValueFilter ?: return false).isEnabled
}
