/*
 * Keeps MediaPlayer instances keyed by sound URL in one shared instance and forwards download and
 * cache-path queries to DownloadManager2. play creates a player, starts preparing it, stores it
 * and schedules a ReleaseTask on the main handler. A caller that calls takePlayer before the delay
 * removes the player from the map and owns it, so the later ReleaseTask finds nothing to free.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MediaPlayerCache {

	/**
	 * 5 × 60 × 1000 = 300000 ms before a player nobody took is released.
	 */
	public static final int RELEASE_DELAY_MS = 5 * 60 * 1000;//5分钟
	public static final String NAME = StringLookup.decodeText("");
	private Map<String, MediaPlayer> players;
	private File cacheDir;
	private static MediaPlayerCache instance;

	public class ReleaseTask implements Runnable{
		private final String source;
		public ReleaseTask(String source){
			this.source = source;
			LogUtils.logi(null, StringLookup.decodeText(""));
		}
		@Override
		public void run() {
			LogUtils.logi(null, StringLookup.decodeText(""));
			releasePlayer(source);
		}
	}

    /**
     * Creates the subdirectory under the app cache directory when it does not exist yet.
     */
    private MediaPlayerCache(Context context){
		String cacheDirPath = context.getCacheDir().getAbsolutePath();
		cacheDir = new File(cacheDirPath, StringLookup.decodeText(""));
		if(!cacheDir.exists()){
			cacheDir.mkdirs();
		}

		players = new HashMap<>();
	}

	/**
	 * Only the first Context passed is used; later calls ignore their argument and return the same
	 * instance.
	 */
	public static MediaPlayerCache getInstance(Context context){
		if(instance == null){
			instance = new MediaPlayerCache(context);
		}
		return instance;
	}

	/**
	 * Removes the player while handing it over, so a second call for the same URL returns null.
	 */
	public MediaPlayer takePlayer(String soundUrl){
		if(players.containsKey(soundUrl)){
			return players.remove(soundUrl);
		}
		return null;
	}

	public void downloadAudio(String source){
		LogUtils.logi(null, StringLookup.decodeText("") + source);
		DownloadManager2.startDownload(source, DownloadManager2.buildFileName(source), p -> {

		});
	}

	public void releasePlayer(String source){
		MediaPlayer player = players.remove(source);
		if(player != null){
			player.release();
		}
	}

	public String getCachedPath(String source){
		return DownloadManager2.getDownloadPathForUrl(source);
	}

	/**
	 * A source counts as cached only when its download file both exists and is readable.
	 */
	public boolean isCached(String source){
		String path = DownloadManager2.getDownloadPathForUrl(source);
		File file = new File(path);
		return file.exists() && file.canRead();
	}

	public boolean hasPlayer(String source){
		return players.containsKey(source);
	}

	public void clearCache(){
		LogUtils.logw(null, StringLookup.decodeText(""));
		DownloadManager2.pauseAll();
	}

	/**
	 * Uses movie content attributes from API 21 and the music stream type below it. If
	 * setDataSource throws IOException, the player is neither prepared nor stored and no release
	 * is scheduled.
	 */
	public void play(Context context, String soundUrl){
		// 先设置一个播放源，但是我们先不播放
		MediaPlayer mediaPlayer = new CallbackMediaPlayer();
		if(Build.VERSION.SDK_INT >= 21) {
			AudioAttributes.Builder attr = new AudioAttributes.Builder();
			attr.setContentType(AudioAttributes.CONTENT_TYPE_MOVIE);
			mediaPlayer.setAudioAttributes(attr.build());
		} else {
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		}
		boolean ok = false;
		try {
			Uri sound = Uri.parse(soundUrl);
			Log.i(null, StringLookup.decodeText("") + sound);
			mediaPlayer.setDataSource(context, sound);
			ok = true;
		} catch (IOException e) {
			e.printStackTrace();
		}

		if(ok) {
			mediaPlayer.prepareAsync(); //设置音频播放的准备工作。
			// The player is stored before asynchronous preparation finishes, so one taken right
			// away may not be ready to start.
			players.put(soundUrl, mediaPlayer);
			MainHandler.postMainDelayed(new ReleaseTask(soundUrl), RELEASE_DELAY_MS);
		}
	}

	public void clearAll() {
		LogUtils.logw(null, StringLookup.decodeText(""));
		DownloadManager2.resumeAll();
	}
}
