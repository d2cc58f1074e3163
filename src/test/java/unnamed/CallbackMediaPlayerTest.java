/*
 * Checks that CallbackMediaPlayer keeps the platform events that arrive before their listener is
 * set and replays them when it is set. The player registers one ListenerProxy with the platform;
 * the test gets it from the shadow's prepared listener and calls it directly to fake events. For
 * buffering only the latest percent is kept, each waiting event is handed over once, and after
 * release events are not passed on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The player keeps the events that come before their listener is set and hands them over once it is. */
@RunWith(RobolectricTestRunner.class)
public class CallbackMediaPlayerTest {

    private final CallbackMediaPlayer player = new CallbackMediaPlayer();
    private final List<String> heard = new ArrayList<>();

    /** The player's own listener of every event, as the platform calls it. */
    private CallbackMediaPlayer.ListenerProxy platform() {
        // The shadow holds what the player registered with the platform as its prepared listener,
        // and the cast expects that to be the ListenerProxy.
        return (CallbackMediaPlayer.ListenerProxy) shadowOf(player).getOnPreparedListener();
    }

    private void listenToAll() {
        player.setOnPreparedListener(mp -> heard.add("prepared"));
        player.setOnBufferingUpdateListener((mp, percent) -> heard.add("buffered " + percent));
        player.setOnErrorListener((mp, what, extra) -> heard.add("error " + what + "/" + extra));
        player.setOnVideoSizeChangedListener((mp, w, h) -> heard.add("size " + w + "x" + h));
        player.setOnCompletionListener(mp -> heard.add("completed"));
    }

    @Test
    public void eventsBeforeTheListenersAreHandedOverOnceEach() {
        CallbackMediaPlayer.ListenerProxy platform = platform();
        platform.onPrepared(player);
        platform.onBufferingUpdate(player, 20);
        platform.onBufferingUpdate(player, 40);
        platform.onError(player, 1, -5);
        platform.onVideoSizeChanged(player, 640, 360);
        platform.onCompletion(player);

        listenToAll();
        // Only the last buffering percent, 40, is replayed; the earlier 20 was replaced.
        assertEquals(List.of("prepared", "buffered 40", "error 1/-5", "size 640x360", "completed"), heard);

        heard.clear();
        listenToAll();
        // Setting the listeners again replays nothing, so each waiting event is dropped once
        // handed over.
        assertTrue(heard.isEmpty());
    }

    @Test
    public void clearingAListenerKeepsItsWaitingEventForTheNextOne() {
        platform().onCompletion(player);
        platform().onError(player, 1, 0);
        // Setting a null listener hands nothing over: both events keep waiting and reach the
        // listeners set next.
        player.setOnCompletionListener(null);
        player.setOnErrorListener(null);

        listenToAll();
        assertEquals(List.of("error 1/0", "completed"), heard);
    }

    @Test
    public void laterEventsGoStraightToTheListenersUntilRelease() {
        listenToAll();
        // Swaps in an error listener that returns true, so the platform call below can check that
        // the listener's result is passed back.
        player.setOnErrorListener((mp, what, extra) -> heard.add("error " + what) | true);
        shadowOf(player).invokePreparedListener();
        shadowOf(player).invokeCompletionListener();
        assertTrue(platform().onError(player, 100, 0));
        assertEquals(List.of("prepared", "completed", "error 100"), heard);

        heard.clear();
        // After release, platform events no longer reach the listeners.
        player.release();
        platform().onPrepared(player);
        assertTrue(heard.isEmpty());
    }
}
