/*
 * Adds sum() to sequences of each unsigned type. UByte, UShort and UInt elements are summed as
 * UInt, and ULong elements as ULong. `@JvmName` gives each overload a distinct JVM name, because
 * all of them erase to the same Sequence receiver. Sums wrap on overflow, and an empty sequence
 * returns 0.
 */
package unnamed

import kotlin.jvm.JvmName
import kotlin.sequences.Sequence as UnsignedSequence
import kotlin.UByte as UByteValue
import kotlin.UInt as UIntValue
import kotlin.ULong as ULongValue
import kotlin.UShort as UShortValue

@JvmName("sumOfUByte")
@kotlin.SinceKotlin("1.5")
fun UnsignedSequence<UByteValue>.sum(): UIntValue {
    var sum: UIntValue = UIntValue(0)
    for (element in this) {
        // toUInt zero-extends, so a UByte of 255 adds 255.
        sum += element.toUInt()
    }
    return sum
}

@kotlin.SinceKotlin("1.5")
@JvmName("sumOfUShort")
fun UnsignedSequence<UShortValue>.sum(): UIntValue {
    var sum: UIntValue = UIntValue(0)
    for (element in this) {
        sum += element.toUInt()
    }
    return sum
}

@kotlin.SinceKotlin("1.5")
@JvmName("sumOfUInt")
fun UnsignedSequence<UIntValue>.sum(): UIntValue {
    var sum: UIntValue = UIntValue(0)
    for (element in this) {
        sum += element
    }
    return sum
}

@kotlin.SinceKotlin("1.5")
@JvmName("sumOfULong")
fun UnsignedSequence<ULongValue>.sum(): ULongValue {
    var sum: ULongValue = ULongValue(0L)
    for (element in this) {
        sum += element
    }
    return sum
}
