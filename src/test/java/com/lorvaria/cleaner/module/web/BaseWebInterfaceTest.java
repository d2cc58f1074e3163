/*
 * Drives BaseWebInterface as a page would, through DWebView.call on a BaseWebView built over a
 * proxied WebPageHost, and reads each answer back from the JavaScript the view last evaluated.
 * openPage builds a fresh activity, a zero-size banner container in its content and the proxy
 * before every test. send issues a call tagged with a new callback name and runs the main looper;
 * answer and awaitAnswer parse the reply addressed to that name; find walks the view tree. Host
 * methods the proxy does not answer are logged in hostCalls, so tests can assert what the bridge
 * handed its host and in what order.
 */
package com.lorvaria.cleaner.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.Utils;
import com.lorvaria.cleaner.module.home.index.bean.HomeDataBean;
import com.lorvaria.cleaner.utils.CommonSettingConfig;
import com.xmiles.sceneadsdk.adcore.web.CommonWebViewActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.function.Predicate;
import java.util.zip.InflaterInputStream;

import unnamed.AppConstants4;
import unnamed.DensityUtils;
import unnamed.WebPageHost;
import wendu.dsbridge.DWebView;

/** A page's calls reach BaseWebInterface through the BaseWebView that registers it; answers go to the page's callback. */
@RunWith(RobolectricTestRunner.class)
public class BaseWebInterfaceTest {
    /**
     * Every host method the proxy does not answer, in call order. A call without arguments is
     * logged as its bare name and one with arguments as the name followed by Arrays.toString of
     * them, e.g. updateTipStatus[2].
     */
    private final List<String> hostCalls = new ArrayList<>();
    private Activity activity;
    private FrameLayout banner;
    private WebPageHost host;
    private DWebView page;
    /**
     * Counter behind the callback names cb1, cb2 and so on; send pre-increments it, so each call
     * within a test gets a fresh name.
     */
    private int calls;

    @Before
    public void openPage() {
        Utils.init(RuntimeEnvironment.getApplication()); // utilcode keeps an earlier test's app, and its top activity, otherwise
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        banner = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(banner, new FrameLayout.LayoutParams(0, 0));
        // The proxy answers only these three lookups. The fixed screen location [0, 100] is the
        // 100 px added to the banner's y in the banner test, and every other method is recorded
        // and returns null.
        host = (WebPageHost) Proxy.newProxyInstance(WebPageHost.class.getClassLoader(), new Class<?>[]{WebPageHost.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getActivity": return activity;
                        case "getBannerContainer": return banner;
                        case "getWebViewLocationOnScreen": return new int[]{0, 100};
                        default:
                            hostCalls.add(args == null ? method.getName() : method.getName() + Arrays.toString(args));
                            return null;
                    }
                });
        // The view wires the bridge to the host; the full-screen test replaces page with the one
        // CommonWebViewActivity builds.
        page = new BaseWebView(activity, host);
    }

    /** Calls the method as the page does, with a callback, and returns what the callback receives. */
    private JSONObject ask(String method, String data) throws Exception {
        return answer(send(method, data), true);
    }

    private String send(String method, String data) {
        String callback = "cb" + (++calls);
        // _dscbstub is the DSBridge field naming the JavaScript function the answer is sent to;
        // the page's argument goes under data.
        page.call(method, "{\"data\":" + data + ",\"_dscbstub\":\"" + callback + "\"}");
        // Answers posted to the main thread are only evaluated once the paused looper runs them.
        shadowOf(Looper.getMainLooper()).idle();
        return callback;
    }

    /** The callback's latest answer; a last one removes the callback. */
    private JSONObject answer(String callback, boolean last) throws Exception {
        String script = shadowOf(page).getLastEvaluatedJavascript();
        // A callback that may fire again is answered without the delete, so one name can serve
        // several answers; the final answer also removes window.<callback>.
        assertTrue(script, script.startsWith(callback + "(") && script.endsWith(last ? ".data);delete window." + callback : ".data);"));
        // The text between "cbN(" and ".data);" is a JSON object whose data member holds the
        // answer as a JSON string, so it is parsed twice.
        return new JSONObject(new JSONObject(script.substring(callback.length() + 1, script.indexOf(".data);"))).getString("data"));
    }

    /** Waits for the answer of a method that works off the main thread. */
    private JSONObject awaitAnswer(String callback) throws Exception {
        // Polls up to 1000 times at 10 ms, about 10 s, for a script addressed to this callback.
        // String.valueOf turns a not-yet-evaluated null into "null", so the check cannot throw.
        for (int i = 0; i < 1000 && !String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).startsWith(callback + "("); i++) {
            Thread.sleep(10);
            // Results from the worker thread are posted to the main looper, which must run for
            // them to reach the page.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer(callback, true);
    }

    private static TextView findText(View view, String text) {
        // contentEquals compares the characters, so styled text with the same content still
        // matches.
        return (TextView) find(view, found -> found instanceof TextView && text.contentEquals(((TextView) found).getText()));
    }

    /** The first view under the view, itself included, that matches. */
    private static View find(View view, Predicate<View> match) {
        // Searches depth-first, the parent before its children and the first child first; returns
        // null when nothing under the view matches.
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theWebScreenShowsThePageInTheBridgeAndActsOnItsCalls() throws Exception {
        Intent link = new Intent(activity, CommonWebViewActivity.class).putExtra("", "https://example.com/clean.html")
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // as WebPageJumpHandler puts the address, under its hidden key
        // setup() takes the screen through create, start and resume, so its page is built and has
        // loaded the address before it is searched.
        CommonWebViewActivity screen = Robolectric.buildActivity(CommonWebViewActivity.class, link).setup().get();
        // From here on, ask and send talk to the screen's own page instead of the one openPage
        // built.
        page = (BaseWebView) find(screen.getWindow().getDecorView(), BaseWebView.class::isInstance);
        assertEquals("https://example.com/clean.html", shadowOf(page).getLastLoadedUrl());
        // The screen's own package counts as installed and answers 1; an unknown package answers
        // 0.
        assertEquals(1, ask("isAppInstall", "{\"\":\"" + screen.getPackageName() + "\"}").getInt(""));
        assertEquals(0, ask("isAppInstall", "{\"\":\"com.example.other\"}").getInt(""));

        View loading = find(screen.getWindow().getDecorView(), ProgressBar.class::isInstance);
        // Sent without a callback stub, so nothing is answered; only the loading view's visibility
        // changes once the looper runs.
        page.call("showLoadingPage", "{\"data\":{}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, loading.getVisibility());
        page.call("hideLoadingPage", "{\"data\":{}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, loading.getVisibility());
        // No looper run comes before the check, so on this screen close finishes the activity at
        // once.
        page.call("close", "{\"data\":{}}");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void answersDeviceFactsThroughThePageCallback() throws Exception {
        // The answer must equal what BarUtils measures for the same app.
        assertEquals(BarUtils.getStatusBarHeight(), ask("getStatusBarHeight", "{}").getInt(""));
    }

    @Test
    public void checksAndLaunchesAnInstalledApp() throws Exception {
        ComponentName main = new ComponentName("com.example.game", "com.example.game.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers a MAIN/LAUNCHER activity, so the package counts as installed and has a launch
        // intent to start.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);

        assertEquals(1, ask("isAppInstall", "{\"\":\"com.example.game\"}").getInt(""));
        assertEquals(0, ask("isAppInstall", "{\"\":\"com.example.other\"}").getInt(""));
        assertEquals(1, ask("launchApp", "{\"\":\"com.example.game\"}").getInt(""));
        // launchApp starts the registered launcher component from the test activity.
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
        assertEquals(0, ask("launchApp", "{\"\":\"com.example.other\"}").getInt(""));
    }

    @Test
    public void toastsAndClosesThePageForIt() {
        page.call("toast", "{\"data\":{\"\":\"Cleaned\"}}");
        // Here close goes to the host, which the proxy records, rather than finishing anything;
        // the toast is read only after the looper has run.
        page.call("close", "{\"data\":{}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cleaned", ShadowToast.getTextOfLatestToast());
        assertTrue(hostCalls.contains("close"));
    }

    @Test
    public void loadsShowsAndClosesAScreenAdAnsweringThePage() throws Exception {
        // One callback serves the whole ad: it answers 1 on load, 4 once the ad is shown and 6 on
        // close, and only the last answer deletes it.
        String callback = send("loadAdSdk", "{\"\":\"wheel\"}");
        assertEquals(1, answer(callback, false).getInt(""));
        page.call("showAd", "{\"data\":{\"\":\"wheel\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        // The ad is a view with the text Ad in the activity's content; beside it, the page's value
        // appears twice over two lines somewhere in the window.
        TextView ad = findText(activity.findViewById(android.R.id.content), "Ad");
        assertNotNull(ad);
        assertNotNull(findText(activity.getWindow().getDecorView(), "wheel\nwheel"));
        assertEquals(4, answer(callback, false).getInt(""));
        // Clicking the ad closes it: the view leaves its parent and the two-line text leaves the
        // window.
        ad.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, answer(callback, true).getInt(""));
        assertNull(ad.getParent());
        assertNull(findText(activity.getWindow().getDecorView(), "wheel\nwheel"));
    }

    @Test
    public void putsTheBannerAdInTheHostsContainerWhereThePageSays() {
        // The page's 300 is taken as dp, and the banner's width becomes its pixel value at the
        // system density.
        page.call("loadAdView", "{\"data\":{\"\":300}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(findText(banner, "Ad"));
        assertEquals(DensityUtils.dpToPxWithSystemDensity(300), banner.getLayoutParams().width);
        page.call("showAdView", "{\"data\":{\"\":300}}");
        // The show is checked after 100 ms of posted work, not only after the work that is due
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(DensityUtils.dpToPxWithSystemDensity(300), banner.getX(), 0);
        // Worked number: with the proxy's location [0, 100], the banner sits at x = px(300) + 0
        // and y = px(300) + 100.
        assertEquals(DensityUtils.dpToPxWithSystemDensity(300) + 100, banner.getY(), 0);
        page.call("hideAdView", "{\"data\":{}}");
        // Hiding takes effect without a looper run.
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void handsThePagesSettingsAndActionsToItsHost() throws Exception {
        // Each of these is forwarded to the host in the order sent; those whose host method takes
        // no argument drop the page's true.
        for (String method : new String[]{"enableOnBackpressed", "enableOnResumeOnPause", "enablePullToRefresh", "enableReloadWhenLogin",
                "enableUploadAdSdkStatistic", "reload", "pullToRefresh", "onRefreshComplete", "showLoadingPage", "hideLoadingPage"}) {
            page.call(method, "{\"data\":{\"\":true}}");
        }
        page.call("setActionButtons", "{\"data\":{\"\":[\"share\"]}}");
        page.call("updateTipStatus", "{\"data\":{\"\":2}}");
        // The page's updateCoveredTitleBar reaches the host as updateCoveredActionBar with the
        // whole data object, and its callback is answered 48.
        assertEquals(48, ask("updateCoveredTitleBar", "{\"\":1}").getDouble(""), 0.01);
        // enableOnBackpressed arrives as enableOnBackPressed, and setActionButtons passes the
        // page's JSON object through unchanged.
        assertEquals(Arrays.asList("enableOnBackPressed[true]", "enableOnResumeOnPause[true]", "enablePullToRefresh[true]",
                "enableReloadWhenLogin[true]", "enableUploadAdSdkStatistic[true]", "reload", "pullToRefresh", "onRefreshComplete",
                "showLoadingPage", "hideLoadingPage", "setActionButtons[{\"\":[\"share\"]}]", "updateTipStatus[2]",
                "updateCoveredActionBar[{\"\":1}]"), hostCalls);
    }

    @Test
    public void keepsThePhoneSpeedTaskFinishedWhenThePageSaysSo() throws Exception {
        HomeDataBean.PhoneSpeedTask task = new HomeDataBean.PhoneSpeedTask();
        task.setId(7);
        task.setTitle("Speed up");
        task.setPhoneSpeedTaskValue(new HomeDataBean.PhoneSpeedTask.PhoneSpeedTaskValue());
        // The task is saved through the same CommonSettingConfig singleton that the bridge reads
        // and updates.
        CommonSettingConfig.getInstance().savePhoneSpeedTask(task);
        // Before finishTask, the answer is a plain true.
        assertTrue(ask("hasFinishTask", "{}").getBoolean(""));
        page.call("finishTask", "{\"data\":{\"\":true}}");
        // After finishTask, the answer becomes an object carrying the task's title, and the stored
        // task's value is marked shown.
        assertEquals("Speed up", ask("hasFinishTask", "{}").getJSONObject("").getString(""));
        assertTrue(CommonSettingConfig.getInstance().getPhoneSpeedTask().getPhoneSpeedTaskValue().isShowEd());
    }

    @Test
    public void checksAndOpensTheUsageAndNotificationSettings() throws Exception {
        AppOpsManager appOps = activity.getSystemService(AppOpsManager.class);
        // Usage access is read from this app op for the app's uid and package: MODE_IGNORED
        // answers false and MODE_ALLOWED answers true.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_IGNORED);
        // This answer is itself a JSON string holding an object, hence the extra parse.
        assertFalse(new JSONObject(ask("isOpenUsageState", "{}").getString("")).getBoolean(""));
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertTrue(new JSONObject(ask("isOpenUsageState", "{}").getString("")).getBoolean(""));
        page.call("gotoUsageSettingPage", "{\"data\":{}}");
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        // With notifications disabled, the answer is 0.
        assertEquals(0, ask("isNotificationEnabled", "{}").getInt(""));
        page.call("openNotification", "{\"data\":{}}");
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        // The intent names this app's package, so the settings screen opens on the app's own
        // notification page.
        assertEquals(activity.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void handsAnAppsLogoAndSavesAPictureOffTheMainThread() throws Exception {
        // The logo is produced off the main thread, so awaitAnswer polls for it. The answer is
        // Base64 image bytes, non-empty for the test app's own icon.
        String logo = awaitAnswer(send("getAppLogo", "{\"\":\"" + activity.getPackageName() + "\"}")).getString("");
        assertTrue(Base64.decode(logo, Base64.DEFAULT).length > 0);
        File pictures = new File(AppConstants4.PHOTO_DIR);
        // The picture directory may already hold files from earlier runs, so only growth by
        // exactly one file is checked.
        int before = pictures.exists() ? pictures.list().length : 0;
        // quote turns the Base64 text into a JSON string literal, escaping the line breaks that
        // Base64.DEFAULT inserts.
        assertEquals(1, awaitAnswer(send("saveBase64Picture", "{\"\":" + JSONObject.quote(logo) + "}")).getInt(""));
        File[] saved = pictures.listFiles();
        assertEquals(before + 1, saved.length);
        assertTrue(Arrays.stream(saved).allMatch(file -> file.length() > 0));
    }

    @Test
    public void answersCompressedPageDataStampedWithTheTimeAtOnce() throws Exception {
        long before = System.currentTimeMillis();
        // This method answers at once through call's return value, with no callback stub.
        JSONObject reply = new JSONObject(page.call("saveDateForCompress", "{\"data\":{\"score\":5}}"));
        // The reply's data is NO_WRAP Base64 of zlib-deflated JSON. InflaterInputStream undoes the
        // deflate, and the \A delimiter makes Scanner read the whole stream as one token.
        byte[] packed = Base64.decode(reply.getString("data"), Base64.NO_WRAP);
        JSONObject data = new JSONObject(new Scanner(new InflaterInputStream(new ByteArrayInputStream(packed)), "UTF-8").useDelimiter("\\A").next());
        assertEquals(5, data.getInt("score"));
        // The stamp is the time of the call in milliseconds, so it is at least the time read
        // before it.
        assertTrue(data.getLong("") >= before);
    }
}
