/*
 * Implements Job by delegating to a CompletableJob created as a child of the parent context's job,
 * so cancelling the parent cancels it. cancelCoroutine completes that job exceptionally with the
 * given cause, or with a new JobCancellationException when the cause is null.
 */
package unnamed

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

/**
 * The job of a coroutine, a child of the job in its parent context: cancelling it with a cause cancels
 * or fails the job with that cause. The job is active from the start.
 */
abstract class BaseCoroutine<in T> private constructor(private val job: CompletableJob) : Job by job {

    /**
     * When the parent context holds no job, the new job has no parent and stands alone.
     */
    constructor(parentContext: CoroutineContext, @Suppress("UNUSED_PARAMETER") active: Boolean) : this(Job(parentContext[Job]))

    /**
     * Cancels this coroutine with [cause]; true when the cause was taken.
     */
    open fun cancelInternal(cause: Throwable?): Boolean = cancelCoroutine(cause)

    /**
     * Cancels the job: with no cause or a [CancellationException] it is cancelled, with another cause it fails.
     */
    fun cancelCoroutine(cause: Throwable?): Boolean =
        job.completeExceptionally(cause ?: JobCancellationException("Job was cancelled", null, this))

    /**
     * Returns the throwable itself when it is already a CancellationException; otherwise it wraps
     * the throwable as the cause of a new one.
     */
    protected fun Throwable.toCancellationException(): CancellationException =
        this as? CancellationException ?: JobCancellationException("Job was cancelled", this, this@BaseCoroutine)
}
