package com.lorvaria.cleaner.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.android.internal.appwidget.IAppWidgetService;
import com.lorvaria.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The 1x1 provider, on update, gives the system its views for all its widgets (the code puts no device figures in
 * them), the same views on each update, and a tap on them broadcasts the click of type 8. The 3x1 and 4x1 providers stop on hidden strings
 * (CleanWidget3x1View:81, WidgetClearBoostBatteryUpdateUtil:98) before filling anything, so they have no test.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetProvidersTest {

    @Test
    public void oneByOneGivesItsViewsWhoseTapBroadcastsClickType8() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        List<Object[]> updates = new ArrayList<>(); // the shadow drops updates by provider: catch them at the service
        ReflectionHelpers.setField(manager, "mService", Proxy.newProxyInstance(IAppWidgetService.class.getClassLoader(),
                new Class<?>[]{IAppWidgetService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("updateAppWidgetProvider")) updates.add(args);
                    return null;
                }));

        new CleanWidget1x1Widget().onUpdate(app, manager, new int[]{1});

        assertEquals(1, updates.size());
        assertEquals(new ComponentName(app, CleanWidget1x1Widget.class), updates.get(0)[0]);
        View root = ((RemoteViews) updates.get(0)[1]).apply(app, new FrameLayout(app));
        assertEquals(R.id.root, root.getId());
        assertTrue(root.performClick());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        Bundle extras = sent.get(0).getExtras();
        assertEquals(1, extras.size());
        assertEquals(8, extras.getInt(extras.keySet().iterator().next()));

        // the system makes a new provider for each update: the views, with their refresh thread, are made once
        new CleanWidget1x1Widget().onUpdate(app, manager, new int[]{1});
        assertSame(updates.get(0)[1], updates.get(1)[1]);
    }
}
