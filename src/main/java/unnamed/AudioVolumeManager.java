/*
 * Mutes and restores Android audio streams through one shared AudioManager, and remembers the last
 * non-zero level of the system, ring, music and alarm streams. muteStream takes a snapshot of all
 * four levels before zeroing the requested stream, and restoreVolume writes a stream's saved level
 * back, so a restore only has a level to return to after a mute has recorded one. setSilentMode,
 * adjustVolume and the query methods act on the AudioManager directly and leave the saved levels
 * alone. Saving, restoring and ringer lookups log through ErrorReporter, and errors in muteStream
 * and getRingerModeType are reported rather than thrown.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * 主要进行静音处理，恢复声音功能
 */

public class AudioVolumeManager {
    /**
     * Created lazily in getInstance; every caller after the first shares this instance and its
     * saved levels, whatever context it passes.
     */
    private static AudioVolumeManager instance;
    public static final int SYSTEM_STREAM = AudioManager.STREAM_SYSTEM;
    // 通话
    public static final int CALL_STREAM = AudioManager.STREAM_RING;
    // 音乐
    public static final int MUSIC_STREAM = AudioManager.STREAM_MUSIC;
    // 闹钟
    public static final int ALARM_STREAM = AudioManager.STREAM_ALARM;
    private AudioManager audioManager;
    /**
     * 保存当前的系统音量
     */
    private int savedSystemVolume;
    /**
     * 保存当前的铃声音量
     */
    private int savedCallVolume;
    /**
     * 保存当前的多媒体音量
     */
    private int savedMusicVolume;
    /**
     * Saved alarm level; like the other saved fields it stays 0 until a positive level has been
     * seen.
     */
    private int savedAlarmVolume;
    private Context context;

    private AudioVolumeManager(Context context) {
        // Keeping the application context avoids the static instance holding on to a caller's
        // Activity.
        this.context = context.getApplicationContext();
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static AudioVolumeManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioVolumeManager(context);
        }
        return instance;
    }

    /**
     * 保存当前的音量
     */
    private void saveCurrentVolumes() {
        int currentSystemVolume = audioManager.getStreamVolume(SYSTEM_STREAM);
        // Only positive levels replace a saved value, so muting twice keeps the level from before
        // the mute: music at 7 is saved as 7 and zeroed, and a second mute reads 0 and leaves 7 in
        // place.
        if (currentSystemVolume > 0) {
            savedSystemVolume = currentSystemVolume;
        }

        int currentCallVolume = audioManager.getStreamVolume(CALL_STREAM);
        if (currentCallVolume > 0) {
            savedCallVolume = currentCallVolume;
        }

        int currentMusicVolume = audioManager.getStreamVolume(MUSIC_STREAM);
        if (currentMusicVolume > 0) {
            savedMusicVolume = currentMusicVolume;
        }

        int currentAlarmVolume = audioManager.getStreamVolume(ALARM_STREAM);
        if (currentAlarmVolume > 0) {
            savedAlarmVolume = currentAlarmVolume;
        }
        ErrorReporter.getInstance().log("System Ring：" + currentSystemVolume + " Call Ring：" + currentCallVolume + " Media Ring：" + currentMusicVolume + "Alarm Ring："+currentAlarmVolume);
    }

    /**
     * 获取上一次更改的音量
     *
     * @param streamType 类型
     */
    private int getSavedVolume(int streamType) {
        // Stays 0 for a stream type other than the four constants, and for a stream never seen at
        // a positive level.
        int savedVolume = 0;

        if (streamType == SYSTEM_STREAM) {
            savedVolume = savedSystemVolume;
        } else if (streamType == MUSIC_STREAM) {
            savedVolume = savedMusicVolume;
        } else if (streamType == CALL_STREAM) {
            savedVolume = savedCallVolume;
        } else if (streamType == ALARM_STREAM) {
            savedVolume = savedAlarmVolume;
        }
        ErrorReporter.getInstance().log("Voice Type:" + streamType + "Last Count:" + savedVolume);

        return savedVolume;
    }


    /**
     * 设置静音模式
     */
    public void setSilentMode() {
        // Zeroes the ring stream, then switches the ringer to silent; no levels are saved here, so
        // a later restoreVolume(CALL_STREAM) uses whatever muteStream last recorded.
        audioManager.setStreamVolume(CALL_STREAM, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    /**
     * 调整音量
     *
     * @param type      音量类型
     * @param direction 音量的增加和减少
     *                  {@link AudioManager#ADJUST_LOWER 降低音量}
     *                  {@link AudioManager#ADJUST_RAISE 增加音量}
     */
    public void adjustVolume(int type, int direction) {
        audioManager.adjustStreamVolume(type, direction, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
    }

    /**
     * 判断是否有音乐
     */
    public boolean isMusicActive() {
        boolean musicActive = audioManager.isMusicActive();
        ErrorReporter.getInstance().log("Music Action:" + musicActive);
        return musicActive;
    }


    /**
     * 获取当前响铃模式
     */
    public int getRingerModeType() {
        try {
            int mode = audioManager.getRingerMode();
            // Silent maps to 0 and vibrate to 1; normal or any other mode, or a thrown error,
            // falls through to 2.
            if (mode == AudioManager.RINGER_MODE_SILENT) {
                return 0;
            } else if (mode == AudioManager.RINGER_MODE_VIBRATE) {
                return 1;
            }
        } catch (Throwable e) {
            ErrorReporter.getInstance().report(e);
        }
        return 2;
    }

    /**
     * 恢复音量
     *
     * @param streamType 类型
     */
    public void restoreVolume(int streamType) {
        int savedVolume = getSavedVolume(streamType);
        // FLAG_REMOVE_SOUND_AND_VIBRATE drops queued feedback sounds and vibration, and no volume
        // UI is shown because FLAG_SHOW_UI is not set.
        audioManager.setStreamVolume(streamType, savedVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
    }

    /**
     * 静音
     *
     * @param streamType 类型
     */
    public void muteStream(int streamType) {
        try {
            // All four streams are saved before the early return, so muting a stream that is
            // already silent still refreshes the saved levels of the others.
            saveCurrentVolumes();
            int volume = audioManager.getStreamVolume(streamType);
            if (volume == 0) {
                return;
            }
            audioManager.setStreamVolume(streamType, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        } catch (Throwable e) {
            ErrorReporter.getInstance().report(e);
        }
    }
}
