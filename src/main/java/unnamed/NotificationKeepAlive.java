/*
 * Shows a persistent foreground notification through the KeepLive library and reacts to taps on
 * it. getInstance lazily creates one shared object bound to the application context.
 * showNotification picks a small icon, builds the ForegroundNotification with a tap listener,
 * fills a RemoteViews layout, starts KeepLive and tracks an event. For type 1, a timer refreshes
 * the coin balance every two minutes; for other types, the title, message and button text come
 * from the bean and an icon image is downloaded. The static foregroundNotification and remoteViews
 * are shared with the callbacks, which edit remoteViews and call startKeepLive again so the new
 * content is handed over.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.fanjun.keeplive.KeepLive;
import com.fanjun.keeplive.config.ForegroundNotification;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.xmiles.sceneadsdk.R;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.common.account.UserInfoBean;
import com.xmiles.sceneadsdk.base.services.IUserService;
import com.xmiles.sceneadsdk.keeplive.data.NotificationBean;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/** 通知栏保活 */
public class NotificationKeepAlive {

    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static NotificationKeepAlive instance;
    /**
     * These are static so the tap listener, the timer and the image callbacks can all reach the
     * current notification and view; each showNotification call replaces them.
     */
    private static ForegroundNotification foregroundNotification;
    private static RemoteViews remoteViews;

    /**
     * Starts false and is read through isNotificationShown before tickNotification is called.
     */
    private static boolean notificationShown = false;

    private Context appContext;

    private NotificationKeepAlive(Context context) {
        // Keeps the application context, so the long-lived singleton does not hold on to whatever
        // context the first caller passed in.
        appContext = context.getApplicationContext();
    }

    public static NotificationKeepAlive getInstance(Context context) {
        // Checked outside the class lock and again inside it, so later callers skip
        // synchronization and two racing first callers still create only one object.
        if (instance == null) {
            synchronized (NotificationKeepAlive.class) {
                if (instance == null) {
                    instance = new NotificationKeepAlive(context);
                }
            }
        }
        return instance;
    }

    /**
     * 展示保活notification
     */
    public void showNotification(NotificationBean notificationBean, KeepAliveHelper.KeepAliveListener keepAliveListener) {
        int iconID;
        // A positive small-icon id set in the SDK params takes priority; otherwise the app's own
        // icon id is looked up by package name.
        if (SceneAdSdk.getParams() != null && SceneAdSdk.getParams().getKeepLiveNoticeSmallIcon() > 0) {
            iconID = SceneAdSdk.getParams().getKeepLiveNoticeSmallIcon(); // 通知栏小图标
        } else {
            iconID = ProcessUtils.getAppIconId(appContext, appContext.getPackageName());
        }
        // A final copy for the image callbacks, which fall back to this icon when the download
        // fails or is cancelled.
        final int fIconID = iconID;
        foregroundNotification = new ForegroundNotification("", "",
                iconID,
                new KeepLiveWakeListener() {
                    @Override
                    public void onNotificationClick(Context wakeContext, Intent intent) {
                        try {
                            // Tapping a coin-type notification also refreshes the balance, before
                            // any navigation happens.
                            if (notificationBean.getNbarObject().getType() == 1) {
                                refreshCoinBalance();
                                if (!isNotificationShown()) {
                                    tickNotification();
                                }
                            }

                            // Jump type 1 with a non-empty URL opens that URL, and type 2 passes
                            // the URL to the listener if one was given. Any other case, including
                            // type 1 with an empty URL, starts the app's launch activity.
                            if (notificationBean.getNbarObject().getJumpType() == 1 &&
                                    !TextUtils.isEmpty(notificationBean.getNbarObject().getJumpUrl())) {
                                ReflectionLauncher.handleOpenRequest(wakeContext, notificationBean.getNbarObject().getJumpUrl());

                            } else if (notificationBean.getNbarObject().getJumpType() == 2) {
                                if (keepAliveListener != null) {
                                    keepAliveListener.onForegroundReady(notificationBean.getNbarObject().getJumpUrl());
                                }

                            } else {
                                //启动app主页面
                                Intent launchIntent = wakeContext.getPackageManager().getLaunchIntentForPackage(wakeContext.getPackageName());
                                // NEW_TASK is set because the activity is started from a context
                                // that may not be an activity.
                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                wakeContext.startActivity(launchIntent);
                            }
                            // The tap is tracked along with the notification type after
                            // navigation; any exception in this handler, including one from a null
                            // launch intent, is swallowed.
                            Map<String, Object> map = new HashMap<>();
                            map.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
                            map.put(StringLookup.decodeText(""), notificationBean.getNbarObject().getType());

                            EventTracker.track(StringLookup.decodeText(""), new JSONObject(map));
                        } catch (Exception ignore) { }
                    }
                }
        );

        // A fresh view is built on each call and stored statically, so later callbacks update this
        // one.
        remoteViews = new RemoteViews(appContext.getPackageName(), R.layout.sceneadsdk_notification_style_1);
        // Type 1 uses the coin layout: the small icon, plus a title that refreshCoinBalance fills
        // in later.
        if (notificationBean.getNbarObject().getType() == 1) {
            // 金币类型
            remoteViews.setImageViewResource(R.id.iv_icon, iconID);

            // 调用刷新金币数量
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    // The task runs immediately and then every 120 × 1000 = 120,000 ms, that is
                    // every two minutes, on the timer's own thread.
                    refreshCoinBalance();
                    if (!isNotificationShown()) {
                        tickNotification();
                    }
                }
            },0, 120 * 1000);

        } else {
            // Other types take their title, message and button text directly from the bean.
            remoteViews.setTextViewText(R.id.tv_title, notificationBean.getNbarObject().getTitle());
            remoteViews.setTextViewText(R.id.tv_message, notificationBean.getNbarObject().getContent());
            remoteViews.setTextViewText(R.id.tv_btn, notificationBean.getNbarObject().getBtnText());

            // 下载图标
            ImageView imageView = new ImageView(appContext);

            // The ImageView serves only as a target for the loader; the callbacks below copy the
            // result into remoteViews and restart KeepLive.
            ImageLoader2.getInstance().displayImage(notificationBean.getNbarObject().getIconUrl(), imageView, ImageLoadHelper.getDefaultDisplayOptions(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // On failure the small icon is used instead, and the notification is handed to
                    // KeepLive again with it.
                    getRemoteViews().setImageViewResource(R.id.iv_icon, fIconID);
                    startKeepLive();
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    // Copies the whole bitmap at its own size before putting it into the remote
                    // view.
                    Bitmap squared = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                    getRemoteViews().setImageViewBitmap(R.id.iv_icon, squared);
                    startKeepLive();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    getRemoteViews().setImageViewResource(R.id.iv_icon, fIconID);
                    startKeepLive();
                }
            });
        }
        // The content view is attached before the first startKeepLive; the image and balance
        // callbacks call startKeepLive again once their content is ready.
        foregroundNotification.contentView(remoteViews);

        startKeepLive();

        // Tracks that the notification was shown, together with its type.
        Map<String, Object> map = new HashMap<>();
        map.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        map.put(StringLookup.decodeText(""), notificationBean.getNbarObject().getType());

        EventTracker.track(StringLookup.decodeText(""), new JSONObject(map));

    }

    private void startKeepLive() {
        // Called again after every view change, so KeepLive receives the notification with its
        // current content.
        KeepLive.OooO0Oo(SceneAdSdk.getApplication(), KeepLive.RunMode.ROGUE, foregroundNotification, new KeepLiveCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }
        });
    }

    private void tickNotification() {
    }

    private void refreshCoinBalance() {
        // Fetches user info from the network through the user service; a failure is ignored and
        // leaves the title unchanged.
        ServiceLocator.getService(IUserService.class).getUserInfoFromNet(new ResultCallback7<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                if (userInfoBean != null && userInfoBean.getUserCoin() != null) {
                    String str = String.format(StringLookup.decodeText(""), userInfoBean.getUserCoin().getCoin());
                    SpannableStringBuilder styleBuilder = new SpannableStringBuilder(str);
                    // Colors the text from just after the first match of the marker string to the
                    // end; if there is no match, indexOf gives -1 and the span starts at 0, so the
                    // whole title is colored. Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE.
                    styleBuilder.setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(appContext,
                                    R.color.notification_number_color)),
                            str.indexOf(StringLookup.decodeText("")) + 1, str.length(), 17);
                    getRemoteViews().setTextViewText(R.id.tv_title, styleBuilder);
                    startKeepLive();
                }
            }

            @Override
            public void onFail(String reason) {
            }
        });
    }

    public static boolean isNotificationShown() {
        return notificationShown;
    }

    /**
     * Static accessor used by the callbacks; it returns null until showNotification has run.
     */
    public static RemoteViews getRemoteViews() {
        return remoteViews;
    }

}
