/*
 * Aliases only: each name means exactly its target type, which is Unit, a function type or a flow
 * collector of nullable values.
 */
package unnamed

/*
 * Kotlin's own types under the names this package's Kotlin files give them.
 */
typealias KotlinUnit = Unit

typealias Callback2<R> = () -> R

typealias DescriptorFilter<P, R> = (P) -> R

typealias ValueCollector = kotlinx.coroutines.flow.FlowCollector<Any?>
