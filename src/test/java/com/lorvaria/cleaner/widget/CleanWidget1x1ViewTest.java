/*
 * Builds CleanWidget1x1View with AppWidgetManager's service replaced by a proxy that records
 * updateAppWidgetProvider calls, then moves time forward in steps. No update is expected at 9 s.
 * One is expected at 10 s, naming CleanWidget1x1Widget and carrying the views object itself, and a
 * second at 20 s. The refresh thread's looper is quit at the end.
 */
package com.lorvaria.cleaner.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;

import com.android.internal.appwidget.IAppWidgetService;
import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The 1x1 widget's views give themselves to the system again every 10 s, from their own refresh thread. */
@RunWith(RobolectricTestRunner.class)
public class CleanWidget1x1ViewTest {

    /**
     * Each entry is the argument array of one updateAppWidgetProvider call: [0] is the provider
     * component, [1] the views.
     */
    private final List<Object[]> updates = new ArrayList<>();

    /**
     * The order matters: main-looper time moves the clock first, then the refresh looper runs its
     * due messages, then the main looper runs what the refresh posted back to it.
     */
    private void advance(Handler refresh, int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(refresh.getLooper()).idle(); // the refresh thread runs what is due
        shadowOf(Looper.getMainLooper()).idle(); // and the main thread the update it posted
    }

    @Test
    public void refreshesEveryTenSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app); // the views reach the application through utilcode, which may hold an earlier test's one
        // The proxy returns null for every service call and keeps only provider updates.
        ReflectionHelpers.setField(AppWidgetManager.getInstance(app), "mService", Proxy.newProxyInstance(
                IAppWidgetService.class.getClassLoader(), new Class<?>[]{IAppWidgetService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("updateAppWidgetProvider")) updates.add(args);
                    return null;
                }));
        CleanWidget1x1View views = new CleanWidget1x1View();
        // The refresh handler is read by reflection to reach its looper.
        Handler refresh = ReflectionHelpers.getField(views, "refreshHandler");

        advance(refresh, 9_000);
        assertEquals(0, updates.size());
        advance(refresh, 1_000);
        assertEquals(1, updates.size());
        assertEquals(new ComponentName(app, CleanWidget1x1Widget.class), updates.get(0)[0]);
        assertSame(views, updates.get(0)[1]);

        advance(refresh, 10_000);
        assertEquals(2, updates.size());
        // Quitting ends the refresh thread's loop so it does not outlive the test.
        refresh.getLooper().quit();
    }
}
