/*
 * Each test starts from a new cache and from Robolectric's shadow player, which needs each address
 * registered with its media info or its exception before it can be opened. Time is driven by
 * idling the main looper, so the release delay passes without real waiting.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/**
 * A sound to play is prepared in a player that the cache keeps under its address until it is taken, or for five
 * minutes, after which it is released; a sound that cannot be opened is not kept.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerCacheTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private static final String SOUND = "file:///sounds/coin.mp3";

    @Before
    public void freshCache() throws Exception {
        // The cache is a single static instance; clearing it keeps one test's players out of the
        // next.
        Field instance = MediaPlayerCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // A sound 1000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(SOUND)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void aPreparedPlayerIsKeptUntilTaken() {
        MediaPlayerCache cache = MediaPlayerCache.getInstance(context);
        assertFalse(cache.hasPlayer(SOUND));
        cache.play(context, SOUND);
        assertTrue(cache.hasPlayer(SOUND));

        MediaPlayer player = cache.takePlayer(SOUND);
        assertNotNull(player);
        assertTrue(player instanceof CallbackMediaPlayer);
        assertFalse(cache.hasPlayer(SOUND));
        // Taking removes the player, so a second take gets null.
        assertNull(cache.takePlayer(SOUND));
        assertSame(cache, MediaPlayerCache.getInstance(context));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anUntakenPlayerIsReleasedAfterFiveMinutes() throws Exception {
        MediaPlayerCache cache = MediaPlayerCache.getInstance(context);
        cache.play(context, SOUND);
        // The player is read from the private map before it is released, so its state can be
        // checked afterwards.
        Field players = MediaPlayerCache.class.getDeclaredField("players");
        players.setAccessible(true);
        MediaPlayer player = ((Map<String, MediaPlayer>) players.get(cache)).get(SOUND);
        // One second short of the delay the player is still kept; the last second releases it,
        // leaving the shadow in END.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(MediaPlayerCache.RELEASE_DELAY_MS - 1000));
        assertTrue(cache.hasPlayer(SOUND));
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(1000));
        assertFalse(cache.hasPlayer(SOUND));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void aSoundThatCannotBeOpenedIsNotKept() {
        String broken = "file:///sounds/broken.mp3";
        // Opening this address throws an IOException, and the failed player is not kept.
        ShadowMediaPlayer.addException(DataSource.toDataSource(context, Uri.parse(broken)), new IOException("unreadable"));
        MediaPlayerCache cache = MediaPlayerCache.getInstance(context);
        cache.play(context, broken);
        assertFalse(cache.hasPlayer(broken));
    }
}
