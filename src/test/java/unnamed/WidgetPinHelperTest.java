/*
 * Checks WidgetPinHelper.requestPinCommonWidget against Robolectric's widget manager, where a
 * granted pin shows up as a new widget id for CleanWidget1x1Widget. While pinning is unsupported
 * no id appears, and once it is supported exactly one does.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;

import com.lorvaria.cleaner.widget.CleanWidget1x1Widget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The widget pin helper asks the launcher to pin the cleaner widget where the launcher supports pinning. */
@RunWith(RobolectricTestRunner.class)
public class WidgetPinHelperTest {

    @Test
    public void pinsTheCommonWidgetOnlyWhenTheLauncherSupportsIt() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ComponentName widget = new ComponentName(app, CleanWidget1x1Widget.class);

        shadowOf(manager).setRequestPinAppWidgetSupported(false);
        WidgetPinHelper.requestPinCommonWidget(app);
        // There are still no ids, so the helper made no pin request while pinning was unsupported.
        assertEquals(0, manager.getAppWidgetIds(widget).length);

        shadowOf(manager).setRequestPinAppWidgetSupported(true);
        WidgetPinHelper.requestPinCommonWidget(app);
        // There is one id, and it came from this second call alone, since the first call added
        // none.
        assertEquals(1, manager.getAppWidgetIds(widget).length);
    }
}
