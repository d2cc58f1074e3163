package com.lorvaria.cleaner.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.blankj.utilcode.util.BarUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import unnamed.WebPageHost;
import wendu.dsbridge.DWebView;

/** A page's calls reach BaseWebInterface through the DWebView it is registered with; answers go to the page's callback. */
@RunWith(RobolectricTestRunner.class)
public class BaseWebInterfaceTest {
    private final List<String> hostCalls = new ArrayList<>();
    private Activity activity;
    private WebPageHost host;
    private DWebView page;
    private int calls;

    @Before
    public void openPage() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = (WebPageHost) Proxy.newProxyInstance(WebPageHost.class.getClassLoader(), new Class<?>[]{WebPageHost.class},
                (proxy, method, args) -> hostCalls.add(method.getName()) && method.getName().equals("getActivity") ? activity : null);
        page = new DWebView(activity);
        page.addJavascriptObject(new BaseWebInterface(activity, page, host), null);
    }

    /** Calls the method as the page does, with a callback, and returns what the callback receives. */
    private JSONObject ask(String method, String data) throws Exception {
        String callback = "cb" + (++calls);
        page.call(method, "{\"data\":" + data + ",\"_dscbstub\":\"" + callback + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith(callback + "(") && script.endsWith(".data);delete window." + callback));
        return new JSONObject(new JSONObject(script.substring(callback.length() + 1, script.indexOf(".data);"))).getString("data"));
    }

    @Test
    public void answersDeviceFactsThroughThePageCallback() throws Exception {
        assertEquals(BarUtils.getStatusBarHeight(), ask("getStatusBarHeight", "{}").getInt(""));
    }

    @Test
    public void checksAndLaunchesAnInstalledApp() throws Exception {
        ComponentName main = new ComponentName("com.example.game", "com.example.game.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);

        assertEquals(1, ask("isAppInstall", "{\"\":\"com.example.game\"}").getInt(""));
        assertEquals(0, ask("isAppInstall", "{\"\":\"com.example.other\"}").getInt(""));
        assertEquals(1, ask("launchApp", "{\"\":\"com.example.game\"}").getInt(""));
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
        assertEquals(0, ask("launchApp", "{\"\":\"com.example.other\"}").getInt(""));
    }

    @Test
    public void toastsAndClosesThePageForIt() {
        page.call("toast", "{\"data\":{\"\":\"Cleaned\"}}");
        page.call("close", "{\"data\":{}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cleaned", ShadowToast.getTextOfLatestToast());
        assertTrue(hostCalls.contains("close"));
    }
}
