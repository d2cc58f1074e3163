/*
 * Wraps one already-loaded AdLoader so it can be shown through the AdLoaderGroup contract without
 * a fresh request. createAndLoad builds the group and appends the loader, while loadOne and
 * showOne both pass a loader's outcome to handleLoadResult, which sets adReady and notifies the
 * listener. showWithActivity reads adReady and the head loader through pickNextLoader. When the
 * head loader cannot be shown, it finds a replacement with pickLoader or from the AdLoaderPool
 * under normalCacheKey, moves it to the head and calls itself again. The adReady flag is the state
 * these methods share.
 */
package unnamed;

import android.app.Activity;

import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.IAdListener2;
import com.xmiles.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

public class CachedAdShower extends AdLoaderGroup{

    /**
     * Set true only by a successful load result and cleared when nothing can be shown. While it is
     * false, pickNextLoader returns null.
     */
    public boolean                          adReady = false;

    public CachedAdShower(AdShowParam adConfig) {
        super(adConfig);
        // The suffix switches when adWorker.isVAdPosIdRequestMode() is true, so log lines show
        // which request mode the group was built in.
        String suffix = StringLookup.decodeText("");
        if (adWorker.isVAdPosIdRequestMode()) {
            suffix = StringLookup.decodeText("");
        }
        // Built once from placementId, the config name, ratioKey and the suffix, and put in front
        // of every log line this group writes.
        logPrefix = StringLookup.decodeText("") + placementId +
                StringLookup.decodeText("") + adConfig.getName() +
                StringLookup.decodeText("") + ratioKey + StringLookup.decodeText("") + suffix + StringLookup.decodeText("");
    }


    /**
     * Returns at once on an empty group. A succeeded loader marks the group ready and fires
     * onAdLoaded, while a failed one only clears adReady and notifies no one.
     */
    private void handleLoadResult(AdLoader adLoader) {
        if(isEmpty()) {
            return;
        }

        if (adLoader.loadSucceed) {
            try {
                adReady = true;
                LogUtils.logi(logTag, logPrefix + StringLookup.decodeText("") + adLoader.getIndex() +
                                StringLookup.decodeText("") + adLoader.getPositionId() + StringLookup.decodeText("") + adLoader.getPositionId(),
                        hasLoadedSuccessfully);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            } catch (Exception e) {
                // report the listener failure with its stack trace, then rethrow
                MainHandler.postMainDelayed(() ->{
                    // Runs 6000 ms later on the main thread. It sends loadFailStat a text made of
                    // the exception class, its message and each stack frame, and it swallows any
                    // error raised while building that report.
                    try {
                        StringBuilder builder = new StringBuilder();
                        builder.append(StringLookup.decodeText(""));
                        builder.append(e.getClass().getName());
                        builder.append(e.getMessage());
                        for (StackTraceElement it : e.getStackTrace()) {
                            builder.append(StringLookup.decodeText(""));
                            builder.append(it.toString());
                        }
                        adLoader.loadFailStat(builder.toString());
                    } catch (Exception ignored) {
                    }
                }, 6000L);
                // Rethrowing passes a listener's exception on to the caller of loadOne or showOne.
                // adReady stays true because it was set before the listener ran.
                throw e;
            }
        } else {
            adReady = false;

        }
    }

    /**
     * Only builds the group and appends the given loader. No load or show is started here.
     */
    public static CachedAdShower createAndLoad(AdShowParam adConfig, AdLoader adLoader){
        CachedAdShower shower = new CachedAdShower(adConfig);
        shower.appendLoader(adLoader);
        return shower;
    }

    /**
     * Destroy and release do no group-level cleanup in this class.
     */
    @Override
    public void onGroupDestroyed() {}


    @Override
    public void release() {}


    @Override
    public AdLoader pickNextLoader() {
        // Returns the head's succeeded loader only while ready. Null means there is nothing to
        // show, and showWithActivity reports that as a show failure.
        if (adReady && firstLoader != null) {
            return firstLoader.getSucceedLoader();
        }
        return null;
    }


    @Override
    public void loadAll() {
        // On an empty group nothing is logged or attached. Otherwise the head loader goes to
        // postRemoveAndAttach.
        if (isEmpty()) {return;}
        LogUtils.logi(logTag, logPrefix + StringLookup.decodeText("") + firstLoader.getPositionId());
        postRemoveAndAttach(firstLoader);
    }

    /**
     * loadOne and showOne behave the same: they log the loader's index and position and hand it to
     * handleLoadResult.
     */
    @Override
    public void loadOne(AdLoader adLoader) {
        LogUtils.logi(logTag, logPrefix + StringLookup.decodeText("") + adLoader.getIndex() +
                StringLookup.decodeText("") + adLoader.getPositionId() + StringLookup.decodeText(""), hasLoadedSuccessfully);
        handleLoadResult(adLoader);
    }

    @Override
    public void showOne(AdLoader adLoader) {
        LogUtils.logi(logTag, logPrefix + StringLookup.decodeText("") + adLoader.getIndex() +
                StringLookup.decodeText("") + adLoader.getPositionId() + StringLookup.decodeText(""), hasLoadedSuccessfully);
        handleLoadResult(adLoader);
    }

    @Override
    public void showWithActivity(Activity activity, int container) {
        // The listener is captured at entry, so the early failure and the final fallback notify
        // the listener that was set when the show began.
        IAdListener listener = adListener;
        AdLoader adLoader = pickNextLoader();
        if (adLoader == null) {
            LogUtils.logi(logTag, logPrefix + StringLookup.decodeText(""),
                    hasLoadedSuccessfully);
            adReady = false;
            if (listener != null) {
                listener.onAdShowFailed();
            }
            return;
        }
        LogUtils.logi(logTag, logPrefix + StringLookup.decodeText(""),
                hasLoadedSuccessfully);
        if (adReady) {


            LogUtils.logi(logTag, logPrefix + StringLookup.decodeText(""),hasLoadedSuccessfully);

            // Loaders from a cache, from V-ad-pos-id requests or from the high-eCPM pool may
            // already have been shown elsewhere, so they are checked. Any other loader falls
            // through to the direct show below.
            if (adLoader.isCache() || adLoader.isVADPosIdRequest() || adLoader.isHighEcpmPoolCache()) {
                // a pooled loader that was already shown is swapped for another one
                if (adLoader.isHasTransferShow()) {
                    LogUtils.logi(logTag, logPrefix + StringLookup.decodeText("") +
                                    adLoader.getPositionId(),
                            hasLoadedSuccessfully);
                    // The flag passed along tells pickLoader whether the spent loader came from
                    // the high-eCPM pool.
                    AdLoader nextLoader = pickLoader(adLoader.isHighEcpmPoolCache());
                    if (nextLoader != null) {
                        LogUtils.logi(logTag, logPrefix + StringLookup.decodeText("") +
                                        nextLoader.getPositionId(),
                                hasLoadedSuccessfully);
                        // Example: head A was already shown and B is found. A is removed, B is
                        // moved to the head, and the recursive call finds B through pickNextLoader
                        // and shows it, since adReady is still true.
                        removeLoader(adLoader);
                        moveLoaderToHead(nextLoader);
                        showWithActivity(activity, container);
                    } else {
                        LogUtils.logi(logTag, logPrefix + StringLookup.decodeText(""),
                                hasLoadedSuccessfully);
                        adReady = false;
                        // In V-ad-pos-id request mode, an IAdListener2 gets an ErrorInfo with code
                        // 0 and the method returns early, so neither the second showFailStat nor
                        // the plain onAdShowFailed runs.
                        if (getAdWorker() != null && getAdWorker().isVAdPosIdRequestMode()) {
                            if (adListener != null && adListener instanceof IAdListener2) {
                                adLoader.showFailStat(StringLookup.decodeText(""));
                                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(0,
                                                StringLookup.decodeText("")));
                                return;
                            }
                        }

                        adLoader.showFailStat(StringLookup.decodeText(""));
                        if (adListener != null) {
                            adListener.onAdShowFailed();
                        }

                    }
                } else {
                    // A loader that was not shown before is shown as an entity built from the
                    // context, the worker, adParams and the listener.
                    adLoader.toEntity(context, getAdWorker(), adParams, adListener).show(activity, container);
                }
                // Returning here keeps pooled loaders from reaching the direct show below a second
                // time.
                return;
            }

            adLoader.toEntity(context, getAdWorker(), adParams, adListener).show(activity, container);
        } else {
            LogUtils.logi(logTag, logPrefix + StringLookup.decodeText(""),
                    hasLoadedSuccessfully);

            if (getAdWorker() != null && getAdWorker().isVAdPosIdRequestMode()) {
                // A backup is looked for only in V-ad-pos-id mode, in the shared AdLoaderPool
                // under normalCacheKey. If found, it replaces the head, adReady is forced true and
                // the method recurses to show it.
                AdLoader backUpLoader = AdLoaderPool.getInstance().getCachedLoader(normalCacheKey);
                if (backUpLoader != null) {
                    LogUtils.logi(logTag, logPrefix + StringLookup.decodeText("") +
                                    backUpLoader.getPositionId(),
                            hasLoadedSuccessfully);
                    removeLoader(adLoader);
                    moveLoaderToHead(backUpLoader);
                    adReady = true;
                    showWithActivity(activity, container);
                    return;
                } else {
                    if (adListener != null && adListener instanceof IAdListener2) {
                        ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(0,
                                        StringLookup.decodeText("")));
                        return;
                    }
                }
            }

            // This is reached with no backup, outside that mode, or when the listener is not an
            // IAdListener2. It falls back to a plain onAdShowFailed on the listener captured at
            // entry.
            if (listener != null) {
                listener.onAdShowFailed();
            }
        }
    }



}
