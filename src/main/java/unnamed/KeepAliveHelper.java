/*
 * Shows a persistent foreground notification for the app and keeps its text and a can-show flag in
 * a preference store. init copies the content (or a prdid-derived fallback) and the flag from
 * SceneAdSdk params into storage, registers an account and sync through startServices, and 8
 * seconds later calls fetchAndShow. That method requests a notification config and passes the
 * result, or null on failure, through showNotification to startKeepLive. startKeepLive either
 * hands display to NotificationKeepAlive or builds a ForegroundNotification and starts KeepLive in
 * ROGUE mode. updateNotification rewrites the live notification's text later, and the shared
 * static preferenceStore is created lazily by ensureStorage before any read or write.
 */
package unnamed;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.blankj.utilcode.util.StringUtils;
import com.fanjun.keeplive.KeepLive;
import com.fanjun.keeplive.config.ForegroundNotification;
import com.fanjun.keeplive.receiver.NotificationClickReceiver;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.keeplive.data.NotificationBean;

import java.util.HashMap;
import java.util.Map;

import net.keep.NotificationConfig;

import org.json.JSONObject;

public class KeepAliveHelper {

    /**
     * Created on first use by ensureStorage; every save and read helper calls ensureStorage first,
     * so callers need not create it.
     */
    private static PreferenceStore2 preferenceStore;
    private static final String contentKey = StringLookup.decodeText("");
    private static final String flagKey = StringLookup.decodeText("");
    /**
     * Stops repeated init calls from writing storage again, registering services twice or posting
     * a second delayed fetch.
     */
    private static boolean initialized = false;
    /**
     * Read only in startKeepLive and passed to KeepLive.OooO0o0, so setEnabled affects a start
     * only if it is called before the delayed fetch completes.
     */
    public static boolean enabled = false;

    /**
     * Returns the can-show flag that init stored through saveFlag from SceneAdSdk params.
     */
    private static boolean isStoredFlag(Context context) {
        ensureStorage(context);
        return preferenceStore.getBoolean(flagKey);
    }

    public static void showNotification(NotificationBean bean, Application application, KeepAliveListener listener, RemoteViews views) {
        startKeepLive(bean, application, listener, views);
    }

    public static void initKeepLive(Application application, NotificationConfig config) {
        NotificationInitializer.initialize(application, config);
    }

    public static void configureKeepLive(Application application, NotificationConfig config) {
    }

    private static void ensureStorage(Context context) {
        if (preferenceStore == null) {
            preferenceStore = new PreferenceStore2(context, StringLookup.decodeText(""));
        }
    }

    /**
     * The small icon is the SDK param when it is positive, otherwise the app's own icon id. The
     * click handler opens the app's launch activity, tells the listener which title and text were
     * clicked, then records a tracking event. Any exception in that chain is caught so a click
     * cannot crash the receiver.
     */
    private static ForegroundNotification buildForegroundNotification(final Context context, final String title, final String content, KeepAliveListener listener) {
        int smallIcon;
        SceneAdParams params = SceneAdSdk.getParams();
        if (params != null && params.getKeepLiveNoticeSmallIcon() > 0) {
            smallIcon = params.getKeepLiveNoticeSmallIcon();
        } else {
            smallIcon = ProcessUtils.getAppIconId(context, context.getPackageName());
        }
        final KeepAliveListener keepAliveListener = listener;
        return new ForegroundNotification(title, content, smallIcon, new KeepLiveWakeListener() {
            @Override
            public void onClick(Context context, Intent intent) {
                try {
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    if (launchIntent != null) {
                        // The click arrives with a non-activity context, and starting an activity
                        // from one needs FLAG_ACTIVITY_NEW_TASK.
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(launchIntent);
                    }
                    if (keepAliveListener != null) {
                        keepAliveListener.onNotificationClick(title, content);
                    }
                    Map<String, Object> extras = new HashMap<>();
                    extras.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
                    extras.put(StringLookup.decodeText(""), 0);
                    SensorsTracker.getInstance().track(StringLookup.decodeText(""), new JSONObject(extras));
                } catch (Exception e) {
                    // ignored
                }
            }
        });
    }

    /**
     * Does nothing while KeepLive.OooO00o is null. Otherwise it stores the new text so a later
     * startKeepLive reuses it, updates the description and content view on KeepLive.OooO00o, and
     * rebuilds the notification from its title, description, icon and view.
     */
    public static void updateNotification(Context context, String description, RemoteViews views) {
        if (KeepLive.OooO00o != null) {
            saveContent(context, description);
            KeepLive.OooO00o.description(description == null ? "" : description);
            KeepLive.OooO00o.contentView(views);
            Intent clickIntent = new Intent(context, NotificationClickReceiver.class);
            clickIntent.setAction(StringLookup.decodeText(""));
            NotificationManager manager = (NotificationManager) context.getSystemService(StringLookup.decodeText(""));
            Notification notification = NotificationFactory.createNotification(context, KeepLive.OooO00o.getTitle(), KeepLive.OooO00o.getDescription(), KeepLive.OooO00o.getIconRes(), KeepLive.OooO00o.getContentView(), clickIntent);
            // Posting under the fixed id 13691 makes the manager replace a notification already
            // shown under that id instead of adding another one.
            manager.notify(13691, notification);
            // Reports the same notify call, id and notification to the analytics auto-tracker.
            PushAutoTrackHelper.onNotify(manager, 13691, notification);
        }
    }

    private static String getStoredContent(Context context) {
        ensureStorage(context);
        return preferenceStore.getString(contentKey);
    }

    /**
     * Maps the prdid to a label through RewardTextHelper and returns a fixed text for each of the
     * four known labels. A blank or unmatched label yields "", which startKeepLive later replaces
     * with the app-name fallback.
     */
    private static String resolveChannelText(String prdid) {
        String label = RewardTextHelper.mapPrdidToLabel(prdid);
        if (StringUtils.isTrimEmpty(label)) {
            return "";
        }
        if (RewardTextHelper.sRange15000Label.equals(label)) {
            return StringLookup.decodeText("");
        }
        if (RewardTextHelper.sRange14000Label.equals(label)) {
            return StringLookup.decodeText("");
        }
        if (RewardTextHelper.sRange15100Label.equals(label)) {
            return StringLookup.decodeText("");
        }
        if (RewardTextHelper.sRangeDefaultLabel.equals(label)) {
            return StringLookup.decodeText("");
        }
        return "";
    }

    public static void init(final Application application) {
        if (initialized) {
            return;
        }
        if (SceneAdSdk.getParams() != null) {
            String content = SceneAdSdk.getParams().getNotificationContent();
            // Configured content that is trim-empty, such as "  ", is replaced by the text
            // resolveChannelText derives from the SDK prdid.
            saveContent(application, StringUtils.isTrimEmpty(content) ? resolveChannelText(SceneAdSdk.getPrdid()) : content);
            saveFlag(application, SceneAdSdk.getParams().isCanShowNotification());
        }
        startServices(application);
        // Listener and content view are read from the params when the task runs 8000 ms later, so
        // params set during that delay are still used.
        MainHandler.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                KeepAliveListener listener = null;
                RemoteViews views = null;
                SceneAdParams params = SceneAdSdk.getParams();
                if (params != null) {
                    listener = SceneAdSdk.getParams().getOnNotificationEventListener();
                    views = SceneAdSdk.getParams().getNotificationContentView();
                }
                fetchAndShow(application, listener, views);
            }
        }, 8000L);
        // Set after the task is posted. A later call returns early even if params were null the
        // first time, so the stored content and flag are not refreshed.
        initialized = true;
    }

    private static boolean isFlagSet(Context context) {
        ensureStorage(context);
        return preferenceStore.getBoolean(StringLookup.decodeText(""));
    }

    private static void saveContent(Context context, String content) {
        ensureStorage(context);
        // A null value is stored as "", so startKeepLive's blank check treats null and empty
        // content alike.
        preferenceStore.putString(contentKey, content == null ? "" : content);
    }

    public static void setEnabled(boolean enabled) {
        KeepAliveHelper.enabled = enabled;
    }

    private static void saveFlag(Context context, boolean value) {
        ensureStorage(context);
        preferenceStore.putBoolean(flagKey, value);
    }

    public static void stopKeepLive(Context context) {
        NotificationInitializer.cancelAll(context);
    }

    /**
     * Both outcomes reach showNotification. A failure passes a null bean, so startKeepLive skips
     * the NotificationKeepAlive branch and shows the default foreground notification.
     */
    public static void fetchAndShow(final Application application, final KeepAliveListener listener, final RemoteViews views) {
        NotificationConfigRequester requester = NotificationConfigRequester.getInstance(application);
        requester.requestNotification(new ResultCallback7<NotificationBean>() {
            @Override
            public void onSuccess(NotificationBean bean) {
                KeepAliveHelper.showNotification(bean, application, listener, views);
            }

            @Override
            public void onFail(String errorMessage) {
                KeepAliveHelper.showNotification(null, application, listener, views);
            }
        });
    }

    /**
     * Account and sync registration failures are printed and swallowed so init continues to the
     * delayed fetch.
     */
    public static void startServices(final Context context) {
        try {
            AccountHelper.addAccount(context);
            AccountHelper.enableSync(AppUtils2.getAppName(context, context.getPackageName()), context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Everything runs inside one try block. A null SceneAdSdk.getParams() makes the one-pixel call
     * throw, and the catch ends the method before anything starts.
     */
    private static void startKeepLive(NotificationBean bean, Application application, KeepAliveListener listener, RemoteViews views) {
        try {
            boolean flag = isStoredFlag(application);
            KeepLive.OooO0o0 = flag;
            KeepLive.OooO0o0(enabled);
            KeepLive.OooO0OO(SceneAdSdk.getParams().isEnableKeepLiveOnePixelActivity());
            String title = AppUtils2.getAppName(application, application.getPackageName());
            String content = getStoredContent(application);
            // Blank stored content becomes the app name followed by a fixed suffix.
            if (content == null || content.trim().equals("")) {
                content = title + StringLookup.decodeText("");
            }
            // onNotificationShow fires only when the stored flag is true, the API level is 25 or
            // higher, and a listener exists. It fires before the branch below, so it also runs
            // when NotificationKeepAlive takes over.
            if (flag && Build.VERSION.SDK_INT >= 25 && listener != null) {
                listener.onNotificationShow(title, content);
            }
            // A bean with nbar switch 1 and a non-null nbar object hands display to
            // NotificationKeepAlive. The method then returns without starting KeepLive or
            // recording the tracking event.
            if (bean != null && bean.getNbarSwitch() == 1 && bean.getNbarObject() != null) {
                NotificationKeepAlive.getInstance(application).showNotification(bean, listener);
                return;
            }
            ForegroundNotification notification = buildForegroundNotification(application, title, content, listener);
            if (notification != null) {
                notification.contentView(views);
            }
            // Both callbacks are empty, so KeepLive start and stop events are ignored here.
            KeepLiveCallback callback = new KeepLiveCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onStop() {
                }
            };
            KeepLive.OooO0Oo(application, KeepLive.RunMode.ROGUE, notification, callback);
            Map<String, Object> extras = new HashMap<>();
            extras.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
            extras.put(StringLookup.decodeText(""), 0);
            SensorsTracker.getInstance().track(StringLookup.decodeText(""), new JSONObject(extras));
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * onNotificationClick is called from the foreground notification's click handler, and
     * onNotificationShow from startKeepLive, each with the title and text.
     */
    public interface KeepAliveListener {
        void onNotificationClick(String title, String description);
        void onNotificationShow(String title, String description);
        void onForegroundReady(String title);
    }
}
