/*
 * Holds one process-wide instance that tracks a bit set of state flags and whether external ads
 * are active, and routes lock-screen, FunctionUm and wakeup access to one shared FunctionHub.
 * While bit 1 (AUDIT_MODE_FLAG) is set, setOutAdEnabled is refused and only onAuditResult or
 * enterAuditMode change the external-ad state; while it is clear, onAuditResult does nothing.
 * Every state change goes through updateOutAdState, which asks SceneAdSdk to refresh its external
 * ad config only when the state goes from active to inactive. The audit-mode handler from the
 * SceneAdSdk params is called at most once per instance.
 */
package unnamed;

import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.services.function.FunctionUm;
import com.xmiles.sceneadsdk.base.services.function.FunctionWakeup;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import static unnamed.StringLookup.decodeText;

/**
 * 广告SDK管理类。
 * 处理审核模式与外部广告的激活状态。
 */
public class AdSdkManager2 {

    /**
     * Lazy holder: INSTANCE is built when InstanceHolder is first loaded, and JVM class
     * initialization makes that creation happen once even with concurrent callers.
     */
    public static class InstanceHolder {
        private static final AdSdkManager2 INSTANCE = new AdSdkManager2();

        private InstanceHolder() {
        }

        public static AdSdkManager2 getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取管理类实例
     */
    public static AdSdkManager2 getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 是否是审核模式的位标志
     */
    private static final int AUDIT_MODE_FLAG = 1;
    /**
     * 状态标志
     */
    private int flags = 0;
    /**
     * 是否开启了外部sdk
     */
    private boolean outAdActive = false;
    /**
     * 第一次审核模式处理
     */
    private boolean firstAuditCheck = true;

    private AdSdkManager2() {
    }

    /**
     * Replaces every flag at once, while addFlags and clearFlags touch only the given bits; for
     * example flags 3 followed by clearFlags(1) gives 2, which turns audit mode off.
     */
    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void addFlags(int flags) {
        this.flags = this.flags | flags;
    }

    public void clearFlags(int flags) {
        this.flags = this.flags & (~flags);
    }

    /**
     * 外部sdk是否激活状态
     *
     * @return 是否激活
     */
    public boolean isOutAdActive() {
        return outAdActive;
    }

    /**
     * 只有非审核模式才能设置外部sdk功能
     *
     * @param active 是否激活
     */
    public void setOutAdEnabled(boolean active) {
        // The bit is read at call time, so after addFlags(1) this call only logs and leaves
        // outAdActive unchanged.
        if ((flags & AUDIT_MODE_FLAG) != 0) {
            LogUtils.loge(null, decodeText(""));
            return;
        }
        updateOutAdState(active);
    }

    private void updateOutAdState(boolean active) {
        // A refresh happens only on a true to false change; turning on, or setting the same value
        // again, leaves the config as it is.
        boolean tobeReload = !active && this.outAdActive;
        this.outAdActive = active;

        if (tobeReload) {
            SceneAdSdk.refreshOutAdConfig();
        }
    }

    /**
     * 切换到审核模式
     */
    public static void enterAuditMode() {
        // Static and ignores the flags: it goes straight to updateOutAdState, so it acts even when
        // the audit bit is clear, and passing true never triggers a config refresh.
        getInstance().updateOutAdState(true);
        // 开启审核模式时，同时关闭本sdk的锁屏功能
        SceneAdSdk.lockScreen()
                .setEnable(false);
    }

    /**
     * 设置进入审核模式的结果，成功进入true，失败进入false
     */
    public void onAuditResult(boolean isSuccessEnterAuditMode) {
        // Results that arrive while the audit bit is clear are dropped, including the callback.
        if ((flags & AUDIT_MODE_FLAG) == 0) {
            return;
        }

        updateOutAdState(isSuccessEnterAuditMode);
        ResultCallback<Boolean> callback = null;

        SceneAdParams params = SceneAdSdk.getParams();
        if (params != null) {
            callback = params.getAuditModeHandler();
        }
        // firstAuditCheck is cleared only when a callback exists, so if the params or the handler
        // are missing on the first call, a later call can still deliver its result.
        if (firstAuditCheck && callback != null) {
            firstAuditCheck = false;
            callback.onResult(isSuccessEnterAuditMode);
        }
    }


    /**
     * The same hub object serves as lock-screen switch, FunctionUm source and FunctionWakeup, so
     * all three share its state.
     */
    private final FunctionHub functionHub = new FunctionHub();

    /**
     * 获取友盟统计类
     */
    public FunctionUm getFunctionUm() {
        return functionHub.getFunctionUm();
    }

    /**
     * 在主线程启用锁屏能力
     */
    public void enableLockScreen() {
        // setEnable is posted to the main thread, so it may run after this method has returned.
        MainHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                getFunctionHub(AdSdkManager2.this).setEnable(true);
            }
        });
    }

    public static FunctionHub getFunctionHub(AdSdkManager2 manager) {
        return manager.functionHub;
    }

    /**
     * 获取功能实例，用于业务唤醒/调起
     */
    public FunctionWakeup getFunctionWakeup() {
        return functionHub;
    }
}
