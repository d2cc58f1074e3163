/*
 * Races every ad loader in a chain and reports the first usable success. loadAll starts the
 * loaders and schedules tryLoadFromPool on the main handler after timestamp ms, and each result
 * then passes through handleLoaderResult and then release. A success that passes canShowBefore
 * before any report cancels the timer and is announced. Other successes are pooled under
 * normalCacheKey, and the lowest-weight one is kept as a fallback. Once the timer fires, late
 * successes are only pooled and a pooled loader is taken if there is one; otherwise the parent
 * group reloads or no-fill is reported.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

/**
 * 链式广告加载器组
 * 同时发起链上所有广告源的加载，超时后尝试从缓存池取广告，
 * 无可用广告时交给上级广告组继续加载。
 * 设置了监听器时，各项操作转交给监听器处理。
 */
public abstract class AdChainLoader extends AdLoaderGroup {

    // 主线程Handler，用于延迟执行缓存池检查
    public final Handler handler = new Handler(Looper.getMainLooper());

    // 是否已回调加载结果（避免重复回调）
    private boolean fallbackTriggered;

    // 已加载成功但未立即回调的加载器中权重值最小的一个
    private AdLoader bestFallbackLoader;

    // 监听器，设置后各项操作转交给它处理
    @Nullable
    public BaseStratifyAdLoaderGroup listener;

    // 标识当前任务是否已成功加载广告
    public boolean hasSucceeded;

    /**
     * 构造函数
     *
     * @param adConfig 广告配置信息
     */
    public AdChainLoader(AdShowParam adConfig) {
        super(adConfig);
    }

    /**
     * 获取当前可用的广告加载器，有监听器时由监听器提供
     *
     * @return 当前可用的广告加载器，可能为null
     */
    public AdLoader getCurrentLoader() {
        // With a listener the choice is entirely the listener's; otherwise pickNextLoader returns
        // this chain's success or falls back to the parent group's choice.
        if (listener != null) {
            return listener.pickNextLoader();
        }
        return pickNextLoader();
    }

    /**
     * 获取当前监听器
     *
     * @return 当前注册的监听器，可能为null
     */
    @Nullable
    public BaseStratifyAdLoaderGroup getCallback() {
        return listener;
    }

    /**
     * 获取成功加载的广告加载器，不查询上级广告组
     *
     * @return 成功的加载器，可能为null
     */
    public AdLoader getSucceedLoaderOrNull() {
        // Unlike pickNextLoader, this never consults the parent group: it is null until
        // hasSucceeded is set, and while the chain is empty.
        if (!hasSucceeded || firstLoader == null) {
            return null;
        }
        return firstLoader.getSucceedLoader();
    }

    /**
     * 无填充：有监听器时交给监听器，否则回调加载失败
     */
    public void notifyNoFill() {
        if (listener != null) {
            // With a listener, no failure callback is posted here; the listener is given a null
            // parent group instead.
            listener.attachParentGroup(null);
        } else {
            LogUtils.logi(logTag, groupName + StringLookup.decodeText("") + placementId, hasLoadedSuccessfully);
            // Without a listener, the failure callbacks go through MainHandler.execute2 instead of
            // running inline.
            MainHandler.execute2(this::notifyLoadFailed);
        }
    }

    /**
     * 已有可用加载器：有监听器时交给监听器，否则回调加载成功
     *
     * @param loader 可用的加载器
     */
    public void notifyLoaderReady(AdLoader loader) {
        if (listener != null) {
            listener.attachParentGroup(this);

        } else {
            MainHandler.execute2(() -> reportLoaded(loader));

        }
    }

    /**
     * 设置监听器
     *
     * @param callback 新的监听器实例，可为null
     */
    public void setCallback(@Nullable BaseStratifyAdLoaderGroup callback) {
        this.listener = callback;
    }

    /**
     * 超时后尝试从缓存池取广告，取不到时交给上级广告组
     */
    private void tryLoadFromPool() {
        // 标记当前已启动加载流程
        started = true;

        // Because started is set first, any later success is only pooled by handleLoaderResult;
        // hasSucceeded stays cleared until a pooled loader is found.
        hasSucceeded = false;
        final AdLoader chainedLoader;
        // 从缓存池中查找可用的广告加载器
        chainedLoader = findPooledLoader(normalCacheKey);

        if (chainedLoader != null) {
            // 缓存池中有可用广告，将其移到链表头部
            LogUtils.logi(logTag, groupName + StringLookup.decodeText("") + chainedLoader.getPositionId(), hasLoadedSuccessfully);
            // Moving the pooled loader to the head lets pickNextLoader and getSucceedLoaderOrNull,
            // which read firstLoader, return it.
            moveLoaderToHead(chainedLoader);

            // 标记本次加载任务已成功
            hasSucceeded = true;
            notifyLoaderReady(chainedLoader);
            // release runs after hasSucceeded is set, so its checks see this group as succeeded.
            release();
        } else {
            LogUtils.logi(logTag, groupName + StringLookup.decodeText(""), hasLoadedSuccessfully);
            // Without a parent, release runs before no-fill is reported through onGroupDestroyed.
            if (parentGroup == null) {
                release();
            }
            onGroupDestroyed();
        }
    }

    /**
     * 从缓存池获取加载器
     *
     * @param cacheKey 缓存池标识
     * @return 可用加载器，可能为null
     */
    private AdLoader findPooledLoader(String cacheKey) {
        // Only the last pool argument differs: 1 in high-eCPM pool mode, 0 otherwise.
        if (adWorker.isFillHighEcpmPoolMode()) {
            return AdLoaderPool.getInstance().obtainLoader(cacheKey, priority, 1);
        }

        return AdLoaderPool.getInstance().obtainLoader(cacheKey, priority, 0);
    }

    /**
     * 回调加载失败
     */
    private void notifyLoadFailed() {
        if (adWorker != null) {
            adWorker.appendDebugMessage(StringLookup.decodeText(""));
        }
        if (adListener != null) {
            adListener.onAdFailed(StringLookup.decodeText(""));
        }
    }

    /**
     * 回调加载成功；回调出错时延迟上报异常信息后重新抛出
     */
    private void reportLoaded(AdLoader loader) {
        try {
            if (adWorker != null) {
                adWorker.appendDebugMessage(StringLookup.decodeText("") + loader.getSource().getSourceType());
                adWorker.appendDebugMessage(StringLookup.decodeText("") + ratioKey);
                adWorker.appendDebugMessage(StringLookup.decodeText("") + loader.getWeightL());
                adWorker.appendDebugMessage(StringLookup.decodeText("") + adWorker.isCacheMode());
                adWorker.appendDebugMessage(StringLookup.decodeText("") + loader.getPositionId());
            }
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        } catch (Exception e) {

            // If a callback throws, a report of the exception class, its message and every stack
            // frame goes to loadFailStat 6000 ms later; any error while building that report is
            // swallowed.
            MainHandler.postBackgroundDelayed(() -> {
                try {
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringLookup.decodeText(""));
                    sb.append(e.getClass().getName()).append(e.getMessage());

                    for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                        sb.append(StringLookup.decodeText("")).append(stackTraceElement.toString());
                    }

                    loader.loadFailStat(sb.toString());

                } catch (Exception ck) {

                }

            }, 6000L);

            // The exception is rethrown after the report is scheduled, so the caller still sees
            // the failure.
            throw e;
        }
    }

    /**
     * 销毁资源
     */
    @Override
    public void destroy() {
        // Removing every handler callback also cancels a pending tryLoadFromPool before the base
        // class cleans up.
        if (listener != null) {
            listener.destroy();
        }
        handler.removeCallbacksAndMessages(null);
        super.destroy();
    }

    /**
     * 获取成功的加载器，没有时查询上级广告组
     *
     * @return 成功的加载器，可能为null
     */
    @Override
    public AdLoader pickNextLoader() {
        // A success in this chain wins; otherwise the parent group's pickNextLoader decides, and
        // with no parent the result is null.
        if (hasSucceeded && firstLoader != null) {
            return firstLoader.getSucceedLoader();
        }

        if (parentGroup != null) {
            return parentGroup.pickNextLoader();
        }
        return null;
    }

    /**
     * 启动链上所有广告加载器，并在超时后检查缓存池
     */
    @Override
    public void loadAll() {
        if (listener != null) {
            listener.loadAll();
        }

        // An empty chain skips both the loads and the timer and goes straight to the parent group
        // or to no-fill.
        if (isEmpty()) {
            onGroupDestroyed();
            return;
        }
        // 遍历链表中的每个广告加载器
        for (AdLoader loader = firstLoader; loader != null; loader = loader.getNextLoader()) {
            // Loaders start in chain order, each followed by addUnitRequestNum; afterwards
            // tryLoadFromPool is posted for timestamp ms later, and a reported success, an
            // all-failed chain or destroy cancels it.
            LogUtils.logi(logTag, groupName + StringLookup.decodeText("") + loader.getIndex()
                            + StringLookup.decodeText("") + loader.getPositionId() + StringLookup.decodeText("")
                            + loader.getSource().getSourceType() + StringLookup.decodeText(""),
                    hasLoadedSuccessfully);

            // 执行加载
            loader.load();

            // 统计广告请求数
            getAdWorker().addUnitRequestNum(priority);
        }
        // 设置延迟任务，在指定时间后执行
        handler.postDelayed(this::tryLoadFromPool, timestamp);
    }

    /**
     * 当前组无可用广告：有上级广告组时由其继续加载，否则通知无填充
     */
    @Override
    public void onGroupDestroyed() {
        if (parentGroup != null) {
            LogUtils.logi(logTag, groupName + StringLookup.decodeText("") + placementId, hasLoadedSuccessfully);
            parentGroup.loadAll();
        } else {
            notifyNoFill();
        }
    }

    /**
     * 处理单个广告加载器的结果
     *
     * @param loader 广告加载器
     */
    @Override
    public void loadOne(AdLoader loader) {
        // showOne has the same body: the result is applied first, then release reconsiders the
        // request event with the updated state.
        LogUtils.logi(logTag, groupName + StringLookup.decodeText("") + loader.getIndex()
                        + StringLookup.decodeText("") + loader.getPositionId() + StringLookup.decodeText(""),
                hasLoadedSuccessfully);

        // 处理加载结果
        handleLoaderResult(loader);

        release();
    }

    /**
     * 处理单个广告加载器的结果
     *
     * @param loader 广告加载器
     */
    @Override
    public void showOne(AdLoader loader) {
        LogUtils.logi(logTag, groupName + StringLookup.decodeText("") + loader.getIndex()
                        + StringLookup.decodeText("") + loader.getPositionId() + StringLookup.decodeText(""),
                hasLoadedSuccessfully);
        // 处理加载结果
        handleLoaderResult(loader);

        release();
    }

    /**
     * 根据当前状态决定是否上报广告位请求事件；有监听器时交给监听器
     */
    @Override
    public void release() {
        if (listener != null) {
            listener.release();
            return;
        }

        // The first matching branch returns. Failure cases upload only when there is no parent,
        // since a parent still loads; for example, all failed with a parent set uploads nothing.
        if (allLoadedWithoutSuccess()) {
            if (parentGroup == null) {
                getAdWorker().uploadAdUnitRequestEvent(priority);
            }
            return;
        }

        if (allLoadersFinished() && !hasSucceeded) {
            if (parentGroup == null) {
                getAdWorker().uploadAdUnitRequestEvent(priority);
            }
            return;
        }


        // After the timer has fired, an available loader here or in a parent triggers the upload;
        // with none and a parent present, control falls through to the last check.
        if (started) {
            if (pickNextLoader() != null) {
                getAdWorker().uploadAdUnitRequestEvent(priority);
                return;
            }
            if (parentGroup == null) {
                getAdWorker().uploadAdUnitRequestEvent(priority);
                return;
            }
        }

        if (allLoadersFinished()) {
            getAdWorker().uploadAdUnitRequestEvent(priority);
        }
    }

    /**
     * 处理广告加载结果
     *
     * @param loader 待处理的加载器
     */
    public void handleLoaderResult(AdLoader loader) {
        // Results for an empty chain, for example after clearLoader, are ignored.
        if (isEmpty()) {
            return;
        }
        // 广告加载成功
        if (loader.loadSucceed) {
            countLoadedSuccess(loader);

            // 已进入缓存池阶段：移出链表并放入缓存池
            if (started) {
                LogUtils.logi(logTag, groupName +
                                StringLookup.decodeText("") +
                                loader.getIndex() +
                                StringLookup.decodeText("") +
                                loader.getPositionId() +
                                StringLookup.decodeText("") +
                                loader.getPositionId(), hasLoadedSuccessfully);

                // After the timer has fired, a success is not reported: the loader leaves the
                // chain and goes to the pool.
                removeLoader(loader);
                putLoaderToPool(normalCacheKey, loader);
                return;
            }

            // canShowBefore comes from the base class; a success only wins if it returns true and
            // no loader has been reported yet.
            boolean success = canShowBefore(loader);

            if (!fallbackTriggered && success) {
                // Cancelling the handler drops the pending tryLoadFromPool, so the timer can't
                // also pick a pooled loader.
                handler.removeCallbacksAndMessages(null);
                hasSucceeded = true;
                LogUtils.logi(logTag, groupName +
                                StringLookup.decodeText("") +
                                loader.getIndex() +
                                StringLookup.decodeText("") +
                                loader.getPositionId() +
                                StringLookup.decodeText("") +
                                loader.getPositionId(), hasLoadedSuccessfully);
                notifyLoaderReady(loader);
                // fallbackTriggered is set after reporting, so every later success takes the
                // pooling branch below.
                fallbackTriggered = true;

            } else {
                // The strict comparison keeps the lowest weight and the earliest loader on ties:
                // weights 5, 3, 3 leave the first loader of weight 3 as the fallback.
                if (bestFallbackLoader == null || bestFallbackLoader.getWeightL() > loader.getWeightL()) {
                    // 更新最佳广告加载器
                    bestFallbackLoader = loader;
                }

                // 移出链表并放入缓存池
                LogUtils.logi(logTag, groupName +
                                StringLookup.decodeText("") +
                                loader.getIndex() +
                                StringLookup.decodeText("") +
                                loader.getPositionId() +
                                StringLookup.decodeText("") +
                                loader.getPositionId(), hasLoadedSuccessfully);

                removeLoader(loader);
                putLoaderToPool(normalCacheKey, loader);
            }

            return;
        }

        // On a failure, a pooled fallback that now passes canShowBefore is reclaimed if nothing
        // has been reported yet: A succeeds but is pooled, B fails, canShowBefore(A) is true, so A
        // is reported.
        if (bestFallbackLoader != null &&
                !fallbackTriggered &&
                canShowBefore(bestFallbackLoader)) {
            handler.removeCallbacksAndMessages(null);
            hasSucceeded = true;

            LogUtils.logi(logTag, groupName +
                            StringLookup.decodeText("") +
                            bestFallbackLoader.getIndex() +
                            StringLookup.decodeText("") +
                            bestFallbackLoader.getPositionId() +
                            StringLookup.decodeText("") +
                            bestFallbackLoader.getPositionId(), hasLoadedSuccessfully);

            // The fallback is removed from the pool first, then moved to the head so
            // pickNextLoader returns it.
            AdLoaderPool.getInstance().removeLoader(normalCacheKey, bestFallbackLoader);
            moveLoaderToHead(bestFallbackLoader);
            notifyLoaderReady(bestFallbackLoader);
            fallbackTriggered = true;
            return;
        }

        // All loaders failed with nothing pooled, so the timer is cancelled and the chain cleared;
        // if the timer hasn't fired, this moves on to the parent or no-fill now, otherwise
        // tryLoadFromPool has already done so.
        if (allLoadedWithoutSuccess() && bestFallbackLoader == null) {
            handler.removeCallbacksAndMessages(null);
            hasSucceeded = false;
            clearLoader(true);

            if (!started) {
                LogUtils.logi(logTag, groupName + StringLookup.decodeText(""), hasLoadedSuccessfully);

                onGroupDestroyed();
            }

        }
    }
}
