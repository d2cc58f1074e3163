package unnamed

fun KotlinType.getSimpleTypeOrNull(): ValueFilter? {
    val typeCasted = unwrap() as? ValueFilter
    return typeCasted?.takeIf { it.isEnabled }
}

fun KotlinType.isSimpleTypeFlagged(): Boolean =
    (unwrap() as? ValueFilter ?: return false).isEnabled
