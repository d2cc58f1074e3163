/*
 * Eagerly created singleton that gives the shared modules this app's entries: the product key, the
 * start activity and the notification icon.
 */
package unnamed;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.launch.CleanerADStartActivity;

/**
 * The app's own entries for the shared modules: the product key, the activity a notification opens
 * and the notification's small icon.
 */
public final class ActivityRouter {

    private static final ActivityRouter INSTANCE = new ActivityRouter();

    private ActivityRouter() {
    }

    public static ActivityRouter getInstance() {
        return INSTANCE;
    }

    /**
     * The product id the requests are signed with.
     */
    public String getAppKey() {
        // Looked up through ServiceRouter on every call, never cached, so it reflects the tool
        // config service's current value.
        return ServiceRouter.getInstance().getToolConfigService().getPrdId();
    }

    /**
     * The start screen, which reads the jump extras a notification puts in.
     */
    public Class<?> getLaunchActivityClass() {
        return CleanerADStartActivity.class;
    }

    public int getNotificationIcon() {
        return R.mipmap.ic_launcher;
    }
}
