/*
 * Casts a DescriptorFilter taking `Continuation<in R>` to one typed for exactly `Continuation<in
 * R>`; the unchecked cast is erased, so nothing is checked at runtime.
 */
package unnamed

import kotlin.coroutines.Continuation

@Suppress("UNCHECKED_CAST")
@SinceKotlin("1.2")
private inline fun <R> castSuspendFunction(
    noinline block: DescriptorFilter<in Continuation<in R>, Any?>
): DescriptorFilter<Continuation<in R>, Any?> = block as DescriptorFilter<Continuation<in R>, Any?>
