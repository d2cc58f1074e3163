/*
 * Checks and requests runtime permissions in numbered groups and reports each outcome as an int
 * code through PermissionCallback. The public entry points first test held permissions with
 * PermissionChecker2, then hand off to requestPermissions. That method turns group ids into a
 * permission list, requests it through an observable, and falls back to a second request when the
 * first is not granted. Static state is shared: PERMISSION_NAMES labels tracking events, and
 * dialogShowing gates the home dialog. The startup flow also posts StringListWrapper events on
 * EventBus and calls setupUmengLog and TimingLogger.reportWithNetwork.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.lorvaria.cleaner.module.permission.CommonPermissionDialog;
import com.lorvaria.cleaner.module.permission.FirstStartHomePermissionDialog;
import com.lorvaria.cleaner.module.permission.FirstStartPermissionStyle3Dialog;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 权限检查
 */
public class PermissionUtils2 {
    /**
     * Minimum gap between interval-limited requests in requestPermissionsByInterval: 24 * 60 * 60
     * * 1000 = 86,400,000 ms.
     */
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;
    /**
     * Group ids read by requestPermissions; they are a different numbering from the result codes
     * in PermissionCallback.
     */
    public static final int PERMISSION_GROUP_NONE = 0;
    public static final int PERMISSION_GROUP_STORAGE = 1;
    public static final int PERMISSION_GROUP_ALL = 2;
    /**
     * Maps a permission string to the label passed to EventTracker2 in requestPermissions; a
     * permission with no entry gives a null label, since HashMap.get returns null.
     */
    private static final HashMap<String, String> PERMISSION_NAMES = new HashMap<String, String>();
    /**
     * Set when the home dialog is shown and cleared by that dialog's result listener, so a second
     * call made while it is open builds a dialog but does not show it.
     */
    public static boolean dialogShowing = false;

    static {
        // Filled once, when the class loads.
        PERMISSION_NAMES.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        PERMISSION_NAMES.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        PERMISSION_NAMES.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        PERMISSION_NAMES.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
    }

    public static void setupUmengLog() {
        Logger2.info(StringLookup.decodeText(""), StringLookup.decodeText(""));
        // Turns Umeng SDK logging off; the startup paths call this before or alongside their
        // permission requests.
        UMConfigure.setLogEnabled(false);
    }

    /**
     * Returns the live shared map, not a copy, so changes made by a caller alter later tracking
     * labels; the raw type is why requestPermissions casts get results to String.
     */
    public static HashMap getPermissionNames() {
        return PERMISSION_NAMES;
    }

    /**
     * Only checks and never requests: reports GROUP_NONE (1) when both checked permissions are
     * held, otherwise GROUP_STORAGE (2).
     */
    public static void requestPermissionsForFragment(Fragment fragment, final PermissionCallback callBack) {
        // A null or unattached fragment is reported as missing storage (2) without building a
        // checker.
        if (fragment == null || !fragment.isAdded()) {
            if (callBack != null) {
                callBack.askPermissionResult(PermissionCallback.GROUP_STORAGE);
            }
            return;
        }

        PermissionChecker2 permissionChecker = new PermissionChecker2(fragment);
        boolean hasStoragePermission =
                (permissionChecker.hasPermission(StringLookup.decodeText("")) &&
                        permissionChecker.hasPermission(StringLookup.decodeText("")));
        if (hasStoragePermission) {
            callBack.askPermissionResult(PermissionCallback.GROUP_NONE);
        } else {
            callBack.askPermissionResult(PermissionCallback.GROUP_STORAGE);
        }
    }

    /**
     * Result 1 (all granted) is passed straight through; any other result opens
     * CommonPermissionDialog with the caller's own callback and groups, so the dialog reports its
     * outcome to the caller directly.
     */
    public static void requestPermissionsWithDialog(final FragmentActivity activity, final PermissionCallback callBack, final int... groups) {
        requestPermissions(activity, new PermissionCallback() {
            @Override
            public void askPermissionResult(int result) {
                if (result == 1) {
                    callBack.askPermissionResult(1);
                } else {
                    CommonPermissionDialog commonPermissionDialog = new CommonPermissionDialog(activity, callBack, groups);
                    try {
                        commonPermissionDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the dialog cannot be shown, the caller still gets a result (2), so a
                        // flow waiting on the callback does not stall.
                        callBack.askPermissionResult(2);
                    }
                }
            }
        }, groups);
    }

    /**
     * Returns true whenever the ActivityChecker conditions hold, even when the dialog is not shown
     * because another one is already up; returns false otherwise.
     */
    public static boolean showFirstStartHomeDialog(FragmentActivity activity, final PermissionCallback callBack, final Observer<FirstStartHomePermissionDialog> callBack2) {
        if (ActivityChecker.shouldShowHomeDialog(activity) && !ActivityChecker.hasShownHomeDialog(activity)) {
            FirstStartHomePermissionDialog firstStartHomePermissionDialog = new FirstStartHomePermissionDialog(activity, result -> {
                callBack.askPermissionResult(result);
                // Runs when the dialog delivers its result: the result goes to the caller, and the
                // stored flag and dialogShowing are reset so the gate opens again.
                ActivityChecker.setHomeDialogShown(activity, false);
                dialogShowing = false;
            });

            if (!dialogShowing) {
                try {
                    firstStartHomePermissionDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // callBack2 receives the dialog instance even if show threw, because the catch
                // only logs.
                callBack2.onChanged(firstStartHomePermissionDialog);
                dialogShowing = true;
            }
            return true;
        }

        return false;
    }

    /**
     * Reports GROUP_NONE (1) when all three checked permissions are held, otherwise requests every
     * group; reportWithNetwork(true) runs in both cases after the request has been issued.
     */
    private static void requestPermissionsIfNeeded(final FragmentActivity activity, final PermissionCallback callBack) {
        PermissionChecker2 permissionChecker = new PermissionChecker2(activity);
        boolean hasStoragePermission =
                (permissionChecker.hasPermission(StringLookup.decodeText("")) &&
                        permissionChecker.hasPermission(StringLookup.decodeText("")) &&
                        permissionChecker.hasPermission(StringLookup.decodeText("")));
        if (hasStoragePermission) {
            callBack.askPermissionResult(PermissionCallback.GROUP_NONE);
        } else {
            requestAllPermissions(activity, callBack);
        }

        TimingLogger.reportWithNetwork(true);
    }

    /**
     * When allowUseDialog is false, either runs the once-a-day request (style 3 check) or shows
     * FirstStartPermissionStyle3Dialog and requests all permissions only from its listener. When
     * it is true, first start checks three permissions and skips the request if all are held;
     * later starts always request all. Synchronous failures report 2.
     */
    public static void requestStartupPermissions(final FragmentActivity activity, final boolean allowUseDialog, final PermissionCallback callback) {
        try {
            if (!allowUseDialog) {
                if (ActivityChecker.shouldShowStyle3(activity)) {
                    Logger2.info(StringLookup.decodeText(""), StringLookup.decodeText(""));
                    StringListWrapper shownKeys8 = new StringListWrapper(new ArrayList<>(Arrays.asList(new String[]{StringLookup.decodeText("")})));
                    EventBus.getDefault().post(shownKeys8);
                    setupUmengLog();

                    requestPermissionsByInterval(activity, callback);
                } else {
                    Logger2.info(StringLookup.decodeText(""), StringLookup.decodeText(""));
                    // Nothing is requested until the dialog invokes this listener, so the callback
                    // fires only after the user leaves the dialog.
                    new FirstStartPermissionStyle3Dialog(activity, discardDialog -> {
                        setupUmengLog();

                        requestAllPermissions(activity, callback);

                        StringListWrapper shownKeys = new StringListWrapper(new ArrayList<>(Arrays.asList(new String[]{StringLookup.decodeText("")})));
                        EventBus.getDefault().post(shownKeys);
                        return null;
                    }).show();
                }
                // Keeps the dialog-less branch from falling through into the allowUseDialog logic
                // below.
                return;
            }

            if (!ActivityChecker.isFirstStartDone(activity)) {
                PermissionChecker2 permissionChecker = new PermissionChecker2(activity);
                boolean hasStoragePermission =
                        (permissionChecker.hasPermission(StringLookup.decodeText("")) &&
                                permissionChecker.hasPermission(StringLookup.decodeText("")) &&
                                permissionChecker.hasPermission(StringLookup.decodeText("")));
                if (hasStoragePermission) {
                    Logger2.info(StringLookup.decodeText(""), StringLookup.decodeText(""));

                    setupUmengLog();

                    StringListWrapper shownKeys0 = new StringListWrapper(new ArrayList<>(Arrays.asList(new String[]{StringLookup.decodeText("")})));
                    EventBus.getDefault().post(shownKeys0);

                    // All three are held, so the caller gets 1 without any request being made.
                    callback.askPermissionResult(PermissionCallback.GROUP_NONE);
                } else {
                    Logger2.info(StringLookup.decodeText(""), StringLookup.decodeText(""));
                    TimingLogger.reportWithNetwork(true);
                    setupUmengLog();

                    requestAllPermissions(activity, callback);

                    StringListWrapper shownKeys0 = new StringListWrapper(new ArrayList<>(Arrays.asList(new String[]{StringLookup.decodeText("")})));
                    EventBus.getDefault().post(shownKeys0);
                }

            } else {
                Logger2.info(StringLookup.decodeText(""), StringLookup.decodeText(""));
                TimingLogger.reportWithNetwork(true);

                setupUmengLog();
                StringListWrapper shownKeys0 = new StringListWrapper(new ArrayList<>(Arrays.asList(new String[]{StringLookup.decodeText("")})));
                EventBus.getDefault().post(shownKeys0);

                requestAllPermissions(activity, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.info(StringLookup.decodeText(""), StringLookup.decodeText("") + e.getMessage());
            callback.askPermissionResult(2);
            TimingLogger.reportWithNetwork(false);

            StringListWrapper shownKeys2 = new StringListWrapper(new ArrayList<>(Arrays.asList(new String[]{StringLookup.decodeText("")})));
            EventBus.getDefault().post(shownKeys2);
        }
    }

    public static boolean shouldShowPermissionDialog(Activity activity, boolean allowUseDialog) {
        // Always false, whatever the arguments.
        return false;
    }

    /**
     * Limits requests to one per day. Example: last stored time 0 and now 90,000,000, so the gap
     * exceeds 86,400,000; the new time is stored and all groups are requested. At now 3,600,000
     * the caller gets 3 and nothing is asked.
     */
    private static void requestPermissionsByInterval(final FragmentActivity activity, final PermissionCallback callBack) {
        PermissionChecker2 permissionChecker = new PermissionChecker2(activity);
        boolean hasStoragePermission =
                (permissionChecker.hasPermission(StringLookup.decodeText("")) &&
                        permissionChecker.hasPermission(StringLookup.decodeText("")) &&
                        permissionChecker.hasPermission(StringLookup.decodeText("")));

        if (hasStoragePermission) {
            callBack.askPermissionResult(PermissionCallback.GROUP_NONE);
        } else {
            long currentTime = System.currentTimeMillis();
            long lastTime = ActivityChecker.getLastRequestTime(activity);
            if (currentTime - lastTime > ONE_DAY_MILLIS) {
                Logger2.info(StringLookup.decodeText(""), StringLookup.decodeText(""));
                // The time is stored before the request starts, so a repeat call within a day is
                // skipped even while this request is still pending.
                ActivityChecker.setLastRequestTime(activity, currentTime);
                requestAllPermissions(activity, callBack);
            } else {
                Logger2.info(StringLookup.decodeText(""), StringLookup.decodeText(""));
                callBack.askPermissionResult(3);
            }
        }

        TimingLogger.reportWithNetwork(true);
    }

    public static void requestStoragePermissions(final FragmentActivity activity, final PermissionCallback callBack) {
        // Three entries: one for the NONE group plus two for STORAGE.
        requestPermissions(activity, callBack, PERMISSION_GROUP_NONE, PERMISSION_GROUP_STORAGE);
    }

    public static void requestAllPermissions(final FragmentActivity activity, final PermissionCallback callBack) {
        // Four entries: one each for NONE and ALL, plus two for STORAGE.
        requestPermissions(activity, callBack, PERMISSION_GROUP_NONE, PERMISSION_GROUP_STORAGE, PERMISSION_GROUP_ALL);
    }

    public static void requestStorageOnly(final FragmentActivity activity, final PermissionCallback callBack) {
        PermissionChecker2 permissionChecker = new PermissionChecker2(activity);
        boolean hasStoragePermission =
                (permissionChecker.hasPermission(StringLookup.decodeText("")) &&
                        permissionChecker.hasPermission(StringLookup.decodeText("")));
        // Checks the same two permissions that the STORAGE group requests; if both are held it
        // reports 1 and makes no request.
        if (hasStoragePermission) {
            callBack.askPermissionResult(PermissionCallback.GROUP_NONE);
        } else {
            requestPermissions(activity, callBack, PERMISSION_GROUP_STORAGE);
        }
    }

    /**
     * 按分组申请权限：全部授予时回调 1，否则回调补充申请的结果（2 或 3）
     */
    public static void requestPermissions(final FragmentActivity activity, final PermissionCallback callBack, final int... groups) {
        // Entries follow the order of groups; repeated group ids add duplicate entries, and
        // unknown ids add nothing.
        final List<String> permissionList = new ArrayList<>();
        for (int group : groups) {
            if (group == PERMISSION_GROUP_NONE) {
                permissionList.add(StringLookup.decodeText(""));
            } else if (group == PERMISSION_GROUP_STORAGE) {
                permissionList.add(StringLookup.decodeText(""));
                permissionList.add(StringLookup.decodeText(""));
            } else if (group == PERMISSION_GROUP_ALL) {
                permissionList.add(StringLookup.decodeText(""));
            }
        }

        final PermissionChecker2 permissionChecker = new PermissionChecker2(activity);
        final String[] permissions = permissionList.toArray(new String[permissionList.size()]);
        permissionChecker.requestPermissionsObservable(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // 1 means the first request was granted; otherwise the fallback request
                        // decides between 2 (true) and 3 (false).
                        if (granted) {
                            callBack.askPermissionResult(1);
                        } else {
                            permissionChecker.requestPermissionsFallback(activity, permissions)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean fallbackRes) throws Exception {
                                            if (fallbackRes) {
                                                callBack.askPermissionResult(2);
                                            } else {
                                                callBack.askPermissionResult(3);
                                            }
                                        }
                                    });
                        }

                        // Runs for each result of the first request, without waiting for the
                        // fallback, so every tracked event records that permission's state at that
                        // moment.
                        for (int i = 0; i < permissionList.size(); i++) {
                            String permission = permissionList.get(i);
                            EventTracker2.trackValueEvent((String) getPermissionNames().get(permission),
                                    permissionChecker.hasPermission(permission) ? StringLookup.decodeText("") : StringLookup.decodeText(""),
                                    StringLookup.decodeText(""));
                        }
                    }
                });
    }

    /**
     * Receives a single int code. In this class, 1 means all held or granted; 2 means the fallback
     * request returned true, or the request or dialog failed; 3 means the fallback returned false
     * or the daily limit skipped the request.
     */
    public interface PermissionCallback {
        public int GROUP_NONE = 1;
        public int GROUP_STORAGE = 2;
        public int GROUP_ALL = 3;
        public int GROUP_FOUR = 4;
        public int GROUP_FIVE = 5;

        void askPermissionResult(int grantedGroupInternal);
    }
}
