/*
 * Replaces the user service in the in-process service registry with a dynamic proxy whose only
 * answer is the time the user info was fetched. It then calls the store three times and collects
 * the count passed to each callback. The After method removes the proxy so later tests see the
 * registry without it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.xmiles.sceneadsdk.base.services.IUserService;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The store counts each call and tells the new count, but not while the user's information is more than a day old. */
@RunWith(RobolectricTestRunner.class)
public class UserCountStoreTest {

    private static void userInfoFetchedAt(long time) throws Exception {
        Object service = Proxy.newProxyInstance(IUserService.class.getClassLoader(), new Class<?>[]{IUserService.class},
                (proxy, method, args) -> method.getName().equals("getUserInfoCTime") ? time : null);
        InProcessAdServer.services().put(IUserService.class.getCanonicalName(), service);
    }

    @After
    public void tearDown() throws Exception {
        InProcessAdServer.services().remove(IUserService.class.getCanonicalName());
    }

    @Test
    public void countsEachCallWhileTheUserInfoIsFresh() throws Exception {
        UserCountStore store = new UserCountStore();
        List<Integer> told = new ArrayList<>();
        // No user service is registered for this first call, yet the callback still receives a
        // count. The test does not fix its value, so later counts are checked relative to it.
        store.cancel(arpu -> told.add(Integer.parseInt(arpu)));
        int first = told.get(0);

        // Info fetched one minute ago counts as fresh, so this call increments and reports first +
        // 1.
        userInfoFetchedAt(System.currentTimeMillis() - 60_000);
        store.cancel(arpu -> told.add(Integer.parseInt(arpu)));
        // Two days exceeds one day, so this call reports nothing and told keeps two entries.
        userInfoFetchedAt(System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L);
        store.cancel(arpu -> told.add(Integer.parseInt(arpu)));
        assertEquals(List.of(first, first + 1), told);
    }
}
