/*
 * Puts into the in-process ad server's service map a proxy IUserService whose getUserInfoCTime
 * returns userInfoTime, and clears the accumulator's MMKV store by reflection. Each test then
 * feeds shown ads with set eCPMs and collects every reported ARPU string. The store is cleared
 * only before each test, so within a test the totals add up across calls and across new
 * EcpmAccumulator instances.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.tencent.mmkv.MMKV;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;
import com.xmiles.sceneadsdk.base.services.IUserService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The eCPM accumulator adds up the shown ads' eCPMs across restarts and reports the ARPU (sum / 10) when it changes, for a fresh user only. */
@RunWith(RobolectricTestRunner.class)
public class EcpmAccumulatorTest {
    private final List<String> arpus = new ArrayList<>();
    /**
     * Creation time of the user info that the proxy service returns; a test moves it back to make
     * the user a day old.
     */
    private long userInfoTime = System.currentTimeMillis();
    private Map<String, Object> services;

    @Before
    public void signInAndClearTheStore() throws Exception {
        services = InProcessAdServer.services();
        services.put(IUserService.class.getCanonicalName(), Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IUserService.class},
                (proxy, method, args) -> method.getName().equals("getUserInfoCTime") ? userInfoTime : null));
        // The store is reached through the private storage field of a new instance; as the restart
        // test shows, clearing it there empties what every instance reads.
        Field storage = EcpmAccumulator.class.getDeclaredField("storage");
        storage.setAccessible(true);
        ((MMKV) storage.get(new EcpmAccumulator())).clearAll();
    }

    @After
    public void signOut() {
        services.remove(IUserService.class.getCanonicalName());
    }

    /**
     * Builds a loader at position type 6 with the given eCPM; its load and show are left empty.
     */
    private static AdLoader shownAd(double ecpm) {
        AdSource source = new AdSource() {
            @Override public String getSourceType() { return "CSJ"; }
            @Override public void init(Context context, SceneAdParams p) { }
        };
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("945");
        item.setAdPositionType(6);
        AdLoader loader = new AdLoader(RuntimeEnvironment.getApplication(), source, item, null, null, "30006") {
            @Override protected void loadAfterInit() { }
            @Override protected void doShow(Activity activity) { }
        };
        loader.setCurADSourceEcpmPrice(ecpm);
        return loader;
    }

    @Test
    public void addsUpTheEcpmsAcrossRestarts() {
        EcpmAccumulator accumulator = new EcpmAccumulator();
        // 10 gives 10 / 10 = 1.000; then 10 + 20.5 = 30.5 gives 3.050; the new instance still
        // starts from 30.5, so adding 1 gives 31.5 and 3.150, always shown with three decimals.
        accumulator.reportLoaderEcpm(shownAd(10), arpus::add);
        accumulator.reportLoaderEcpm(shownAd(20.5), arpus::add);
        new EcpmAccumulator().reportLoaderEcpm(shownAd(1), arpus::add);
        assertEquals(List.of("1.000", "3.050", "3.150"), arpus);
    }

    @Test
    public void ignoresAdsWhileTheUsersInfoIsADayOld() {
        // Moving the time 25 hours back makes the info over a day old, so the 10 is neither
        // reported nor added to the sum.
        userInfoTime = System.currentTimeMillis() - 25 * 60 * 60 * 1000L;
        EcpmAccumulator accumulator = new EcpmAccumulator();
        accumulator.reportLoaderEcpm(shownAd(10), arpus::add);
        assertEquals(List.of(), arpus);

        userInfoTime = System.currentTimeMillis();
        // With the time fresh again, the sum is 3 alone, giving 0.300, which shows that the
        // ignored 10 was not kept.
        accumulator.reportLoaderEcpm(shownAd(3), arpus::add);
        assertEquals(List.of("0.300"), arpus);
    }
}
