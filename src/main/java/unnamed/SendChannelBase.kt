/*
 * Adds a default sendElement to any SendChannel: it suspends in send until the channel accepts the
 * element, then yields the thread to other coroutines.
 */
package unnamed

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.yield

/**
 * A channel that sends fairly: after each element the sender lets the other coroutines run.
 */
interface SendChannelBase<E> : SendChannel<E> {

    suspend fun sendElement(element: E) {
        send(element)
        yield()
    }
}
