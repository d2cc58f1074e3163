/*
 * Finds the value at which a stepped int progression really ends, so that iteration can stop on
 * the last reachable value instead of on the bound.
 */
package unnamed

/**
 * Works out the last element a progression reaches within its bounds.
 */
object ProgressionUtil {

    private fun mod(a: Int, b: Int): Int {
        val mod = a % b
        // Turns Kotlin's remainder, which takes the dividend's sign, into a value in 0 until b;
        // mod(-1, 3) gives 2.
        return if (mod >= 0) mod else mod + b
    }

    // (a - b) mod c
    private fun differenceModulo(a: Int, b: Int, c: Int): Int = mod(mod(a, c) - mod(b, c), c)

    /**
     * The last element of the progression from [start] towards [end] by [step] that does not pass [end].
     */
    fun lastInRange(start: Int, end: Int, step: Int): Int = when {
        // With start 1, end 10 and step 3, (10 - 1) mod 3 is 0, so 10 is the last element (1, 4,
        // 7, 10). With end 9 the difference mod 3 is 2, giving 7.
        step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step)
        // The mirror case for descending steps: with start 10, end 1 and step -4, (10 - 1) mod 4
        // is 1, so the last element is 2 (10, 6, 2).
        step < 0 -> if (start <= end) end else end + differenceModulo(start, end, -step)
        else -> throw IllegalArgumentException("Step is zero.")
    }
}
