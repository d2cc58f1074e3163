/*
 * Builds the notification tap actions. Four public factories each pick a target screen and share
 * one private builder that puts the source and the notification id into the intent. The
 * requestCode keeps the intents of different notifications apart: intents to the same screen
 * otherwise match, and FLAG_UPDATE_CURRENT would overwrite the extras of the earlier one.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lorvaria.cleaner.module.home.newfunction.funcion.newcpucooler.NewCpuCoolerActivity;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newjunkclean.NewJunkCleanActivity;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newpowersaving.NewPowerSavingActivity;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newquicken.NewQuickenActivity;

/**
 * The click intents of the notifications: each opens a feature page (boost, junk clean, CPU cooling, power saving),
 * telling it where it was opened from and which notification was tapped.
 */
public final class PendingIntentFactory {

    private PendingIntentFactory() {
    }

    public static PendingIntent createBoostPendingIntent(Context context, String source, int notifyId, int requestCode) {
        return create(context, NewQuickenActivity.class, source, notifyId, requestCode);
    }

    public static PendingIntent createCleanPendingIntent(Context context, String source, int notifyId, int requestCode) {
        return create(context, NewJunkCleanActivity.class, source, notifyId, requestCode);
    }

    public static PendingIntent createCpuPendingIntent(Context context, String source, int notifyId, int requestCode) {
        return create(context, NewCpuCoolerActivity.class, source, notifyId, requestCode);
    }

    public static PendingIntent createBatteryPendingIntent(Context context, String source, int notifyId, int requestCode) {
        return create(context, NewPowerSavingActivity.class, source, notifyId, requestCode);
    }

    private static PendingIntent create(Context context, Class<?> target, String source, int notifyId, int requestCode) {
        Intent intent = new Intent(context, target);
        // A PendingIntent can fire from outside any activity, so the activity needs the new-task
        // flag to start.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ActivityNavigator.EXTRA_TARGET, source);
        intent.putExtra("notifyID", notifyId);
        // A mutability flag is required from Android 12 on. Immutable keeps the extras exactly as
        // set here, and FLAG_UPDATE_CURRENT puts them into an existing matching PendingIntent.
        return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
