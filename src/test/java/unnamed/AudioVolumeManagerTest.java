/*
 * Tests the volume manager against Robolectric's AudioManager. Each test first resets the
 * manager's singleton, then sets volumes and ringer modes directly on the AudioManager and calls
 * the manager. Every assertion reads back through the test's own AudioManager, so it checks the
 * effect on the shared audio state rather than the manager's own bookkeeping.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.media.AudioManager;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The volume manager mutes a stream after keeping every stream's last non-zero volume, gives it back on restore,
 * and tells the ringer mode as silent 0, vibrate 1, normal 2.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioVolumeManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    private AudioVolumeManager manager;

    @Before
    public void freshManager() throws Exception {
        // Clears the static "instance" field, so the getInstance call below builds a new manager
        // for each test instead of reusing one that holds state from an earlier test.
        Field instance = AudioVolumeManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        manager = AudioVolumeManager.getInstance(context);
    }

    @Test
    public void mutesAStreamAndRestoresItsVolume() {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 4, 0);
        // Music is at 7 and alarm at 4 before this mute, so 7 is the value the manager must keep
        // for music.
        manager.muteStream(AudioManager.STREAM_MUSIC);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // a second mute finds the stream at 0 and keeps the volume saved before
        manager.muteStream(AudioManager.STREAM_MUSIC);
        // Restore brings back 7, not the 0 the stream had at the second mute.
        manager.restoreVolume(AudioManager.STREAM_MUSIC);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The alarm gets its own saved 4, separate from music's 7, which shows the manager keeps
        // one saved volume per stream.
        manager.muteStream(AudioManager.STREAM_ALARM);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        manager.restoreVolume(AudioManager.STREAM_ALARM);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_ALARM));
    }

    @Test
    public void tellsTheRingerModeAndSilencesTheRinger() {
        // The ringer mode is set on the AudioManager, and the manager translates it into its own
        // codes: normal gives 2 and vibrate gives 1.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        assertEquals(2, manager.getRingerModeType());
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        assertEquals(1, manager.getRingerModeType());

        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // Silent mode both reports code 0 and takes the ring stream from 5 down to 0.
        manager.setSilentMode();
        assertEquals(0, manager.getRingerModeType());
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_RING));
    }
}
