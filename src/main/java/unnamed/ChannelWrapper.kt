/*
 * Presents a coroutine job and a message channel as one object: ordinary channel calls go to
 * delegate, while the coroutine side comes from BaseCoroutine. Every cancel overload ends in
 * cancelInternal, which stops the channel before the job.
 */
package unnamed

import java.util.concurrent.CancellationException

import kotlin.DeprecationLevel
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.channels.Channel as MessageChannel

/**
 * [MessageChannel]的包装类
 */
open class ChannelWrapper<E>(
    parentContext: CoroutineContext,
    val delegate: MessageChannel<E>,
    active: Boolean
) : BaseCoroutine<KotlinUnit>(parentContext, active), MessageChannel<E> by delegate {
    public val channel: MessageChannel<E>
        get() = this

    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    public final override fun cancel(cause: Throwable?): Boolean = cancelInternal(cause)

    public final override fun cancel(cause: CancellationException?) {
        cancelInternal(cause)
    }

    override fun cancel() {
        cancelInternal(null)
    }

    /**
     * Uses the given cause as a CancellationException or creates one naming this class, then
     * always returns true.
     */
    override fun cancelInternal(cause: Throwable?): Boolean {
        val exception = cause?.toCancellationException()
            ?: JobCancellationException(classNameOf(this) + " was cancelled", null, this)
        // cancel the channel first
        delegate.cancel(exception)
        // then cancel the job
        cancelCoroutine(exception)
        return true
    }

    /**
     * Throws ClassCastException unless delegate is a SendChannelBase.
     */
    public suspend fun sendImpl(element: E) = (delegate as SendChannelBase<E>).sendElement(element)

}
