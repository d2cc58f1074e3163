/*
 * Keeps one priority layer's loaders of an ad position as a singly linked list, joined through
 * each loader's next pointer, and sets the group as each loader's parent. The group answers
 * questions over that list: whether every loader has its result, whether any succeeded, and
 * whether a given loader's ad may be shown. Groups chain through parentGroup, so a check like
 * allParentProcessed walks every later group. Subclasses supply loading and showing, while this
 * base moves loaders between groups and the shared pool and hands ads arriving from elsewhere to
 * loadOne on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.core.AdWorker;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/**
 * A group of ad loaders of one ad position and one priority layer, linked in order from {@link #firstLoader}. The
 * group loads them, is told each one's result ({@link #loadOne}), and answers the worker's listener; a group that
 * finds no ad hands over to the next group of the chain, {@link #parentGroup}.
 */
public abstract class AdLoaderGroup {

    public final Context context;
    public final AdWorker adWorker;
    public final IAdListener adListener;
    public final AdWorkerParams adParams;
    /** The app's id of the ad position. */
    public final String placementId;
    /** The priority layer the group loads. */
    public final int priority;
    /** The type of the ad position. */
    public final int adType;
    /** The strategy the position's config came with. */
    public final String ratioKey;
    /** The key the position's loaded ads are pooled under. */
    public final String normalCacheKey;
    /**
     * Starts equal to normalCacheKey and can be changed, but pickLoader always reads
     * normalCacheKey, not this field.
     */
    public String cacheKey;
    public final String groupName;
    public String logTag = StringLookup.decodeText("");
    public String logPrefix = "";

    public AdLoader firstLoader;
    /** The next group of the chain, which loads when this one finds no ad. */
    public AdLoaderGroup parentGroup;
    public boolean started;
    /** Whether any loader of the group has loaded an ad. */
    public boolean hasLoadedSuccessfully;
    /** How long the group waits for its loaders, in ms. */
    public long timestamp;

    /**
     * Main-thread handler for postRemoveAndAttach; destroy clears its queue, so a queued attach
     * never runs after the group is torn down.
     */
    private final Handler attachHandler = new Handler(Looper.getMainLooper());

    public AdLoaderGroup(AdShowParam config) {
        context = config.getContext();
        adWorker = config.getWorker();
        adListener = config.getListener();
        adParams = config.getParams();
        placementId = config.getPositionId();
        priority = config.getPriority();
        adType = config.getAdPositionType();
        ratioKey = config.getStrategyId();
        normalCacheKey = config.getCacheKey();
        cacheKey = normalCacheKey;
        groupName = config.getName();
    }

    /** The loader whose ad is to be shown; null when none. */
    public abstract AdLoader pickNextLoader();

    public abstract void loadAll();

    /** The group has no ad left to give. */
    public abstract void onGroupDestroyed();

    /** A loader of the group has its load result. */
    public abstract void loadOne(AdLoader loader);

    public abstract void showOne(AdLoader loader);

    /** Reports the group's requests once its loading is over. */
    public abstract void release();

    public abstract void showWithActivity(Activity activity, int adCount);

    public AdWorker getAdWorker() {
        return adWorker;
    }

    public void setTimeout(int timeout) {
        timestamp = timeout;
    }

    /** The longest the group waits for the best ad. */
    public long getBestWaiting() {
        return timestamp;
    }

    public void setNextChain(AdLoaderGroup next) {
        parentGroup = next;
    }

    public boolean isEmpty() {
        return firstLoader == null;
    }

    /** Adds a loader at the end of the group. */
    public void appendLoader(AdLoader loader) {
        // Cleared first so that a loader still pointing into another chain does not drag that
        // chain's tail into this group.
        loader.setNextLoader(null);
        loader.setParentAdLoaderStratifyGroup(this);
        if (firstLoader == null) {
            loader.setIndex(0);
            firstLoader = loader;
            return;
        }
        // Walks to the tail on every call, so appending n loaders costs O(n²) steps; indexes
        // follow the order of appending, so the third loader appended gets index 2.
        AdLoader last = firstLoader;
        while (last.getNextLoader() != null) {
            last = last.getNextLoader();
        }
        loader.setIndex(last.getIndex() + 1);
        last.setNextLoader(loader);
    }

    /** Takes a loader out of the group; destroys it when asked. */
    public void detachLoader(AdLoader loader, boolean destroy) {
        if (loader == null) {
            return;
        }
        // If the loader is not in this chain, neither branch changes the chain, but the loader's
        // own next link is still cleared below.
        if (firstLoader == loader) {
            firstLoader = loader.getNextLoader();
        } else {
            for (AdLoader l = firstLoader; l != null; l = l.getNextLoader()) {
                if (l.getNextLoader() == loader) {
                    l.setNextLoader(loader.getNextLoader());
                    break;
                }
            }
        }
        loader.setNextLoader(null);
        // The parent is cleared only when it is this group, so detaching from the wrong group does
        // not disown a loader that another group owns.
        if (loader.getParentAdLoaderStratifyGroup() == this) {
            loader.setParentAdLoaderStratifyGroup(null);
        }
        if (destroy) {
            loader.destroy();
        }
    }

    public void removeLoader(AdLoader loader) {
        detachLoader(loader, false);
    }

    /** Puts a loader first in the group, taking it out of the group it was in. */
    public void moveLoaderToHead(AdLoader loader) {
        if (loader == null) {
            return;
        }
        // Detaching from the old group first keeps the loader out of two chains at once; the
        // loader's index is left unchanged.
        AdLoaderGroup old = loader.getParentAdLoaderStratifyGroup();
        if (old != null) {
            old.detachLoader(loader, false);
        }
        loader.setParentAdLoaderStratifyGroup(this);
        loader.setNextLoader(firstLoader);
        firstLoader = loader;
    }

    /** Takes every loader out of the group; destroys them when asked. */
    public void clearLoader(boolean destroy) {
        // The loop ends because detachLoader always advances firstLoader when it is given the
        // head.
        while (firstLoader != null) {
            detachLoader(firstLoader, destroy);
        }
    }

    public void destroy() {
        // Pending attach posts are dropped first, then every loader is unlinked and destroyed.
        attachHandler.removeCallbacksAndMessages(null);
        clearLoader(true);
    }

    /** Counts a loader that loaded an ad. */
    public void countLoadedSuccess(AdLoader loader) {
        // The loader argument is not read; here the flag only ever goes from false to true.
        hasLoadedSuccessfully = true;
    }

    public boolean hasSucceeded() {
        // Unlike hasLoadedSuccessfully, this reads each loader's own loadSucceed, so its answer
        // changes as loaders are detached.
        for (AdLoader l = firstLoader; l != null; l = l.getNextLoader()) {
            if (l.loadSucceed) {
                return true;
            }
        }
        return false;
    }

    /** Whether every loader of the group has its result. */
    public boolean allLoadersFinished() {
        // An empty group counts as finished, so allLoadedWithoutSuccess is also true for it.
        for (AdLoader l = firstLoader; l != null; l = l.getNextLoader()) {
            if (!l.mHasLoadResult) {
                return false;
            }
        }
        return true;
    }

    /** Whether every loader of the group has its result and none loaded an ad. */
    public boolean allLoadedWithoutSuccess() {
        return allLoadersFinished() && !hasSucceeded();
    }

    /** Whether every loader of this group and of the groups after it has its result. */
    public boolean allParentProcessed() {
        // Recurses through every later group; the chain must not loop back, or this recursion
        // never ends.
        return allLoadersFinished() && (parentGroup == null || parentGroup.allParentProcessed());
    }

    /** Whether the loader's ad may be shown now: every loader before it failed. */
    public boolean canShowBefore(AdLoader loader) {
        // Take loaders A, B and C, where A failed and B is still loading: checking C stops at B
        // and gives false, and if B had also failed it gives true. A loader that is not in the
        // group is checked against every loader.
        for (AdLoader l = firstLoader; l != null && l != loader; l = l.getNextLoader()) {
            if (!l.mHasLoadResult || l.loadSucceed) {
                return false;
            }
        }
        return true;
    }

    /** Pools a loaded ad that this group does not show. */
    public void putLoaderToPool(String key, AdLoader loader) {
        // Goes to the shared singleton pool, so any group built with the same key may later take
        // this ad.
        AdLoaderPool.getInstance().putLoader(key, loader);
    }

    /** Takes another pooled ad of the position, from the high-eCPM pool when asked. */
    public AdLoader pickLoader(boolean highEcpmPool) {
        // Uses normalCacheKey and this group's priority, so it returns only ads of this layer or a
        // higher one (a smaller number).
        return AdLoaderPool.getInstance().obtainLoader(normalCacheKey, priority, highEcpmPool ? 1 : 0);
    }

    /** Takes a loader that already has its ad into this group and handles its result on the main thread. */
    public void postRemoveAndAttach(AdLoader loader) {
        // Runs later on the main thread. loadOne is called even when the loader is already a
        // member, and moving a loader puts it first in the chain.
        attachHandler.post(() -> {
            if (loader.getParentAdLoaderStratifyGroup() != this) {
                moveLoaderToHead(loader);
            }
            loadOne(loader);
        });
    }
}
