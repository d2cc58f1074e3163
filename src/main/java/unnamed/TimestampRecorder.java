/*
 * Keeps the last wall-clock time in milliseconds at which each string key was marked, in a
 * concurrent map reached through one lazily created instance.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TimestampRecorder {
	private Map<String, Long> timestamps;
	private static volatile TimestampRecorder instance;
	public TimestampRecorder(){
		timestamps = new ConcurrentHashMap<>();
	}

	/**
	 * Double-checked locking; the volatile field makes the fully built instance visible to other
	 * threads.
	 */
	public static TimestampRecorder getInstance(){
		if(instance == null){
			synchronized (TimestampRecorder.class){
				if(instance == null){
					instance = new TimestampRecorder();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns 0 both for a null key and for a key never recorded.
	 */
	public long getLastTime(String key) {
		if(key == null){
			return 0;
		}
		Long time = timestamps.get(key);
		return time == null ? 0 : time;
	}

	public void recordTime(String key){
	    if(key != null){
	        timestamps.put(key, System.currentTimeMillis());
        }
	}
}
