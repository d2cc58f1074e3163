/*
 * Holder whose fields are all public and final, bundling the inputs of one image load: key, view
 * wrapper, target ImageSize, item config, loading listener, listener registry and lock. Values are
 * stored exactly as passed, so the bundle can be handed around as one unit.
 */
package unnamed;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.concurrent.locks.ReentrantLock;

public final class SharedAdState {
    public final String key;
    public final ImageAwareView loader;
    public final ImageSize source;
    public final AdItemConfig config;
    public final ImageLoadingListener callbacks;
    public final ListenerRegistry listenerSet;
    public final ReentrantLock lock;
    public final String tag;

    public SharedAdState(String key, ImageAwareView imageLoader, ImageSize sourceConfig,
                         String group, AdItemConfig config, ImageLoadingListener callbacks,
                         ListenerRegistry listenerSet, ReentrantLock lock) {
        this.key = key;
        this.loader = imageLoader;
        this.source = sourceConfig;
        this.config = config;
        this.callbacks = callbacks;
        this.listenerSet = listenerSet;
        this.lock = lock;
        // The constructor's group argument is stored under the name tag.
        this.tag = group;
    }
}
