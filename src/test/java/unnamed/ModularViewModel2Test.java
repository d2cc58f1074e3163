/*
 * Runs a local HTTP handler before each test and stops it after. The handler answers only the
 * query ending clientFakeId=7, with a JSON body whose moduleInfo is itself an escaped JSON string
 * holding one type-213 module with two inner items, and returns null for any other query. load
 * builds a fresh ModularViewModel2, calls loadFakeTabModule and polls its LiveData until a value
 * arrives. The tests then check the exact path asked for and the parsed fields, or that the null
 * reply yields an empty list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.sun.net.httpserver.HttpServer;
import com.xmiles.toolmodularui.bean.ModularBean;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tab's module config is fetched (here from 127.0.0.1) and its module list parsed for the page; a failed fetch gives none. */
@RunWith(RobolectricTestRunner.class)
public class ModularViewModel2Test {

    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String requested;

    @Before
    public void serve() throws Exception {
        // Initialises the utilcode library with the application before the model is built in any
        // test.
        Utils.init(RuntimeEnvironment.getApplication());
        server = PeriodicNotifierTest.serveAsSecureBase(context, uri -> {
            // Keeps the last requested URI so the test can compare the full path and query.
            requested = uri.toString();
            return requested.endsWith("clientFakeId=7")
                    ? "{\"data\":{\"moduleInfo\":\"[{\\\"type\\\":213,\\\"innerList\\\":[{\\\"titleTwo\\\":\\\"a\\\"},"
                    + "{\\\"titleTwo\\\":\\\"b\\\"}]}]\"}}" : null;
        });
    }

    @After
    public void stop() {
        PeriodicNotifierTest.stopSecureBase(context, server);
    }

    private static List<ModularBean> load(int tab) throws InterruptedException {
        ModularViewModel2 model = new ModularViewModel2();
        model.loadFakeTabModule(tab);
        // Polls at most 100 times at 50 ms, about five seconds, and stops once the value is
        // non-null. Idling the main looper after each sleep runs work posted there, so a value
        // delivered on the main thread becomes visible. If nothing arrives, null is returned and
        // the assertions fail.
        for (int i = 0; i < 100 && model.getModularLive().getValue() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return model.getModularLive().getValue();
    }

    @Test
    public void parsesTheFetchedModules() throws Exception {
        List<ModularBean> modules = load(7);
        assertEquals("/tool-appbase-service/api/fakeTabModule/getClientFakeTabModuleConfig?clientFakeId=7", requested);
        assertEquals(1, modules.size());
        assertEquals(213, modules.get(0).getType());
        // Index 1 is the second inner item, so this checks that the nested array was parsed in
        // order.
        assertEquals("b", modules.get(0).getInnerList().get(1).getTitleTwo());
    }

    @Test
    public void aFailedFetchGivesNoModules() throws Exception {
        // A null value would keep the loop running and then throw here, so the model must publish
        // an empty list rather than nothing.
        assertTrue(load(8).isEmpty());
    }
}
