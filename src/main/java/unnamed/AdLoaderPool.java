package unnamed;

import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps loaded ads that were not shown yet, by cache key (an ad position), so that a later show of the position
 * takes one of them instead of loading again.
 */
public class AdLoaderPool {

    private static final AdLoaderPool INSTANCE = new AdLoaderPool();

    private final Map<String, List<AdLoader>> pool = new HashMap<>();

    public static AdLoaderPool getInstance() {
        return INSTANCE;
    }

    /** Pools a loaded ad under the key. */
    public synchronized void putLoader(String cacheKey, AdLoader loader) {
        List<AdLoader> loaders = pool.get(cacheKey);
        if (loaders == null) {
            loaders = new ArrayList<>();
            pool.put(cacheKey, loaders);
        }
        if (!loaders.contains(loader)) {
            loaders.add(loader);
        }
    }

    /**
     * Takes a pooled ad of the key out of the pool: of the ads of the given priority layer or a higher one (a smaller
     * number), the first pooled (mode 0) or the one of the highest eCPM (mode 1, the high-eCPM pool); null when none.
     */
    public synchronized AdLoader obtainLoader(String cacheKey, int priority, int mode) {
        List<AdLoader> loaders = pool.get(cacheKey);
        if (loaders == null) {
            return null;
        }
        AdLoader picked = null;
        for (Iterator<AdLoader> it = loaders.iterator(); it.hasNext(); ) {
            AdLoader loader = it.next();
            if (!loader.loadSucceed || loader.isHasTransferShow()) {
                it.remove();
                continue;
            }
            if (loader.getPriorityS() > priority) {
                continue;
            }
            if (picked == null) {
                picked = loader;
                if (mode == 0) {
                    break;
                }
            } else if (loader.getEcpm() > picked.getEcpm()) {
                picked = loader;
            }
        }
        if (picked != null) {
            loaders.remove(picked);
        }
        return picked;
    }

    /** Takes the given ad out of the pool of the key. */
    public synchronized void removeLoader(String cacheKey, AdLoader loader) {
        List<AdLoader> loaders = pool.get(cacheKey);
        if (loaders != null) {
            loaders.remove(loader);
        }
    }

    /** Takes any pooled ad of the key; null when none. */
    public AdLoader getCachedLoader(String cacheKey) {
        return obtainLoader(cacheKey, Integer.MAX_VALUE, 0);
    }
}
