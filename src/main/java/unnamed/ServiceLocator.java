/*
 * Service registry that maps each service interface's canonical name to an implementation class
 * name. On init it instantiates every listed class reflectively, calls the instance's init with
 * the Application and stores it for getService. When the primary class cannot be created, a
 * fallback class named from the interface name plus a fixed suffix is tried, and if that also
 * fails, init aborts with an IllegalStateException. init must run before getService can find
 * anything.
 */
package unnamed;

import android.app.Application;

import androidx.annotation.NonNull;

import com.xmiles.sceneadsdk.base.services.IAliLoginService;
import com.xmiles.sceneadsdk.base.services.IInnerBuyService;
import com.xmiles.sceneadsdk.base.services.IJPushService;
import com.xmiles.sceneadsdk.base.services.IModuleInsideGuideService;
import com.xmiles.sceneadsdk.base.services.IModuleLSService;
import com.xmiles.sceneadsdk.base.services.IModuleSceneAdService;
import com.xmiles.sceneadsdk.base.services.ISdkConfigService;
import com.xmiles.sceneadsdk.base.services.ISupportService;
import com.xmiles.sceneadsdk.base.services.ITuiaAdService;
import com.xmiles.sceneadsdk.base.services.IUserService;
import com.xmiles.sceneadsdk.base.services.IWeChatService;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ServiceLocator {

    /**
     * Maps interface canonical name to implementation class name; filled once in the static block
     * and only read afterwards.
     */
    private static final Map<String, String> serviceClassNames = new HashMap<>();

    static {
        serviceClassNames.put(Objects.requireNonNull(IModuleSceneAdService.class.getCanonicalName()), StringLookup.decodeText(""));
        serviceClassNames.put(Objects.requireNonNull(ISdkConfigService.class.getCanonicalName()), StringLookup.decodeText(""));
        serviceClassNames.put(Objects.requireNonNull(IUserService.class.getCanonicalName()), StringLookup.decodeText(""));
        serviceClassNames.put(Objects.requireNonNull(ISupportService.class.getCanonicalName()), StringLookup.decodeText(""));
        serviceClassNames.put(Objects.requireNonNull(ITuiaAdService.class.getCanonicalName()), StringLookup.decodeText(""));
        serviceClassNames.put(Objects.requireNonNull(IWeChatService.class.getCanonicalName()), StringLookup.decodeText(""));

        serviceClassNames.put(Objects.requireNonNull(IModuleLSService.class.getCanonicalName()), StringLookup.decodeText(""));

        serviceClassNames.put(Objects.requireNonNull(IModuleInsideGuideService.class.getCanonicalName()), StringLookup.decodeText(""));
        serviceClassNames.put(Objects.requireNonNull(IAliLoginService.class.getCanonicalName()), StringLookup.decodeText(""));
        serviceClassNames.put(Objects.requireNonNull(IJPushService.class.getCanonicalName()), StringLookup.decodeText(""));
        serviceClassNames.put(Objects.requireNonNull(IInnerBuyService.class.getCanonicalName()), StringLookup.decodeText(""));
    }

    /**
     * Created instances, keyed like serviceClassNames; once this map is non-empty, init treats
     * itself as done.
     */
    private static final Map<String, ApplicationHolder> services = new HashMap<>();

    @NonNull
    public static <T extends ApplicationHolder> T getService(Class<T> cls) {
        // The unchecked cast trusts that the instance stored under cls's canonical name implements
        // cls; before init the map is empty and the lookup yields null.
        return (T) services.get(cls.getCanonicalName());
    }

    /**
     * 初始化所有服务实现，已初始化过则直接返回
     */
    public static void init(Application application) {
        if (!services.isEmpty()) {
            return;
        }
        // HashMap iteration order is unspecified, so services are created and initialized in no
        // fixed sequence.
        for (Map.Entry<String, String> entry : serviceClassNames.entrySet()) {
            final String key = entry.getKey();
            String value = entry.getValue();
            ApplicationHolder service;
            try {
                // Needs an accessible no-argument constructor; a missing class, a failed
                // construction or a class that is not an ApplicationHolder all land in the catch.
                service = (ApplicationHolder) Class.forName(value).newInstance();
            } catch (Exception e) {
                LogUtils.logw(null, StringLookup.decodeText("") + value + StringLookup.decodeText(""));
                service = createService(key);
            }
            service.init(application);
            services.put(key, service);
        }

    }

    /**
     * 主实现加载失败时，按接口名拼接类名创建备用实现
     */
    @NonNull
    private static ApplicationHolder createService(String key) {
        String cls = key + StringLookup.decodeText("");
        try {
            return (ApplicationHolder) Class.forName(cls).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            // The exception propagates out of init and stops its loop there; services already
            // stored stay in the map.
            throw new IllegalStateException(StringLookup.decodeText("") + cls + StringLookup.decodeText("") + key + StringLookup.decodeText("") + e.getMessage());
        }

    }
}
