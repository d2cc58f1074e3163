/*
 * An eagerly created singleton that pairs an LRU memory cache with a three-thread pool. When the
 * options allow caching, displayImage first serves a cached bitmap synchronously. Otherwise it
 * shows the loading image, decodes on the pool, and switches to the main thread to show either the
 * error image or the bitmap through the options' displayer, caching the bitmap on the way. open is
 * shared with ImageDecoder and chooses the stream by the url's scheme.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image from a web address or a file on a worker thread and shows it in an image view as the
 * {@link AdItemConfig} says, keeping loaded bitmaps in memory when asked to.
 */
public final class ImageLoader2 {

    private static final ImageLoader2 INSTANCE = new ImageLoader2();

    private final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Sizing by byte count makes the budget above count bytes rather than entries.
                    return value.getByteCount();
                }
            };

    /**
     * At most three decodes run at once; further requests wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    private ImageLoader2() {
    }

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    public void displayImage(final String url, final ImageView imageView, final AdItemConfig options) {
        displayImage(url, imageView, options, null);
    }

    /** As above, telling the listener (when given) that the load started, and then that it was done or failed. */
    public void displayImage(final String url, final ImageView imageView, final AdItemConfig options,
                             final ImageLoadingListener listener) {
        // Called before any cache lookup, so a listener sees the start even for a cache hit.
        if (listener != null) {
            listener.onLoadingStarted(url, imageView);
        }
        final ImageAwareView target = new ImageViewAware(imageView);
        // The cache key is the url alone, so the same url requested with another bitmapConfig
        // returns the already cached bitmap.
        if (options.cacheInMemory) {
            Bitmap cached = memoryCache.get(url);
            if (cached != null) {
                options.displayer.display(cached, target, LoadedFrom.MEMORY_CACHE);
                if (listener != null) {
                    listener.onLoadingComplete(url, imageView, cached);
                }
                return;
            }
        }
        // The placeholder is set on the calling thread, which touches the view, so displayImage
        // must be called on the main thread.
        show(imageView, options.loadingRes, options.loadingDrawable);
        executor.execute(() -> {
            final Bitmap bitmap = decode(url, options);
            // Decoding happens off the main thread; only view updates and cache writes happen on
            // it.
            MainHandler.runOnMainThread(() -> {
                if (bitmap == null) {
                    show(imageView, options.errorRes, options.errorDrawable);
                    if (listener != null) {
                        // Every failure, whether IO or undecodable data, is reported as UNKNOWN
                        // with no cause, because decode returns only null.
                        listener.onLoadingFailed(url, imageView, new FailReason(FailReason.FailType.UNKNOWN, null));
                    }
                    return;
                }
                if (options.cacheInMemory) {
                    memoryCache.put(url, bitmap);
                }
                // NETWORK is passed even when the url was a file path.
                options.displayer.display(bitmap, target, LoadedFrom.NETWORK);
                if (listener != null) {
                    listener.onLoadingComplete(url, imageView, bitmap);
                }
            });
        });
    }

    private static void show(ImageView imageView, int resId, Drawable drawable) {
        // A resource id wins over a drawable; with neither, the view keeps its current image.
        if (resId != 0) {
            imageView.setImageResource(resId);
        } else if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    private static Bitmap decode(String url, AdItemConfig options) {
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPreferredConfig = options.bitmapConfig;
        try (InputStream in = open(url)) {
            return BitmapFactory.decodeStream(in, null, decodeOptions);
        } catch (IOException e) {
            return null;
        }
    }

    static InputStream open(String url) throws IOException {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return new URL(url).openStream();
        }
        if (url.startsWith("file://")) {
            return new FileInputStream(url.substring("file://".length()));
        }
        // Anything else is treated as a local file path.
        return new FileInputStream(url);
    }
}
