/*
 * Exposes a given coroutine context as a scope, so launched coroutines inherit it.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope as CoroutineContextOwner

/**
 * 持有指定协程上下文的作用域
 */
class ContextScope(context: CoroutineContext) : CoroutineContextOwner {
    override val coroutineContext: CoroutineContext = context
}
