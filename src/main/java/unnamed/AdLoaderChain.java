/*
 * Groups ad loaders into tiers linked through next, so each tier is tried only after the one
 * before it has given up. loadAll starts every loader in a tier, and each loader's loaded or
 * failed callback funnels into checkLoadersResult. That check scans the loaders in list order and
 * reports the first success to that loader's source listener, at most once per tier. When every
 * loader has a result and none was reported, proceed either starts the next tier or, on the last
 * tier, tells the last loader's listener that the ad failed.
 */
package unnamed;

import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AdLoaderChain {
    public String name;
    public String logTag = StringLookup.decodeText("");

    /**
     * The following tier; proceed starts it, and release recurses through it.
     */
    private AdLoaderChain next;
    private List<AdLoader> loaders;

    /**
     * Set before onAdLoaded is called, so later checks in this tier return without notifying a
     * second listener, even if that call throws.
     */
    private boolean callbackSent = false;

    public AdLoaderChain(String name) {
        this.name = name;
    }

    public void addLoader(AdLoader loader) {
        if (loaders == null) {
            loaders = new ArrayList<>();
        }
        loaders.add(loader);
    }

    /**
     * Clears this tier and every tier after it, so later loadAll calls and result checks on them
     * return at once.
     */
    public void release() {
        if (next != null) {
            next.release();
        }
        loaders = null;
    }

    public void loadAll() {
        if (loaders == null) return;
        for (AdLoader loader : loaders) {
            loader.load();
        }
    }

    public void onLoaderLoaded(AdLoader loader) {
        checkLoadersResult();
    }

    public void onLoaderFailed(AdLoader loader) {
        checkLoadersResult();
    }

    /**
     * Synchronized so callbacks from several loaders cannot both report. Earlier loaders take
     * priority: with A, B and C, a success by B first stops at a still-pending A; once A fails,
     * the next check reaches B and reports it. A success whose source listener is null is skipped
     * and the scan goes on.
     */
    private synchronized void checkLoadersResult() {
        if (loaders == null) return;
        if (callbackSent) return;
        for (AdLoader loader : loaders) {
            if (!loader.mHasLoadResult) {
                LogUtils.logi(logTag, StringLookup.decodeText("") + name + StringLookup.decodeText(""));
                return;
            } else if (loader.loadSucceed) {
                try {
                    IAdListener listener = loader.getSourceListener();
                    if (listener != null) {
                        callbackSent = true;
                        LogUtils.logi(logTag, StringLookup.decodeText("") + name + StringLookup.decodeText("") + loader.getPositionId());
                        listener.onAdLoaded();
                        return;
                    }
                } catch (Exception callbackEx) {
                    MainHandler.postMainDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                StringBuilder stackStack = new StringBuilder();
                                stackStack.append(StringLookup.decodeText(""));
                                stackStack.append(callbackEx.getClass().getName()).append(callbackEx.getMessage());
                                for (StackTraceElement traceElement : callbackEx.getStackTrace()) {
                                    stackStack.append(StringLookup.decodeText("")).append(traceElement.toString());
                                }
                                loader.loadFailStat(stackStack.toString());
                            } catch (Exception e) {
                                // EMPTY
                            }
                        }
                    }, 6000L);
                    throw callbackEx;
                }
            }
        }
        proceed();
    }

    /**
     * Public, so it can also be called directly to move past this tier without a result check.
     */
    public void proceed() {
        if (next != null) {
            LogUtils.logi(logTag, StringLookup.decodeText("") + name);
            next.loadAll();
        } else {
            LogUtils.logi(logTag, StringLookup.decodeText("") + name);

            // The failure notice is sent through MainHandler.runOnMainThread, not called directly.
            MainHandler.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    notifyAdFailed();
                }
            });
        }
    }

    /**
     * Uses the last loader's adListener, not the source listener used for success; after release
     * there is no loader and nothing is sent.
     */
    private void notifyAdFailed() {
        AdLoader lastAdLoader = getLastLoader();
        if (lastAdLoader != null) {
            IAdListener listener = lastAdLoader.adListener;
            if (listener != null) {
                listener.onAdFailed(StringLookup.decodeText(""));
            }
        }
    }

    private AdLoader getLastLoader() {
        return loaders != null ? loaders.get(loaders.size() - 1) : null;
    }

    public void setNext(AdLoaderChain next) {
        this.next = next;
    }
}
