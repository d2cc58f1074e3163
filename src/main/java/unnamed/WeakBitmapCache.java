/*
 * Bitmap cache that holds its entries through weak references, so the garbage collector may
 * reclaim any bitmap not strongly held elsewhere.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 弱引用图片缓存处理类
 */
public class WeakBitmapCache extends BaseBitmapCache {

	@Override
	public Reference<Bitmap> createReference(Bitmap value) {
		return new WeakReference<>(value);
	}
}
