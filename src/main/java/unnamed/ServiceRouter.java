/*
 * Process-wide registry that resolves router providers by path and caches them. Each typed getter
 * passes a path from StringLookup.decodeText to getProvider, which checks the cache and otherwise
 * asks ARouterHelper's router to navigate to that path. The upgrade and OS-function getters
 * replace a missing provider with a do-nothing implementation, so they never return null despite
 * the annotation.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.xmiles.tool.router.service.IEcpmService;
import com.xmiles.tool.router.service.IForceUpgradeService;
import com.xmiles.tool.router.service.ILaunchModuleService;
import com.xmiles.tool.router.service.IOSFunctionService;
import com.xmiles.tool.router.service.IPushService;
import com.xmiles.tool.router.service.IStatisticsService;
import com.xmiles.tool.router.service.IToolConfigService;
import com.xmiles.tool.router.service.IToolDeskTopService;
import com.xmiles.tool.router.service.IToolHiService;

import java.util.HashMap;

/**
 * 路由服务管理
 */
public class ServiceRouter {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile ServiceRouter instance = null;

    /**
     * Cache keyed by route path; once a path resolves, even to null, later calls are served from
     * here without navigating again.
     */
    private HashMap<String, IProvider> providers = new HashMap<>();

    public static ServiceRouter getInstance() {
        // The outer check skips the lock once the instance exists; the inner one, under the lock,
        // keeps two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ServiceRouter.class) {
                if (instance == null) {
                    instance = new ServiceRouter();
                }
            }
        }
        return instance;
    }

    @Nullable
    public IStatisticsService getStatisticsService() {
        return getProvider(StringLookup.decodeText(""));
    }

    @Nullable
    public IEcpmService getEcpmService() {
        return getProvider(StringLookup.decodeText(""));
    }

    @Nullable
    public IForceUpgradeService getForceUpgradeService() {
        IForceUpgradeService service = getProvider(StringLookup.decodeText(""));
        if (service == null) {
            // The no-op replacement is not cached, so each call that finds no provider builds a
            // new one; checkUpgrade never invokes the callback.
            service = new IForceUpgradeService() {
                @Override
                public void checkUpgrade(Context context, ActivityFilter callback) {

                }

                @Override
                public void release() {

                }

                @Override
                public void init(Context context) {

                }
            };
        }
        return service;
    }

    @Nullable
    public ILaunchModuleService getLaunchModuleService() {
        return getProvider(StringLookup.decodeText(""));
    }

    @Nullable
    public IToolHiService getToolHiService() {
        return getProvider(StringLookup.decodeText(""));
    }

    @Nullable
    public IToolDeskTopService getToolDeskTopService() {
        return getProvider(StringLookup.decodeText(""));
    }

    @Nullable
    public IOSFunctionService getOSFunctionService() {
        IOSFunctionService service = getProvider(StringLookup.decodeText(""));
        if (service == null) {
            service = new IOSFunctionService() {
                @Override
                public boolean isInitialized() {
                    // Always reports false, and every other method of this replacement is empty.
                    return false;
                }

                @Override
                public void setPermitted(boolean permit) {

                }

                @Override
                public void init(Context app) {

                }

                @Override
                public void registerCallbacks(Application application) {

                }

                @Override
                public void initSdk(Application app, String csjId, String ylhId, String ttId, boolean isDebug, String oaidCert) {

                }
            };
        }
        return service;
    }

    @Nullable
    public IPushService getPushService() {
        return getProvider(StringLookup.decodeText(""));
    }

    @Nullable
    public IToolConfigService getToolConfigService() {
        return getProvider(StringLookup.decodeText(""));
    }

    public <T extends IProvider> T getProvider(String path) {
        // TextUtils.isEmpty is true for null as well as zero-length paths, so both return null
        // without a lookup.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (providers.containsKey(path)) {
            // Unchecked cast to whatever T the caller expects, so a type mismatch shows up as a
            // ClassCastException where the caller uses the result.
            return (T) providers.get(path);
        }
        IProvider iProvider = null;
        try {
            // If navigation throws or its result is not an IProvider, the catch prints the trace
            // and null is returned without caching, so the next call tries again.
            iProvider = (IProvider) ARouterHelper.getRouter().build(path).navigation();
            providers.put(path, iProvider);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) iProvider;
    }
}
