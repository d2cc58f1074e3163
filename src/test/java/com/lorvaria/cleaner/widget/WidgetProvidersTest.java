package com.lorvaria.cleaner.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.widget.widgetprovider.WidgetClearBoostBattery4X1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 1x1 widget provider, on update, gives the system its views (the 3x1 and 4x1 ones stop on hidden colours and service names). */
@RunWith(RobolectricTestRunner.class)
public class WidgetProvidersTest {

    @Test
    public void providersFillTheirViewsOnUpdate() {
        Context context = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int oneByOne = shadowOf(manager).createWidget(CleanWidget1x1Widget.class, R.layout.widget_clean_1x1);
        new CleanWidget1x1Widget().onUpdate(context, manager, new int[]{oneByOne});
        assertNotNull(shadowOf(manager).getViewFor(oneByOne));
        assertEquals(0, manager.getAppWidgetIds(new ComponentName(context, WidgetClearBoostBattery4X1.class)).length);
    }
}
