/*
 * Reads device identifiers (OAID, VAID, AAID, UDID) from a system content provider when a system
 * property marks them as supported, caching them in static fields. getInstance creates the
 * singleton, a worker HandlerThread, the provider wrapper and the support flag. Each getter calls
 * queryId, which posts a message to the worker and waits on the shared lock for up to 2000 ms; the
 * worker runs the provider query, stores the result in sPendingId and notifies the lock. After a
 * query, observers can be registered so later provider changes are seen.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import java.lang.reflect.Method;

public class VivoIdClient {
    /**
     * 标识是否支持id查询的系统属性
     */
    private static final String IDENTIFIER_SUPPORTED_PROP = "persist.sys.identifierid.supported";
    //查询类型：oaid
    private static final int OAID_TYPE = 0;
    //查询类型：vaid
    private static final int VAID_TYPE = 1;
    //查询类型：aaid
    private static final int AAID_TYPE = 2;
    //查询类型：udid
    private static final int UDID_TYPE = 4;
    //查询消息标志
    private static final int MSG_QUERY = 11;
    //查询超时阈值
    private static final int QUERY_TIMEOUT_MS = 2000;
    //provider uri
    private static final String ID_PROVIDER_URI = "content://com.vivo.vms.IdProvider/IdentifierId";
    //查询消息参数key
    private static final String KEY_TYPE = "type";
    private static final String KEY_APP_ID = "appid";
    private static final String LOG_TAG = "VMS_IDLG_SDK_Client";
    private static final String OAID_NAME = "OAID";
    private static final String VAID_NAME = "VAID";
    private static final String AAID_NAME = "AAID";
    /**
     * The worker thread and workHandler are created in startWorkThread and run the provider
     * queries off the calling thread.
     */
    private static HandlerThread sWorkThread;
    private static String oaid;
    private static String vaid;
    private static String aaid;
    private static String udid;
    /**
     * Carries one result from the worker to the waiting caller; queryId reads and clears it while
     * holding the lock.
     */
    private static String sPendingId;
    private static boolean supported;
    /**
     * queryId holds this lock while posting and waiting, and the worker must take it to notify,
     * which it can do only after wait releases it.
     */
    private static Object lock = new Object();
    private static volatile VivoIdClient instance;
    private static volatile VivoIdProvider impl;
    private static Handler workHandler;
    private static IdContentObserver oaidObserver;
    private static IdContentObserver vaidObserver;
    private static IdContentObserver aaidObserver;
    private static Context appContext;

    private VivoIdClient() {
    }

    /**
     * Started from getInstance when impl is null; each message reads type and appid from its
     * bundle and queries through impl.
     */
    private static void startWorkThread() {
        sWorkThread = new HandlerThread("SqlWorkThread");
        sWorkThread.start();
        workHandler = new Handler(sWorkThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 11) {
                    int type = msg.getData().getInt("type");
                    String appId = msg.getData().getString("appid");
                    // The result is stored before notify, so the waiting thread sees it as soon as
                    // wait returns.
                    VivoIdClient.setPendingId(VivoIdClient.getImpl().queryIdentifier(type, appId));
                    synchronized (VivoIdClient.getLock()) {
                        VivoIdClient.getLock().notify();
                    }
                } else {
                    // A message with any other what value is only logged.
                    Log.e("VMS_IDLG_SDK_Client", "message type valid");
                }

            }
        };
    }

    /**
     * The OAID observer watches the OAID path including descendants; VAID and AAID watch a path
     * built from their prefix and the appId, without descendants. Any other type registers
     * nothing.
     */
    private static void registerObserver(Context context, int type, String appId) {
        switch (type) {
            case 0:
                oaidObserver = new IdContentObserver(instance, type, null);
                context.getContentResolver().registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), true, oaidObserver);
                break;
            case 1:
                vaidObserver = new IdContentObserver(instance, type, appId);
                context.getContentResolver().registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/VAID_" + appId), false, vaidObserver);
                break;
            case 2:
                aaidObserver = new IdContentObserver(instance, type, appId);
                context.getContentResolver().registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/AAID_" + appId), false, aaidObserver);
        }

    }

    public static String setPendingId(String pendingId) {
        sPendingId = pendingId;
        return pendingId;
    }

    /**
     * Only the exact value "1" enables support; anything else leaves it false.
     */
    public static void checkSupported() {
        String value = getSystemProperty("persist.sys.identifierid.supported", "0");
        supported = "1".equals(value);
    }

    public static Object getLock() {
        return lock;
    }

    public static VivoIdProvider getImpl() {
        return impl;
    }

    /**
     * Calls the hidden SystemProperties.get through reflection; on any failure the caller's
     * defaultValue is returned, otherwise the reflected result replaces it.
     */
    public static String getSystemProperty(String property, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getter = clazz.getMethod("get", String.class, String.class);
            defaultValue = (String) getter.invoke(clazz, property, "unknown");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable ignored) {
        }

        return defaultValue;
    }

    /**
     * The first call while impl is null starts the worker, wraps the application context in the
     * provider and reads the support flag; every getter relies on this having happened.
     */
    public static VivoIdClient getInstance(Context context) {
        if (instance == null) {
            synchronized (VivoIdClient.class) {
                appContext = context.getApplicationContext();
                instance = new VivoIdClient();
            }
        }

        if (impl == null) {
            synchronized (VivoIdClient.class) {
                appContext = context.getApplicationContext();
                startWorkThread();
                impl = new VivoIdProvider(appContext);
                checkSupported();
            }
        }

        return instance;
    }

    /**
     * The type always goes into the bundle; appid only for VAID and AAID, so for other types the
     * worker reads null.
     */
    private void sendQueryMessage(int type, String appId) {
        Message msg = workHandler.obtainMessage();
        msg.what = 11;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);

        //vaid及aaid需要额外的appid参数
        if (type == VAID_TYPE || type == AAID_TYPE) {
            bundle.putString(KEY_APP_ID, appId);
        }
        msg.setData(bundle);
        workHandler.sendMessage(msg);
    }

    /**
     * 获取指定类型的id，最多等待2秒
     */
    public void queryId(int type, String appId) {
        // Posting while holding the lock keeps the worker's notify from arriving before wait
        // starts, since the worker needs the same lock first.
        synchronized (lock) {
            sendQueryMessage(type, appId);

            long t1 = SystemClock.uptimeMillis();

            try {
                lock.wait(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            long t2 = SystemClock.uptimeMillis();
            // Under 2000 ms elapsed counts as answered: woken at 150 ms, the result is used; a
            // wait ending at 2000 ms counts as a timeout and no cached field changes.
            if (t2 - t1 < QUERY_TIMEOUT_MS) {
                switch (type) {
                    case OAID_TYPE:
                        // Stored even when null, so the next getOaid call queries again.
                        oaid = sPendingId;
                        sPendingId = null;
                        return;
                    case VAID_TYPE:
                        if (sPendingId != null) {
                            vaid = sPendingId;
                        } else {
                            Log.e(LOG_TAG, "get vaid failed");
                        }

                        sPendingId = null;
                        return;
                    case AAID_TYPE:
                        if (sPendingId != null) {
                            aaid = sPendingId;
                            sPendingId = null;
                        } else {
                            Log.e(LOG_TAG, "get aaid failed");
                        }
                        // 继续执行udid分支
                    case UDID_TYPE:
                        udid = sPendingId;
                        sPendingId = null;
                        break;
                    default:
                        return;
                }

            } else {
                Log.d(LOG_TAG, "query timeout");
            }
        }
    }

    /**
     * Reflects the property check made in getInstance; every getter returns null while it is
     * false.
     */
    public boolean isSupported() {
        return supported;
    }

    public String getOaid() {
        if (!isSupported()) {
            return null;
        } else {
            // Only a missing cached value triggers a query; the OAID observer is registered after
            // the first query whatever its outcome.
            if (oaid == null) {
                queryId(OAID_TYPE, null);
                if (oaidObserver == null) {
                    registerObserver(appContext, OAID_TYPE, null);
                }
            }

            return oaid;
        }
    }

    public String getVaid(String appId) {
        if (!isSupported()) {
            return null;
        } else {
            if (vaid == null) {
                queryId(VAID_TYPE, appId);
                // The VAID observer is registered only once a value was obtained, so a failed
                // query is simply retried on the next call.
                if (vaidObserver == null && vaid != null) {
                    registerObserver(appContext, VAID_TYPE, appId);
                }
            }

            return vaid;
        }
    }

    public String getAaid(String appId) {
        if (!isSupported()) {
            return null;
        } else {
            if (aaid == null) {
                queryId(AAID_TYPE, appId);
                // As with VAID, the observer is added only after an AAID value arrives.
                if (aaidObserver == null && aaid != null) {
                    registerObserver(appContext, AAID_TYPE, appId);
                }
            }

            return aaid;
        }
    }

    public String getUdid() {
        if (!isSupported()) {
            return null;
        } else {
            // UDID is queried on every call rather than served from the cache.
            queryId(UDID_TYPE, null);
            return udid;
        }
    }
}
