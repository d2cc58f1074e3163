/*
 * Runs a tier of ad loaders in parallel, keeps the best-priced success at the head of the loader
 * chain and, once a parent chain is attached, bids that head against a loader taken from the
 * parent before reporting loaded or failed on the main thread. loadAll starts every loader and
 * arms a timeout on the main-thread handler. Each result arrives through loadOne or showOne, which
 * feed onLoaderResult and then release. onLoaderResult, onLoadTimeout and attachParentGroup all
 * lead to dispatchResult. dispatchResult does nothing until attachParentGroup has run, so the
 * outcome waits for both this group's own results and the parent.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.core.AdWorker;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

public abstract class BaseStratifyAdLoaderGroup extends AdLoaderGroup {

    /**
     * Loader taken from the parent chain's pickNextLoader when the parent is attached; its
     * thirdEcpm is the price this group's best loader must meet or beat to win.
     */
    public AdLoader thirdPartyLoader;
    // value is true ==> will never be a third loader
    public boolean noThirdPartyLoader;
    /**
     * Used only for the load timeout; each removeCallbacksAndMessages(null) call cancels that
     * pending timeout.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public AdChainLoader parentGroup;
    /**
     * Stays false until attachParentGroup runs; while false, dispatchResult returns early and
     * release does nothing.
     */
    public boolean attachedToParent;
    /**
     * Set by the timeout; after that, any late loader result is only removed from the chain.
     */
    public boolean timedOut;
    /**
     * Gate for pickNextLoader: while false it returns null whatever the chain holds.
     */
    public boolean hasSucceedLoader;
    /**
     * Makes loadAll run at most once per instance.
     */
    public boolean started;

    /**
     * Called by dispatchResult when this group's loader wins; lossAdLoader is the parent's loader
     * it beat, or null when there was none to compare.
     */
    public abstract void onBiddingWin(AdLoader winAdLoader, AdLoader lossAdLoader);

    public BaseStratifyAdLoaderGroup(AdShowParam config) {
        super(config);
    }

    /**
     * Walks the whole chain and returns the succeeded loader with the largest non-null
     * curADSourceEcpmPrice; loaders with a null price are never chosen, and the strict comparison
     * keeps the earlier loader on a tie, so prices 80, 120, 120 yield the first 120. Returns null
     * when no loader succeeded with a price.
     */
    private AdLoader findHighestEcpmLoader() {
        if (firstLoader == null) {
            return null;
        }
        AdLoader maxAdLoader = null;
        AdLoader tmp = firstLoader;
        while (tmp != null) {
            if (tmp.mHasLoadResult && tmp.loadSucceed) {
                if (maxAdLoader == null && tmp.curADSourceEcpmPrice != null ||
                        tmp.curADSourceEcpmPrice != null && tmp.curADSourceEcpmPrice > maxAdLoader.curADSourceEcpmPrice) {
                    maxAdLoader = tmp;
                }
            }
            tmp = tmp.getNextLoader();
        }
        return maxAdLoader;
    }

    /**
     * Treats the head of the chain as the winner, which holds after onLoaderResult or
     * dispatchResult moved the winner there, and tells every other succeeded loader it lost
     * against that head.
     */
    private void notifyBiddingLoss() {
        AdLoader maxLoader = firstLoader;
        if (maxLoader == null) {
            return;
        }

        AdLoader tmp = maxLoader;
        while (tmp != null) {
            if (tmp.mHasLoadResult && tmp.loadSucceed && tmp != maxLoader) {
                tmp.biddingECPMLoss(maxLoader);
            }

            tmp = tmp.getNextLoader();
        }

    }

    /**
     * Logs source type, priority, weight, cache mode and position of the loader pickNextLoader
     * would return, then signals success; dispatchResult runs it through
     * MainHandler.runOnMainThread.
     */
    private void reportAdLoaded() {
        if (adWorker != null) {
            AdLoader pickedLoader = pickNextLoader();
            if (pickedLoader != null) {
                adWorker.appendDebugMessage(StringLookup.decodeText("") + pickedLoader.getSource().getSourceType());
                adWorker.appendDebugMessage(StringLookup.decodeText("") + pickedLoader.getPriorityS());
                adWorker.appendDebugMessage(StringLookup.decodeText("") + pickedLoader.getWeightL());
                adWorker.appendDebugMessage(StringLookup.decodeText("") + adWorker.isCacheMode());
                adWorker.appendDebugMessage(StringLookup.decodeText("") + pickedLoader.getPositionId());
            }
        }
        IAdListener adListener = this.adListener;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /**
     * Failure counterpart of reportAdLoaded, reached only when nothing here succeeded and there is
     * no parent loader to fall back on.
     */
    private void reportAdFailed() {
        AdWorker adWorker = this.adWorker;
        if (adWorker != null) {
            adWorker.appendDebugMessage(StringLookup.decodeText(""));
        }
        IAdListener adListener = this.adListener;
        if (adListener != null) {
            adListener.onAdFailed(StringLookup.decodeText(""));
        }
    }

    /**
     * Same scan as findHighestEcpmLoader but skips exceptLoader, giving the runner-up that is
     * handed to the winner in biddingECPMWin.
     */
    private AdLoader findHighestEcpmLoaderExcept(AdLoader exceptLoader) {
        if (firstLoader == null) {
            return null;
        }

        AdLoader maxAdLoader = null;
        AdLoader tmp = firstLoader;
        while (tmp != null) {
            if (tmp != exceptLoader && tmp.mHasLoadResult && tmp.loadSucceed) {
                if (maxAdLoader == null && tmp.curADSourceEcpmPrice != null ||
                        tmp.curADSourceEcpmPrice != null && tmp.curADSourceEcpmPrice > maxAdLoader.curADSourceEcpmPrice) {
                    maxAdLoader = tmp;
                }
            }
            tmp = tmp.getNextLoader();
        }
        return maxAdLoader;
    }

    /**
     * Hands otherLoader to every loader that is still pending or has failed, so each can compare
     * against the current best price; loaders that already succeeded, and otherLoader itself, are
     * skipped.
     */
    private void notifyCompareEcpm(AdLoader otherLoader) {
        if (otherLoader == null) {
            return;
        }

        AdLoader mLoader = firstLoader;
        if (mLoader == null) {
            return;
        }

        while (mLoader != null) {
            if (mLoader != otherLoader
                    && (!mLoader.mHasLoadResult || (mLoader.mHasLoadResult && !mLoader.loadSucceed))) {
                mLoader.compareGroupAdLoaderEcpm(otherLoader);
            }

            mLoader = mLoader.getNextLoader();
        }

    }

    /**
     * Posted by loadAll with a delay of timestamp ms; takes whatever has succeeded so far as the
     * result, and dispatchResult still waits if the parent is not yet attached.
     */
    private void onLoadTimeout() {
        timedOut = true;

        LogUtils.logi(logTag, groupName + StringLookup.decodeText(""), hasLoadedSuccessfully);

        hasSucceedLoader = hasSucceeded();
        dispatchResult();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Drops a pending timeout so onLoadTimeout cannot fire after the group is destroyed.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public AdLoader pickNextLoader() {
        // Null both when no success has been confirmed and when the chain is empty; otherwise the
        // choice among succeeded loaders is left to the head's getSucceedLoader.
        return hasSucceedLoader ? (firstLoader != null ? firstLoader.getSucceedLoader() : null) : null;
    }

    @Override
    public void loadAll() {
        if (started) {
            return;
        }
        started = true;

        // An empty group reports at once through onGroupDestroyed, and no timeout is armed.
        if (isEmpty()) {
            onGroupDestroyed();
            return;
        }

        for (AdLoader mLoader = firstLoader; mLoader != null; mLoader = mLoader.getNextLoader()) {
            LogUtils.logi(logTag, groupName + StringLookup.decodeText("")
                    + mLoader.getIndex() + StringLookup.decodeText("")
                    + mLoader.getPositionId() + StringLookup.decodeText("")
                    + mLoader.getSource().getSourceType() + StringLookup.decodeText(""), hasLoadedSuccessfully);
            mLoader.load();

            // One unit request is counted per started loader at this group's priority; release
            // later uploads the total.
            getAdWorker().addUnitRequestNum(priority);
        }

        // executor startTimeoutRunnable
        mainHandler.postDelayed(this::onLoadTimeout, timestamp);
    }

    @Override
    public void onGroupDestroyed() {
        // Forces dispatchResult down its no-success branch: failure when there is no parent
        // loader, otherwise the parent's loader is adopted.
        hasSucceedLoader = false;
        dispatchResult();
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void loadOne(AdLoader adLoader) {
        LogUtils.logi(logTag, String.format(StringLookup.decodeText(""),
                groupName, Integer.valueOf(adLoader.getIndex()), adLoader.curADSourceEcpmPrice, adLoader.getPositionId(), adLoader.getSource().getSourceType()), hasLoadedSuccessfully);
        // Load and show results take the same path: settle the result, then try to upload the
        // request count.
        onLoaderResult(adLoader);
        release();
    }

    @Override
    public void showOne(AdLoader adLoader) {
        LogUtils.logi(logTag, groupName + StringLookup.decodeText("") + adLoader.getIndex() + StringLookup.decodeText("") + adLoader.getPositionId() + StringLookup.decodeText(""), hasLoadedSuccessfully);
        onLoaderResult(adLoader);
        release();
    }

    @Override
    public void release() {
        // Uploads only once the group is attached, the parent chain (when there is one) has
        // processed all its loaders, and this group has too; an earlier call just returns, and a
        // later loadOne, showOne or attachParentGroup call tries again.
        if (parentGroup != null) {
            if (!attachedToParent || !parentGroup.allParentProcessed()) {
                return;
            }
        } else if (!attachedToParent) {
            return;
        }

        if (!allParentProcessed()) {
            return;
        }

        getAdWorker().uploadAdUnitRequestEvent(priority);
    }

    /**
     * A null parent means there is no parent loader to bid against, so the group's own best wins
     * outright.
     */
    public void attachParentGroup(AdChainLoader parentGroup) {
        this.parentGroup = parentGroup;
        this.attachedToParent = true;

        if (parentGroup == null) {
            noThirdPartyLoader = true;
        } else {
            // The parent's current pick becomes the price benchmark; a null pick counts as having
            // no third-party loader.
            thirdPartyLoader = parentGroup.pickNextLoader();
            noThirdPartyLoader = thirdPartyLoader == null;
        }

        // If every loader here has already reported, dispatch now, since earlier dispatchResult
        // calls returned while unattached; otherwise pending loaders learn the parent's price and
        // dispatch waits for onLoaderResult.
        if (allParentProcessed()) {
            dispatchResult();
            release();
        } else {
            LogUtils.logi(logTag, groupName + StringLookup.decodeText(""), hasLoadedSuccessfully);
            if (thirdPartyLoader != null) {
                notifyCompareEcpm(thirdPartyLoader);
            }
        }
    }

    public void onLoaderResult(AdLoader adLoader) {
        if (isEmpty()) {
            return;// 被销毁
        }
        if (timedOut) {
            LogUtils.logi(logTag, groupName + StringLookup.decodeText(""), hasLoadedSuccessfully);
            // Late results after the timeout leave the chain so they cannot change a result
            // already dispatched.
            removeLoader(adLoader);
            return;
        }

        if (adLoader.loadSucceed) {
            countLoadedSuccess(adLoader);
            // After each success the best-priced loader is moved to the head, so the head is
            // always the current leader; results of 80 then 120 leave the 120 loader first.
            // Pending loaders are then given its price.
            AdLoader maxAdLoader = findHighestEcpmLoader();
            if (maxAdLoader != null) {
                LogUtils.logi(logTag, groupName + StringLookup.decodeText(""), hasLoadedSuccessfully);
                detachLoader(maxAdLoader, false);
                moveLoaderToHead(maxAdLoader);
                notifyCompareEcpm(maxAdLoader);
            }
            // The result is final only when all loaders have reported; until then the timeout
            // stays armed.
            if (allParentProcessed()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (maxAdLoader != null) {
                    hasSucceedLoader = true;
                    LogUtils.logi(logTag, groupName + maxAdLoader.getPositionId() + StringLookup.decodeText("")
                            + maxAdLoader.getSource().getSourceType(), hasLoadedSuccessfully);
                }
                dispatchResult();
            } else {
                LogUtils.logi(logTag, groupName + StringLookup.decodeText(""), hasLoadedSuccessfully);
            }
        } else {
            // A failed loader leaves the chain; if it was the last one outstanding and some loader
            // succeeded, success is dispatched, and if none succeeded the chain is cleared and
            // failure follows through onGroupDestroyed.
            removeLoader(adLoader);
            if (allParentProcessed() && hasSucceeded()) {
                mainHandler.removeCallbacksAndMessages(null);
                hasSucceedLoader = true;
                dispatchResult();
            } else {
                if (allLoadedWithoutSuccess()) {
                    mainHandler.removeCallbacksAndMessages(null);

                    LogUtils.logi(logTag, groupName + StringLookup.decodeText(""), hasLoadedSuccessfully);
                    clearLoader(true);
                    onGroupDestroyed();
                }
            }
        }
    }

    public void dispatchResult() {
        // The result is held back; attachParentGroup dispatches again if everything has reported
        // by then.
        if (!attachedToParent) {
            LogUtils.logi(logTag, groupName + StringLookup.decodeText(""), hasLoadedSuccessfully);
            return;
        }

        AdLoader resultLoader = pickNextLoader();

        if (hasSucceedLoader && resultLoader != null) {
            LogUtils.logi(logTag, groupName + StringLookup.decodeText(""), hasLoadedSuccessfully);

            // Without a parent loader the group's best wins, and biddingECPMWin gets the runner-up
            // from this group, or null if there is none.
            if (noThirdPartyLoader || thirdPartyLoader == null) {
                LogUtils.logi(logTag, groupName + StringLookup.decodeText(""), hasLoadedSuccessfully);

                onBiddingWin(resultLoader, null);

                resultLoader.biddingECPMWin(findHighestEcpmLoaderExcept(resultLoader));
            } else {
                LogUtils.logi(logTag, groupName + StringLookup.decodeText("")
                        + resultLoader.curADSourceEcpmPrice + StringLookup.decodeText("")
                        + thirdPartyLoader.thirdEcpm, hasLoadedSuccessfully);
                // A null price on either side counts as a loss for this group; a tie counts as a
                // win, as with 100 against a thirdEcpm of 100.
                if (resultLoader.curADSourceEcpmPrice != null
                        && thirdPartyLoader.thirdEcpm != null
                        && resultLoader.curADSourceEcpmPrice >= thirdPartyLoader.thirdEcpm) {
                    LogUtils.logi(logTag, groupName + StringLookup.decodeText(""), hasLoadedSuccessfully);

                    onBiddingWin(resultLoader, thirdPartyLoader);

                    // The winner is told the stronger of its two rivals: with 120 winning, a
                    // runner-up at 110 beats a thirdEcpm of 100 and is passed, while a runner-up
                    // at 90 means the parent's loader is passed.
                    AdLoader compareMaxLoader = findHighestEcpmLoaderExcept(resultLoader);
                    resultLoader.biddingECPMWin(compareMaxLoader != null && compareMaxLoader.curADSourceEcpmPrice != null
                            && compareMaxLoader.curADSourceEcpmPrice > thirdPartyLoader.thirdEcpm ?
                            compareMaxLoader : thirdPartyLoader);

                    // Once this group wins, the parent chain's loaders are cleared with
                    // clearLoader(false).
                    if (parentGroup != null) {
                        parentGroup.clearLoader(false);
                    }


                } else {
                    LogUtils.logi(logTag, groupName + StringLookup.decodeText(""), hasLoadedSuccessfully);
                    hasSucceedLoader = true;
                    if (thirdPartyLoader != null) {
                        // The parent's loader is unlinked from its own group and then put at this
                        // chain's head, which is where pickNextLoader and notifyBiddingLoss start.
                        AdLoaderGroup adLoaderStratifyGroup = thirdPartyLoader.getParentAdLoaderStratifyGroup();
                        if (adLoaderStratifyGroup != null) {
                            adLoaderStratifyGroup.detachLoader(thirdPartyLoader, false);
                        }
                    }
                    moveLoaderToHead(thirdPartyLoader);
                }
            }

            // Runs after the head has been settled, so every succeeded loader here other than the
            // head is told it lost.
            notifyBiddingLoss();
        } else {
            LogUtils.logi(logTag, groupName + StringLookup.decodeText(""), hasLoadedSuccessfully);
            // With no success here and no parent loader, failure is reported and reportAdLoaded is
            // skipped.
            if (noThirdPartyLoader) {
                LogUtils.logi(logTag, groupName + StringLookup.decodeText(""), hasLoadedSuccessfully);
                LogUtils.logi(logTag, groupName + StringLookup.decodeText("") + placementId, hasLoadedSuccessfully);
                MainHandler.runOnMainThread(this::reportAdFailed);
                return;
            } else {
                // With no success here, the parent's loader is adopted as the result without any
                // price comparison.
                hasSucceedLoader = true;
                if (thirdPartyLoader != null) {
                    AdLoaderGroup adLoaderStratifyGroup = thirdPartyLoader.getParentAdLoaderStratifyGroup();
                    if (adLoaderStratifyGroup != null) {
                        adLoaderStratifyGroup.detachLoader(thirdPartyLoader, false);
                    }
                }
                moveLoaderToHead(thirdPartyLoader);
            }
        }

        MainHandler.runOnMainThread(this::reportAdLoaded);
    }

}
