/*
 * A cancellation exception tied to its job. The cause is attached through initCause only when one
 * is given.
 */
package unnamed

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job

/**
 * The exception a [job] is cancelled with, with the [cause] of the cancellation if there is one.
 */
class JobCancellationException(message: String, cause: Throwable?, @JvmField val job: Job) : CancellationException(message) {

    init {
        if (cause != null) initCause(cause)
    }
}
