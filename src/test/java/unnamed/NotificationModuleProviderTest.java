/*
 * Drives NotificationModuleProvider against the test notification manager, keyguard and activity
 * starter. Setup clears the inter-process store, removes the keys in KEYS and the remote push
 * configs, sets the interval to 5 minutes, and reads mIsBackground from the utilcode lifecycle
 * singleton; teardown restores both values. Tests for lock-screen notices mark the app as in
 * background, lock the keyguard and register a remote config for the kind. They then check the
 * posted notification's text, the NotificationCheckActivity intent started and the daily count
 * stored for that kind.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.overseas.notification.R;
import com.overseas.notification.activity.NotificationCheckActivity;
import com.overseas.notification.data.ConfigData;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The notification module: the resident bar with the red dot of the module asked for, and the lock-screen notices, each behind its gates. */
@RunWith(RobolectricTestRunner.class)
public class NotificationModuleProviderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager system = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    private final NotificationModuleProvider provider = new NotificationModuleProvider();

    /**
     * These store keys are removed before and after each test, so a daily record written in one
     * test cannot block a notice in the next.
     */
    private static final String[] KEYS = {"checker_audit", "DATA_CACHE_BATTERY_NOTIFY_CHECK", "DATA_CACHE_HOT_CPU_NOTIFY_CHECK",
            "DATA_CACHE_CLEAN_NOTIFY_CHECK", "DATA_CACHE_BOOST_NOTIFY_CHECK", "DATA_CACHE_LOW_POWER_NOTIFY_CHECK",
            "CHARGE_PROTECT", "LOW_POWER_PROTECT", "LOCKSCREEN_PROTECT", "AUTO_NOTIFY_TIME"};

    private Object lifecycle;
    private Field background;
    private boolean wasBackground;
    private long savedInterval;

    @Before
    public void setUp() throws Exception {
        InterProcessKvStore.clearAll();
        ReflectionHelpers.setStaticField(AppSettingsCache.class, "cachedFlag", false);
        forget();
        // The interval is static and shared with other test classes, so it is saved here and
        // restored in tearDown.
        savedInterval = PushConfigRegistry.getIntervalMinutes();
        PushConfigRegistry.setIntervalMinutes(5);
        // The lifecycle class is internal to utilcode and its field is private, hence lookup by
        // name and setAccessible.
        Field instance = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl").getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        lifecycle = instance.get(null);
        background = lifecycle.getClass().getDeclaredField("mIsBackground");
        background.setAccessible(true);
        // Kept so tearDown can put the real background state back after tests that force it to
        // true.
        wasBackground = background.getBoolean(lifecycle);
    }

    @After
    public void tearDown() throws Exception {
        forget();
        PushConfigRegistry.setIntervalMinutes(savedInterval);
        background.setBoolean(lifecycle, wasBackground);
    }

    private static void forget() throws Exception {
        InterProcessKvStore.removeValues(KEYS);
        // The map is emptied in place because the static field is read by the provider.
        Field field = PushConfigRegistry.class.getDeclaredField("remotePushConfig");
        field.setAccessible(true);
        ((Map<?, ?>) field.get(null)).clear();
    }

    private void lockScreen() {
        shadowOf((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
    }

    /**
     * Inflates the content view of the notification with the given id and returns one TextView's
     * text.
     */
    private String text(int notifyId, int id) {
        View shown = shadowOf(system).getNotification(notifyId).contentView.apply(context, new FrameLayout(context));
        return ((TextView) shown.findViewById(id)).getText().toString();
    }

    /**
     * Each call takes the next started activity off the queue and returns null when none is left.
     */
    private Intent nextCheck() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Returns the visibility of a view inside the notification posted under id 8800.
     */
    private int dot(int id) {
        return shadowOf(system).getNotification(8800).contentView.apply(context, new FrameLayout(context))
                .findViewById(id).getVisibility();
    }

    @Test
    public void marksTheAskedModuleUntilItIsAnswered() {
        // With module 1 and true, only iv_red_cpu is shown.
        provider.updateNotification(context, 1, true, false, 40);
        assertEquals(View.VISIBLE, dot(R.id.iv_red_cpu));
        assertEquals(View.GONE, dot(R.id.iv_red_clean));
        assertEquals(View.GONE, dot(R.id.iv_red_battery));

        // Passing -1 with null and 0 leaves the cpu dot as it was, and lastRamPercent keeps the 40
        // from the first call.
        provider.updateNotification(context, -1, true, null, 0);
        assertEquals(View.VISIBLE, dot(R.id.iv_red_cpu));
        assertEquals(40, provider.lastRamPercent);

        // The same module with false clears its dot.
        provider.updateNotification(context, 1, false, null, 0);
        assertEquals(View.GONE, dot(R.id.iv_red_cpu));
    }

    @Test
    public void postsNothingWhileUnderReview() {
        // With checker_audit set, nothing is posted under 8800.
        InterProcessKvStore.putBoolean("checker_audit", true);
        provider.updateNotification(context, 0, true, false, 40);
        assertNull(shadowOf(system).getNotification(8800));
    }

    @Test
    public void pushesTheAskedSceneOnlyOnTheLockScreen() throws Exception {
        // In background but with the keyguard unlocked, no notice is posted under 6603.
        background.setBoolean(lifecycle, true);
        provider.showNotification(context, "BOOST");
        assertNull(shadowOf(system).getNotification(6603));

        lockScreen();
        provider.showNotification(context, "BOOST");
        assertEquals("手机加速", text(6603, R.id.tv_title));
        // Locking the keyguard lets the notice through. It also starts NotificationCheckActivity
        // with remote type 10.
        Intent check = nextCheck();
        assertEquals(NotificationCheckActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(10, check.getIntExtra(NotificationCheckActivity.KEY_REMOTE_TYPE, 0));
    }

    @Test
    public void chargeNoticeIsCountedAndWaitsOutTheInterval() throws Exception {
        background.setBoolean(lifecycle, true);
        lockScreen();
        // With no remote BATTERY config yet, nothing is posted under 6601.
        provider.removeNotifications(context);
        assertNull(shadowOf(system).getNotification(6601));

        PushConfigRegistry.putRemotePushConfig("BATTERY", new ConfigData.ConfigDTO());
        provider.removeNotifications(context);
        assertEquals("电池优化", text(6601, R.id.tv_title));
        // The stored daily record for the battery kind now counts one notice.
        assertEquals(1, NotifyRuleChecker.parseDailyData(InterProcessKvStore.getString("DATA_CACHE_BATTERY_NOTIFY_CHECK")).getCount());

        system.cancelAll();
        // The notification is cancelled, but the fresh record written by the first post is
        // expected to keep the second call from posting again.
        provider.removeNotifications(context);
        assertNull(shadowOf(system).getNotification(6601));
    }

    @Test
    public void hotCpuNoticeCarriesTheTemperatureRoundedUp() throws Exception {
        background.setBoolean(lifecycle, true);
        lockScreen();
        PushConfigRegistry.putRemotePushConfig("HOT_CPU", new ConfigData.ConfigDTO());
        // 41.23 becomes "41.3", rounded up to one decimal place.
        provider.setNotificationProgress(context, 41.23f);
        assertEquals("41.3", nextCheck().getStringExtra(NotificationCheckActivity.KEY_VALUE));

        // The daily record is removed so the earlier notice does not block the next call.
        InterProcessKvStore.removeValues(KEYS);
        provider.setNotificationProgress(context, 40f);
        // A whole number like 40 is written as "40", with no decimal.
        assertEquals("40", nextCheck().getStringExtra(NotificationCheckActivity.KEY_VALUE));
    }

    @Test
    public void uninstallNoticeShowsTheJunkLeft() throws Exception {
        background.setBoolean(lifecycle, true);
        lockScreen();
        PushConfigRegistry.putRemotePushConfig("CLEAN", new ConfigData.ConfigDTO());
        provider.showUninstallNotification(context);

        assertEquals("垃圾清理", text(6600, R.id.tv_title));
        Intent check = nextCheck();
        assertEquals(300, check.getIntExtra(NotificationCheckActivity.KEY_REMOTE_TYPE, 0));
        // The value sent to the check activity also appears in the notice's description.
        assertTrue(text(6600, R.id.tv_desc).contains(check.getStringExtra(NotificationCheckActivity.KEY_VALUE)));
        assertEquals(1, NotifyRuleChecker.parseDailyData(InterProcessKvStore.getString("DATA_CACHE_CLEAN_NOTIFY_CHECK")).getCount());
    }

    @Test
    public void unlockNoticeOffersTheBoostAndHoldsBackTheOthers() throws Exception {
        background.setBoolean(lifecycle, true);
        lockScreen();
        PushConfigRegistry.putRemotePushConfig("BOOST", new ConfigData.ConfigDTO());
        PushConfigRegistry.putRemotePushConfig("LOW_POWER", new ConfigData.ConfigDTO());
        provider.initNotificationSdk(context);

        // Posted under 6602 with the boost button text, and the check activity starts with type
        // 100.
        assertEquals("立即加速", text(6602, R.id.tv_clean));
        assertEquals(100, nextCheck().getIntExtra(NotificationCheckActivity.KEY_REMOTE_TYPE, 0));
        provider.requestNotificationPermission(context);
        // Right after the boost notice, asking for the next kind starts no activity.
        assertNull(nextCheck());
    }

    @Test
    public void lowPowerNoticeIsCountedAndOpensItsPage() throws Exception {
        background.setBoolean(lifecycle, true);
        lockScreen();
        PushConfigRegistry.putRemotePushConfig("LOW_POWER", new ConfigData.ConfigDTO());
        provider.requestNotificationPermission(context);

        // Alone, the low-power notice starts the check activity with type 201 and is counted once.
        assertEquals(201, nextCheck().getIntExtra(NotificationCheckActivity.KEY_REMOTE_TYPE, 0));
        assertEquals(1, NotifyRuleChecker.parseDailyData(InterProcessKvStore.getString("DATA_CACHE_LOW_POWER_NOTIFY_CHECK")).getCount());
    }
}
