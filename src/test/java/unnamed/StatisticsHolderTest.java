/*
 * Checks how StatisticsHolder.getStatistics picks its IThirdPartyStatistics. A dynamic proxy
 * stands in for IModuleSceneAdService and is registered in InProcessAdServer's service map under
 * the interface's canonical name. It answers only two questions: whether the params are empty, and
 * which statistics class to use. The holder caches its choice in the static statistics field, so
 * the test clears that field by reflection between cases.
 */
package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.xmiles.sceneadsdk.base.common.statistics.IThirdPartyStatistics;
import com.xmiles.sceneadsdk.base.services.IModuleSceneAdService;
import com.xmiles.sceneadsdk.statistics.third_party.DefaultStatistics;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

/** The statistics holder uploads through the third-party channel the ad SDK names, made once, or the default one. */
public class StatisticsHolderTest {

    /**
     * A concrete channel with a public no-argument constructor, so the holder can make it; its
     * upload does nothing.
     */
    public static class NamedStatistics implements IThirdPartyStatistics {
        @Override
        public void execUpload(Context context, String eventName, JSONObject properties) {
        }
    }

    /**
     * Declared abstract, so it cannot be instantiated, and the holder must fall back to the
     * default channel.
     */
    public abstract static class UnusableStatistics implements IThirdPartyStatistics {
    }

    private static void sdkNames(boolean paramsEmpty, Class<?> channel) throws Exception {
        Object service = Proxy.newProxyInstance(IModuleSceneAdService.class.getClassLoader(),
                new Class<?>[]{IModuleSceneAdService.class}, (proxy, method, args) -> {
                    // The proxy dispatches on the method name, and every other method returns
                    // null.
                    if (method.getName().equals("isSceneAdParamEmpty")) return paramsEmpty;
                    if (method.getName().equals("getThirdPartyStatisticsClass")) return channel;
                    return null;
                });
        InProcessAdServer.services().put(IModuleSceneAdService.class.getCanonicalName(), service);
    }

    private static void forgetChannel() throws Exception {
        Field field = StatisticsHolder.class.getDeclaredField("statistics");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Before
    @After
    public void reset() throws Exception {
        // The cached channel is cleared first and then the proxy service is removed from the
        // shared map, so each test starts with nothing chosen and nothing registered.
        forgetChannel();
        InProcessAdServer.services().remove(IModuleSceneAdService.class.getCanonicalName());
    }

    @Test
    public void usesTheNamedChannelMadeOnce() throws Exception {
        sdkNames(false, NamedStatistics.class);
        IThirdPartyStatistics statistics = StatisticsHolder.getStatistics();
        assertTrue(statistics instanceof NamedStatistics);
        // A second call returns the identical instance, which shows the channel is made once and
        // then cached.
        assertSame(statistics, StatisticsHolder.getStatistics());
    }

    @Test
    public void usesTheDefaultChannelWithoutParamsOrAUsableClass() throws Exception {
        // Empty params override a usable class, and the default channel is chosen.
        sdkNames(true, NamedStatistics.class);
        assertTrue(StatisticsHolder.getStatistics() instanceof DefaultStatistics);

        // The cache has to be cleared here; otherwise the default chosen above would be returned
        // without asking the proxy again.
        forgetChannel();
        sdkNames(false, UnusableStatistics.class);
        assertTrue(StatisticsHolder.getStatistics() instanceof DefaultStatistics);
    }
}
