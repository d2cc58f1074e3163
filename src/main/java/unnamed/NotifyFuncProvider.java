/*
 * Supplies the two function items of the resident notification, each made from an app string, an
 * icon and a jump type; the label is read from the application's resources on every call.
 */
package unnamed;

import com.lorvaria.base.CommonApp;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.view.notification.NotificationViewNew;
import com.lorvaria.cleaner.view.notification.NotifyFuncItem;

/**
 * The function items of the resident notification's two slots: the first opens the junk clean,
 * the second the CPU cooler (jump keys as NotificationViewNew.Constants names them).
 */
public class NotifyFuncProvider {

    public static NotifyFuncItem getItem(int slot) {
        if (slot == NotificationViewNew.Constants.FIRST_SLOT) {
            return new NotifyFuncItem(CommonApp.getInstance().getApplication().getString(R.string.notify_junk_clean),
                    R.drawable.ic_notify_junk_clean, NotificationViewNew.Constants.TYPE_JUNK);
        }
        // Any slot other than FIRST_SLOT, not only the second, gets the CPU cooler item.
        return new NotifyFuncItem(CommonApp.getInstance().getApplication().getString(R.string.notify_cpu_cooler),
                R.drawable.ic_notify_cpu_cooler, NotificationViewNew.Constants.TYPE_CPU);
    }
}
