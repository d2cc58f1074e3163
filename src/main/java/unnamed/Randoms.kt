package unnamed

import kotlin.random.Random

/** A number of [range] drawn by [random]. */
fun randomIn(range: IntRange, random: Random): Int = range.random(random)
