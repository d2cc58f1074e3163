/*
 * Holds static widget state and opens the screen a widget click asks for. Pages 8 and 16 map to
 * their own screens, 32 and 64 both map to the boost screen, and any other value does nothing. The
 * page is recorded only when a screen is actually started.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.lorvaria.cleaner.module.home.newfunction.funcion.newjunkclean.NewJunkCleanActivity;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newpowersaving.NewPowerSavingActivity;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newquicken.NewQuickenActivity;

/**
 * Desktop widget state: where the widget was added from (for its events), the page a widget click asked for,
 * and opening that page (the widget types of CleanWidget3x1View: 8 junk clean, 16 power saving, 32 and 64 boost).
 */
public class WidgetStats {

    /**
     * Set through setSource; it starts empty, so readers see an empty string until a source is
     * given.
     */
    public static String source = "";

    /**
     * Stays -1 until setWidgetPage or a successful openWidgetPage stores a page.
     */
    private static int widgetPage = -1;

    public static void setSource(String value) {
        source = value;
    }

    public static void setWidgetPage(int page) {
        widgetPage = page;
    }

    public static void openWidgetPage(Activity activity, int page) {
        Class<? extends Activity> target;
        switch (page) {
            case 8:
                target = NewJunkCleanActivity.class;
                break;
            case 16:
                target = NewPowerSavingActivity.class;
                break;
            case 32:
            case 64:
                target = NewQuickenActivity.class;
                break;
            default:
                // Unknown pages return here, before widgetPage is touched, so an invalid page
                // never replaces the last recorded one.
                return;
        }
        // Recorded before the start call, so the page is already stored when the new screen runs.
        widgetPage = page;
        activity.startActivity(new Intent(activity, target));
    }
}
