/*
 * Builds a CoinEventHandler over a recording UserCoinView and posts UserInfoRecord events on the
 * default EventBus. It checks the sequence of view calls those events cause, and that an
 * unregistered handler hears nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.xmiles.sceneadsdk.base.common.account.CoinBean;
import com.xmiles.sceneadsdk.base.common.account.UserInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The coin handler turns each account event of the bus into the matching update of the coin view, until unregistered. */
@RunWith(RobolectricTestRunner.class)
public class CoinEventHandlerTest {

    /**
     * Each view callback appends a marker or its argument, so one list records both which
     * callbacks ran and in what order.
     */
    private final List<Object> heard = new ArrayList<>();
    private final UserCoinView view = new UserCoinView() {
        @Override public void onRequestStart() { heard.add("start"); }
        @Override public void onUserInfo(UserInfoBean user) { heard.add(user); }
        @Override public void onCoinBalance(int coins) { heard.add("award " + coins); }
        @Override public void onComplete() { heard.add("complete"); }
        @Override public void onCoinUpdated(CoinBean coins) { heard.add(coins); }
        @Override public void onMessage(String message) { heard.add("message " + message); }
    };
    /**
     * Constructing the handler registers it on the default bus, which is why the first test
     * receives posts without registering it explicitly.
     */
    private final CoinEventHandler handler = new CoinEventHandler(RuntimeEnvironment.getApplication(), view);

    @After
    public void unregister() {
        // The default bus is shared by the whole process, so a handler left registered would hear
        // posts from later tests. The isRegistered check avoids unregistering a second time after
        // the test that already did.
        if (EventBus.getDefault().isRegistered(handler)) handler.unregisterEvents();
    }

    @Test
    public void eachAccountEventUpdatesTheView() {
        CoinBean coins = new CoinBean();
        UserInfoBean user = new UserInfoBean();
        user.setUserCoin(coins);
        user.setAwardCoin(30);
        EventBus bus = EventBus.getDefault();

        bus.post(new UserInfoRecord(23));
        bus.post(new UserInfoRecord(22, user));
        bus.post(new UserInfoRecord(13, "no network"));
        bus.post(new UserInfoRecord(2, user));
        bus.post(new UserInfoRecord(12, user));
        bus.post(new UserInfoRecord(99));
        // Each post is delivered before it returns, so the list is complete right after the last
        // post. The user's coin bean appears twice in the expected order.
        assertEquals(List.of("start", "complete", coins, "message no network", user, "award 30", coins), heard);
    }

    @Test
    public void nothingArrivesAfterUnregistering() {
        handler.unregisterEvents();
        EventBus.getDefault().post(new UserInfoRecord(23));
        assertEquals(List.of(), heard);
    }
}
