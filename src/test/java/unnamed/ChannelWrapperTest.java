/*
 * Builds one unlimited channel and a ChannelWrapper around it for each test. It then checks that
 * cancelling the wrapper closes the channel for both sending and receiving and marks the wrapper
 * cancelled, with either a default or a given cancellation exception.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

/** Cancelling a channel's coroutine closes the channel it wraps with the cause, and then cancels the coroutine's job. */
public class ChannelWrapperTest {

    /**
     * JUnit makes a new instance for each test, so every test starts with its own open channel.
     * Unlimited capacity means a send never has to wait for space.
     */
    private final Channel<String> channel = ChannelKt.Channel(Channel.UNLIMITED, BufferOverflow.SUSPEND, null);
    private final ChannelWrapper<String> wrapper = new ChannelWrapper<>(EmptyCoroutineContext.INSTANCE, channel, true);

    @Test
    public void aPlainCancelClosesTheChannelAndCancelsTheJob() {
        assertFalse(channel.isClosedForReceive());
        assertTrue(wrapper.isActive());

        wrapper.cancel();
        assertTrue(channel.isClosedForSend());
        assertTrue(channel.isClosedForReceive());
        assertTrue(wrapper.isCancelled());
        // With no cause given, the exception carries a default message that names the wrapper
        // class.
        assertEquals("ChannelWrapper was cancelled", wrapper.getCancellationException().getMessage());
    }

    @Test
    public void theGivenCauseIsKept() {
        CancellationException cause = new CancellationException("screen closed");
        wrapper.cancel(cause);
        assertTrue(channel.isClosedForReceive());
        assertSame(cause, wrapper.getCancellationException());
    }
}
