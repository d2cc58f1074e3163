/*
 * A bitmap cache that evicts the least recently used entry first. The base LimitedBitmapCache
 * holds the entries under its size limit, and lruMap mirrors every put the base accepts, kept in
 * access order. get and remove touch lruMap before delegating to the base cache, and evictOne
 * returns the oldest entry in lruMap. Each entry's size is its row bytes times its height.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** 按最近使用顺序淘汰的Bitmap缓存 */
public class LruBitmapCache extends LimitedBitmapCache {
	private static final int INITIAL_CAPACITY = 10;
	private static final float LOAD_FACTOR = 1.1f;

	private final Map<String, Bitmap> lruMap;

	public LruBitmapCache(int sizeLimit) {
		super(sizeLimit);
		// The true flag makes the LinkedHashMap iterate in access order, so its first entry is
		// always the least recently used one.
		lruMap = Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>(INITIAL_CAPACITY, LOAD_FACTOR, true));
	}

	@Override
	public boolean put(String key, Bitmap value) {
		// Only entries the base cache accepted are tracked in lruMap, which keeps the two maps in
		// step.
		if (super.put(key, value)) {
			lruMap.put(key, value);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public Reference<Bitmap> createReference(Bitmap value) {
		return new WeakReference<Bitmap>(value);
	}

	@Override
	public int sizeOf(Bitmap value) {
		// For example, a bitmap 100 pixels high with 400 bytes per row counts as 400 × 100 =
		// 40,000 bytes.
		return value.getRowBytes() * value.getHeight();
	}

	@Override
	public Bitmap evictOne() {
		Bitmap bitmap = null;
		// Iterating a synchronized map requires holding its lock manually, which the explicit
		// block does; on an empty map nothing is removed and null is returned.
		synchronized (lruMap){
			Iterator<Map.Entry<String, Bitmap>> iterator = lruMap.entrySet().iterator();
			if (iterator.hasNext()) {
				Map.Entry<String, Bitmap> entry = iterator.next();
				bitmap = entry.getValue();
				iterator.remove();
			}
		}
		return bitmap;
	}

	@Override
	public void clear() {
		lruMap.clear();
		super.clear();
	}

	@Override
	public Bitmap get(String key) {
		// 访问lruMap以更新最近使用顺序
		lruMap.get(key);
		return super.get(key);
	}

	@Override
	public Bitmap remove(String key) {
		lruMap.remove(key);
		return super.remove(key);
	}
}
