/*
 * Builds analytics event data: a hashed one-off identifier, plus helpers that write common device,
 * app and screen properties or ad properties into an EventReporter.EventBuilder through chained
 * put calls. Both property fillers read the application context from SceneAdSdk.getApplication()
 * on every call and keep no state of their own, so calls can be made in any order. Values that
 * cannot be read either get a fallback or are left out; they do not raise an error.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.services.ISdkConfigService;
import com.xmiles.sceneadsdk.base.utils.device.Machine;
import com.xmiles.sceneadsdk.sensorsdata.StatisticsDataAUtils;

import java.util.UUID;

public final class AnalyticsPropertyUtils {
    private AnalyticsPropertyUtils() {
        throw new RuntimeException(AnalyticsPropertyUtils.class.getSimpleName() + " should not be instantiated");
    }

    /**
     * 生成一个唯一 ID
     *
     * @return 唯一 ID
     */
    public static String generateUniqueId() {
        // Mixes the Android ID, a random UUID, wall-clock milliseconds and boot-relative
        // nanoseconds so that two calls give different input even on one device. If the Android ID
        // is null, string concatenation appends the text "null" and the call still succeeds.
        Context context = SceneAdSdk.getApplication();
        String androidId = Machine.getDeviceAndroidId(context);
        androidId += UUID.randomUUID();
        androidId += System.currentTimeMillis();
        androidId += SystemClock.elapsedRealtimeNanos();

        return FileHasher.md5(androidId);
    }

    /**
     * 填充一些通用属性
     *
     * @param eventBuilderHolder 属性填充对象
     */
    public static void fillCommonProperties(EventReporter.EventBuilder eventBuilderHolder) {
        Context context = SceneAdSdk.getApplication();
        // The OS version and the model are trimmed, and each becomes "UNKNOWN" when its build
        // field is empty.
        eventBuilderHolder.put("prd_id", SceneAdSdk.getPrdid())
                .put("user_location", ServiceLocator.getService(ISdkConfigService.class).getCity())
                .put("xm_os", "Android")
                .put("xm_os_version", (TextUtils.isEmpty(Build.VERSION.RELEASE)? "UNKNOWN" : Build.VERSION.RELEASE.trim()))
                .put("xm_model", (TextUtils.isEmpty(Build.MODEL)? "UNKNOWN" : Build.MODEL.trim()))
                .put("xm_network_type", NetworkTypeNames.getNetworkTypeName(context))
                .put("xm_lib", "Android")
                .put("$is_first_day", true)
                .put("xm_manufacturer", StatisticsDataAUtils.getManufacturer());
        // If the package lookup throws, app_version and app_version_name are not added, but the
        // properties already put stay on the builder.
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            eventBuilderHolder.put("app_version", packageInfo.versionCode)
                    .put("app_version_name", packageInfo.versionName);
        } catch (Exception e) {
            /* 忽略 */
        }

        // The DisplayMetrics size is the starting value, and it is what gets reported when the
        // real-size path below is skipped.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // Any exception in this block, such as a missing window service, goes to the catch. The
        // catch reports whatever width and height were set so far: the real size if getRealSize
        // already ran, otherwise the DisplayMetrics values.
        try {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int rotation = display.getRotation();

            // On API 17 and later, getRealSize reports the full display size, including system
            // decorations, and replaces the DisplayMetrics values.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                display.getRealSize(point);
                screenWidth = point.x;
                screenHeight = point.y;
            }

            // The rotation is passed along with both raw dimensions, so the reported width and
            // height are whatever StatisticsDataAUtils derives from them, not the display values
            // taken directly.
            eventBuilderHolder.put("xm_screen_width", StatisticsDataAUtils.getScreenWidth(rotation, screenWidth, screenHeight))
                    .put("xm_screen_height", StatisticsDataAUtils.getScreenHeight(rotation, screenWidth, screenHeight));
        } catch (Exception e) {
            /* 获取失败时使用 DisplayMetrics 的尺寸 */
            eventBuilderHolder.put("xm_screen_width", screenWidth)
                    .put("xm_screen_height", screenHeight);
        }

        // device_id is written only for a non-empty Android ID, so some events may lack this key.
        String androidId = Machine.getDeviceAndroidId(context);
        if (!TextUtils.isEmpty(androidId)) {
            eventBuilderHolder.put("device_id", androidId);
        }
    }

    /**
     * 填充广告属性
     *
     * @param eventBuilder 上报对象
     * @param adInfo       广告数据
     */
    public static void fillAdProperties(EventReporter.EventBuilder eventBuilder, AdInfo adInfo) {
        // adInfo must be non-null. The channel id is stored as its String form, and every other
        // field is stored as returned.
        eventBuilder.put("info_position_id", adInfo.positionId)
                .put("info_position_name", adInfo.positionName)
                .put("info_type", adInfo.type)
                .put("stg_id", adInfo.stgId)
                .put("source_id", adInfo.getSourceId())
                .put("place_id", adInfo.getPlaceId())
                .put("channel_id", String.valueOf(adInfo.getChannelId()))
                .put("adpos_id", adInfo.adposId);
    }

}
