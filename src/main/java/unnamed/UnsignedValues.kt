package unnamed

/*
 * Unsigned values made from the bits of a signed one, as the unsigned types' own constructors do.
 */

/** The [UInt] holding the bits of [data]. */
fun UIntValue(data: Int): UInt = data.toUInt()

/** The [ULong] holding the bits of [data]. */
fun ULongValue(data: Long): ULong = data.toULong()
