/*
 * Builds analytics events for the ad lifecycle (configuration, strategy, request, show, click,
 * close, reward, cache, preload, session) as org.json objects and hands them to a tracker with a
 * fixed set of device and app parameters. Each public static report method fills a JSONObject from
 * a StatisticsAdBean, mostly through putAdDetails, which starts with putPositionInfo, then calls
 * upload on a lazily created singleton. upload and saveLocal both go through buildPayload, which
 * copies the common parameters built once in the constructor, adds network, city and a timestamp,
 * merges the event's own properties and logs the result in debug mode. upload also forwards
 * selected event ids to a second statistics channel. reportSourceRequest uses isFilteredSource and
 * the static code-to-message table to decide whether a source request result is uploaded or only
 * logged.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.xmiles.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.xmiles.sceneadsdk.base.services.ISdkConfigService;
import com.xmiles.sceneadsdk.base.services.IUserService;
import com.xmiles.sceneadsdk.base.utils.device.Machine;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.sensorsdata.StatisticsDataAUtils;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告相关的数据埋点上报
 */
public class AdStatisticsReporter {

    //日志的tag
    public static String TAG = StringLookup.decodeText("");
    //基础参数
    private final Map<String, Object> commonParams;

    // 结果码与需要匹配的结果信息的映射
    private static final Map<Integer, String> CODE_MESSAGES
            = new HashMap<>();

    static {
        // Filled once when the class is initialized and never changed afterwards; isFilteredSource
        // reads only this table, so a result code that is not a key here can never count as a
        // match.
        CODE_MESSAGES.put(310001, StringLookup.decodeText(""));
        CODE_MESSAGES.put(40021, StringLookup.decodeText(""));
        CODE_MESSAGES.put(40006, StringLookup.decodeText(""));
        CODE_MESSAGES.put(40004, StringLookup.decodeText(""));
        CODE_MESSAGES.put(40003, StringLookup.decodeText(""));

        CODE_MESSAGES.put(20001, StringLookup.decodeText(""));
        CODE_MESSAGES.put(6000, StringLookup.decodeText(""));
        CODE_MESSAGES.put(5004, StringLookup.decodeText(""));
        // Code 200 maps to an empty literal, and isFilteredSource treats an empty table entry as
        // matching any message, so a 200 result always passes the filter whatever message comes
        // with it.
        CODE_MESSAGES.put(200, "");
    }

    /**
     * Holder idiom: the JVM initializes InstanceHolder, and so builds the single reporter, only on
     * the first getInstance call, and class initialization runs once even when several threads
     * make that first call together. Device and app data are therefore captured at the first
     * report. The SDK's application object must already be available then, because
     * buildCommonParams reads display metrics from it outside any try block.
     */
    public static class InstanceHolder {
        private static final AdStatisticsReporter instance = new AdStatisticsReporter();

        private InstanceHolder() {
        }

        /**
         * Public accessor of the holder; the outer class's own getInstance is private and just
         * forwards here.
         */
        public static AdStatisticsReporter getInstance() {
            return instance;
        }
    }

    /**
     * Used by every static report method to reach the instance methods upload and saveLocal, which
     * need the common parameters stored on the instance.
     */
    private static AdStatisticsReporter getInstance() {
        return InstanceHolder.getInstance();
    }

    private AdStatisticsReporter() {
        // commonParams is computed once for the lifetime of the process, so later changes such as
        // a different screen size are not reflected in any payload.
        commonParams = buildCommonParams();
    }

    /**
     * 构建数据埋点附属上的基础参数
     *
     * @return 参数
     */
    private Map<String, Object> buildCommonParams() {
        // Mutable while being filled, then wrapped read-only on return; buildPayload copies it
        // into a fresh JSONObject for every event, so events never share or modify each other's
        // payloads.
        Map<String, Object> result = new HashMap<>();
        result.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        result.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        String sysVersion = android.os.Build.VERSION.RELEASE;
        // A null release string is replaced by the same fallback value for both keys that carry
        // the system version.
        result.put(StringLookup.decodeText(""), sysVersion == null ? StringLookup.decodeText("") : sysVersion);
        result.put(StringLookup.decodeText(""), sysVersion == null ? StringLookup.decodeText("") : sysVersion);
        result.put(StringLookup.decodeText(""), StatisticsDataAUtils.getManufacturer());
        result.put(StringLookup.decodeText(""), StatisticsDataAUtils.getManufacturer());
        String brand = Build.BRAND;
        result.put(StringLookup.decodeText(""), brand);

        String model = Build.MODEL;
        // A null or empty model is replaced by a fallback for both model keys; otherwise
        // surrounding whitespace is trimmed, e.g. " ABC-123 " is stored as "ABC-123".
        if (TextUtils.isEmpty(model)) {
            result.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
            result.put(StringLookup.decodeText(""), StringLookup.decodeText(""));

        } else {
            result.put(StringLookup.decodeText(""), model.trim());
            result.put(StringLookup.decodeText(""), model.trim());
        }
        // Any failure looking up the host app's package info is swallowed, so the version name and
        // version code keys are then absent from every payload instead of stopping the reporter
        // from being created.
        try {
            PackageInfo packageInfo = SceneAdSdk.getApplication().getPackageManager().getPackageInfo(SceneAdSdk.getApplication().getPackageName(), 0);
            String buildVersion = packageInfo.versionName;
            result.put(StringLookup.decodeText(""), buildVersion);
            int versionCode = packageInfo.versionCode;
            result.put(StringLookup.decodeText(""), versionCode);
            result.put(StringLookup.decodeText(""), buildVersion);
        } catch (Exception e) {/*nothing*/}

        // Width and height start from the resources' DisplayMetrics; on API 17 and above they are
        // replaced by Display.getRealSize, which reports the full physical display size.
        int screenW, screenH, maxScreenW, maxScreenH;
        DisplayMetrics dm = SceneAdSdk.getApplication().getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        try {
            // The result is cast to WindowManager, so the service name must resolve to the window
            // service; a null result or a failed cast ends up in the catch block below.
            WindowManager windowManager = (WindowManager) SceneAdSdk.getApplication().getSystemService(StringLookup.decodeText(""));
            Display display = windowManager.getDefaultDisplay();
            int rotation = display.getRotation();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point realSize = new Point();
                display.getRealSize(realSize);
                widthPixels = realSize.x;
                heightPixels = realSize.y;
            }
            // Rotation is passed together with the raw width and height, and the
            // StatisticsDataAUtils helpers derive the reported width and height from those three
            // values.
            screenW = StatisticsDataAUtils.getScreenWidth(rotation, widthPixels, heightPixels);
            screenH = StatisticsDataAUtils.getScreenHeight(rotation, widthPixels, heightPixels);
            maxScreenW = StatisticsDataAUtils.getScreenWidth(rotation, widthPixels, heightPixels);
            maxScreenH = StatisticsDataAUtils.getScreenHeight(rotation, widthPixels, heightPixels);
        } catch (Exception e) {
            // Fallback when the window service or display cannot be used: all four values take
            // widthPixels and heightPixels as they were at the failure point, which are the
            // DisplayMetrics values unless getRealSize had already overwritten them.
            screenW = widthPixels;
            screenH = heightPixels;
            maxScreenW = screenW;
            maxScreenH = screenH;
        }

        result.put(StringLookup.decodeText(""), screenW);
        result.put(StringLookup.decodeText(""), screenH);
        result.put(StringLookup.decodeText(""), maxScreenW);
        result.put(StringLookup.decodeText(""), maxScreenH);

        //androidid不为空时上报
        String androidId = Machine.getDeviceAndroidId(SceneAdSdk.getApplication());
        if (!TextUtils.isEmpty(androidId)) {
            result.put(StringLookup.decodeText(""), androidId);
            result.put(StringLookup.decodeText(""), androidId);
        }

        // Product id and fixed values written on every event; the integer 636 is sent unchanged as
        // an int.
        result.put(StringLookup.decodeText(""), SceneAdSdk.getPrdid());
        result.put(StringLookup.decodeText(""), 636);
        result.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        result.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        result.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        // Read-only wrapper: any later attempt to add a key throws UnsupportedOperationException,
        // so per-event values must go into the JSONObject built in buildPayload instead.
        return Collections.unmodifiableMap(result);
    }

    /**
     * 将广告相关数据添加到指定的json对象上
     *
     * @param statisticsAdBean 需要上报的广告信息
     * @param jsonObject       要修改的json对象
     */
    private static void putAdDetails(StatisticsAdBean statisticsAdBean, JSONObject jsonObject) {
        // Position fields are written first; putPositionInfo catches its own JSONException, so a
        // failure there does not stop the ad fields below from being added.
        putPositionInfo(statisticsAdBean, jsonObject);
        // A JSONException in this block stops the remaining puts but keeps the keys already
        // written and is not rethrown, so callers always carry on with a possibly partial object.
        try {
            // org.json's put(String, Object) removes the key when the value is null, so getters
            // returning null leave their keys out instead of sending a JSON null.
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getSourceId());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getPlacementId());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getMediation());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getMediationId());
            //与广告相关联的对应策略Id
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getStgId());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getStgName());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getCrowdId());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdModule());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdModuleName());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getStgType());
            // -1 marks a missing best waiting time, so it is sent only when set;
            // reportStrategyResult, by contrast, sends this value unconditionally.
            long bestWaiting = statisticsAdBean.getStratifyBestWaiting();
            if (bestWaiting != -1L) {
                jsonObject.put(StringLookup.decodeText(""), bestWaiting);
            }
            // Each descriptive string below is written only when non-null and non-empty, so an
            // empty value never creates its key.
            if (!TextUtils.isEmpty(statisticsAdBean.getAderIds())) {
                jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAderIds());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getAdAppName())) {
                jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdAppName());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getAdAppPackageName())) {
                jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdAppPackageName());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getAdAppDeveloperName())) {
                jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdAppDeveloperName());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getAdReflectionAbnormalClassName())) {
                jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdReflectionAbnormalClassName());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getAdvertiser())) {
                jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdvertiser());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getAdTitle())) {
                jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdTitle());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getAdDesc())) {
                jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdDesc());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getAdIcon())) {
                jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdIcon());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getAdImage())) {
                jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdImage());
            }
            // The promotion eCPM is written only when the getter returns non-null.
            if (statisticsAdBean.getPromotionPrdEcpm() != null) {
                jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getPromotionPrdEcpm());
            }
            // Both eCPM values are sent on every ad event, unlike the optional fields above.
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdEcpm());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdEcpmReveal());
            //广告类型
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdType());
            // The style name is optional, while the numeric style, mode, priority, weight and
            // session id below are always written.
            String adStyleName = statisticsAdBean.getAdStyleName();
            if (!TextUtils.isEmpty(adStyleName)) {
                jsonObject.put(StringLookup.decodeText(""), adStyleName);
            }
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdStyle());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdMode());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getPriority());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getWeight());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getSessionId());
            // Version code and name travel together, and both are sent only when the name is
            // non-empty; a version code without a name is never reported.
            if (!TextUtils.isEmpty(statisticsAdBean.getAdSdkVersionName())) {
                jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdSdkVersionCode());
                jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdSdkVersionName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加位置相关的属性值至json上
     *
     * @param statisticsAdBean 需要上报的广告信息
     * @param jsonObject       要修改的json对象
     */
    private static void putPositionInfo(StatisticsAdBean statisticsAdBean, JSONObject jsonObject) {
        try {
            // These ids are written unconditionally; a null value simply leaves its key out
            // because of org.json's null handling.
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getPositionId());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdPosId());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdPosDbId());
            // The variable position id takes precedence: when set, its id and name fill the shared
            // keys; otherwise the plain position id and name go under the same keys. Example:
            // vAdPosId empty and adPosId "1001" gives "1001" under that key.
            String adPosId = statisticsAdBean.getvAdPosId();
            //若 变量广告位id 不为空
            if (!TextUtils.isEmpty(adPosId)) {
                jsonObject.put(StringLookup.decodeText(""), adPosId);
                jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getvAdPosName());
            } else {
                jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdPosId());
                jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdPosName());
            }
            // The plain position name is also written under its own key whichever branch ran
            // above.
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdPosName());

            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdPositionType());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdPositionTypeName());

            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getShowLimit());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getEcpmLimit());
            // The project id and the group-package flag come from global configuration rather than
            // from the bean, so they are the same for every event built at the same moment.
            jsonObject.put(StringLookup.decodeText(""), AdConfigManager3.getInstance().getProjectId());
            //上报是否支持包名分组
            jsonObject.put(StringLookup.decodeText(""), SceneAdSdk.getParams().isSupportGroupPackages());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getLoadMode());
            //上报ip和城市
            IUserService userService = ServiceLocator.getService(IUserService.class);
            // The user service and its login result are both optional; when either is null the ip
            // and city keys are absent, and a null ip or city also drops its key.
            if (userService != null) {
                WxUserLoginResult wxUserInfo = userService.getWxUserInfo();
                if (wxUserInfo != null) {
                    String ip = wxUserInfo.getCurrentIp();
                    String city = wxUserInfo.getCurrentCity();
                    jsonObject.put(StringLookup.decodeText(""), ip);
                    jsonObject.put(StringLookup.decodeText(""), city);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //----------------------------------------------------------------- 以上为辅助工具函数,下面为具体的统计事件上报方法 -------------------------------------------------------------------------

    /**
     * 广告配置结果上报
     */
    public static void reportConfigResult(StatisticsAdBean statisticsAdBean) {
        // No null check on statisticsAdBean here, so a null bean throws NullPointerException at
        // the first getter, before anything is uploaded.
        JSONObject jsonObject = new JSONObject();
        try {
            // region 广告请求主要信息
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getStartRequestTime());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getFinishRequestTime());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdRequestTake());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getConfigResultCode());

            //上报当前项目中自定义的位置索引
            jsonObject.put(StringLookup.decodeText(""), AdConfigManager3.getInstance().getProjectId());
            //上报是否支持包名分组
            jsonObject.put(StringLookup.decodeText(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // upload sits outside the try, so after a JSONException the partially filled object is
        // still uploaded.
        getInstance().upload(StringLookup.decodeText(""), jsonObject);
    }


    /**
     * 广告投放策略配置（子事件）
     */
    public static void reportStrategyConfig(StatisticsAdBean statisticsAdBean) {
        // Uses only position info plus strategy and request fields, not putAdDetails, so ad
        // descriptions, eCPM and style are not part of this event; a null bean throws before
        // upload.
        JSONObject jsonObject = new JSONObject();
        try {
            //属性
            putPositionInfo(statisticsAdBean, jsonObject);
            //策略类型
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getStgType());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getStgId());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getStgName());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getCrowdId());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdModule());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdModuleName());

            // region 广告请求主要信息
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getConfigResultCode());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getConfigResultMessage());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getStartRequestTime());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getFinishRequestTime());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdRequestTake());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getSessionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // As in reportConfigResult, the upload runs even when a put above failed.
        getInstance().upload(StringLookup.decodeText(""), jsonObject);
    }


    /**
     * 将对象序列化后上报
     */
    public static void reportObject(AdResponseBase adResponse) {
        // Serializes with fastjson, filtered by a SerializeFieldFilter built for the runtime
        // class, then reparses the text into an org.json object because upload takes that type.
        // adResponse must be non-null since getClass is called on it; if reparsing fails, nothing
        // is uploaded and only the stack trace is printed.
        String jsonString = JSON.toJSONString(adResponse, new SerializeFieldFilter(adResponse.getClass()), new SerializerFeature[0]);
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            getInstance().upload(StringLookup.decodeText(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 广告基础事件上报
     */
    public static void reportBasicAd(StatisticsAdBean statisticsAdBean) {
        // A null bean is ignored silently, here and in every other ad-level method below that
        // checks for it, so callers need not guard.
        if (statisticsAdBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // putAdDetails swallows its own JSON errors, so this event is always uploaded, possibly
        // with missing keys.
        putAdDetails(statisticsAdBean, jsonObject);

        getInstance().upload(StringLookup.decodeText(""), jsonObject);
    }


    /**
     * 点击广告事件上报
     */
    public static void reportAdClick(StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();

        try {
            // Here upload is inside the try: putAdDetails never throws, but a JSONException from
            // any later put skips the upload entirely, unlike reportBasicAd.
            putAdDetails(statisticsAdBean, jsonObject);
            //  用Unit的unitRequestNum
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getUnitRequestNum());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getUnitRequestType());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getStartRequestTime());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getFinishRequestTime());
            // The pool position id is added only when the ad came with one.
            if(statisticsAdBean.getAdpoolAdposId()!=null){
                jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdpoolAdposId());
            }
            // Click duration is the only field specific to this event; close, reward and
            // reward-close events use the same shape with their own duration getter.
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdClickTake());
            getInstance().upload(StringLookup.decodeText(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭广告事件上报
     */
    public static void reportAdClose(StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Mirrors reportAdClick without the pool position id, with the same skip-on-exception
            // behavior.
            putAdDetails(statisticsAdBean, jsonObject);
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getUnitRequestNum());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getUnitRequestType());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getStartRequestTime());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getFinishRequestTime());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdCloseTake());
            getInstance().upload(StringLookup.decodeText(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *  广告展示事件上报
     */
    public static void reportImpression(StatisticsAdBean statisticsAdBean, int resultCode, String resultMessage) {
        if (statisticsAdBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();

        try {
            putAdDetails(statisticsAdBean, jsonObject);
            // Result code and message come from the caller rather than the bean, so the same bean
            // can be reported for successful and failed impressions.
            jsonObject.put(StringLookup.decodeText(""), resultCode);
            jsonObject.put(StringLookup.decodeText(""), resultMessage);
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getImpressionType());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getImpressionOrder());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getStartRequestTime());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getFinishRequestTime());
            if(statisticsAdBean.getAdpoolAdposId()!=null){
                jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdpoolAdposId());
            }
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdImpressionTake());
            // -1.0 marks a missing cached-ad eCPM and leaves its key out; any other value,
            // including 0.0, is sent.
            if (statisticsAdBean.getAdPoolCachePlacementEcpm() != -1.0) {
                jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdPoolCachePlacementEcpm());
            }
            // Daily and total impression counters are sent on every impression regardless of the
            // result code.
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getTodayImpTimes());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getTotalImpTimes());

            // Success (200) and every other code go through separate upload calls, so the event id
            // for each outcome can be chosen independently.
            if (resultCode == 200) {
                getInstance().upload(StringLookup.decodeText(""), jsonObject);
            } else {
                getInstance().upload(StringLookup.decodeText(""), jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告池缓存胜出的展示上报
     */
    public static void reportWinCacheImpression(StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Same fields as reportImpression minus the result code, message and impression
            // counters, with the winning cached ad's eCPM in place of the pool cache eCPM.
            putAdDetails(statisticsAdBean, jsonObject);
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getImpressionType());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getImpressionOrder());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getStartRequestTime());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getFinishRequestTime());
            if(statisticsAdBean.getAdpoolAdposId()!=null){
                jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdpoolAdposId());
            }
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdImpressionTake());
            // -1.0 again means no value and leaves the key out.
            if (statisticsAdBean.getWinAdPoolCachePlacementEcpm() != -1.0) {
                jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getWinAdPoolCachePlacementEcpm());
            }
            getInstance().upload(StringLookup.decodeText(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 广告看完激励上报
     */
    public static void reportRewardTake(StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Same shape as the close event; only the duration getter differs, here the time taken
            // until the reward.
            putAdDetails(adBean, jsonObject);
            jsonObject.put(StringLookup.decodeText(""), adBean.getUnitRequestNum());
            jsonObject.put(StringLookup.decodeText(""), adBean.getUnitRequestType());
            jsonObject.put(StringLookup.decodeText(""), adBean.getStartRequestTime());
            jsonObject.put(StringLookup.decodeText(""), adBean.getFinishRequestTime());
            jsonObject.put(StringLookup.decodeText(""), adBean.getAdRewardTake());
            getInstance().upload(StringLookup.decodeText(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭激励视频广告事件上报
     */
    public static void reportRewardClose(StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Same shape as reportRewardTake, with the duration until the reward video was closed.
            putAdDetails(adBean, jsonObject);
            jsonObject.put(StringLookup.decodeText(""), adBean.getUnitRequestNum());
            jsonObject.put(StringLookup.decodeText(""), adBean.getUnitRequestType());
            jsonObject.put(StringLookup.decodeText(""), adBean.getStartRequestTime());
            jsonObject.put(StringLookup.decodeText(""), adBean.getFinishRequestTime());
            jsonObject.put(StringLookup.decodeText(""), adBean.getAdRewardCloseTake());
            getInstance().upload(StringLookup.decodeText(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告展示基础上报
     */
    public static void reportAdShowBasic(StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // Identical payload shape to reportBasicAd; only the event id passed to upload can
        // distinguish the two.
        putAdDetails(statisticsAdBean, jsonObject);
        getInstance().upload(StringLookup.decodeText(""), jsonObject);
    }

    /**
     *  广告请求结果上报
     */
    public static void reportAdRequestResult(StatisticsAdBean statisticsAdBean, int configResultCode) {
        if (statisticsAdBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // configResultCode comes from the caller; the bean's own config result code is not
            // used in this event.
            putAdDetails(statisticsAdBean, jsonObject);
            // region 广告请求主要信息
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getStartRequestTime());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getFinishRequestTime());
            // 广告请求耗时-请求多久
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdRequestTake());
            // 广告请求结果
            jsonObject.put(StringLookup.decodeText(""), configResultCode);
            // Upload happens inside the try, so a failed put after putAdDetails means the request
            // result is not reported.
            getInstance().upload(StringLookup.decodeText(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 广告缓存
     */
    public static void reportAdCache(StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // Cache and preload events carry only the shared ad and position details.
        putAdDetails(statisticsAdBean, jsonObject);
        getInstance().upload(StringLookup.decodeText(""), jsonObject);
    }

    /**
     *  广告预加载
     */
    public static void reportAdPreload(StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // Like reportAdCache, relies on putAdDetails swallowing its own errors, so the upload
        // always runs for a non-null bean.
        putAdDetails(statisticsAdBean, jsonObject);
        getInstance().upload(StringLookup.decodeText(""), jsonObject);
    }

    /**
     * 广告源请求结果上报，不需上报时只在调试模式下打印日志
     *
     * @param statisticsAdBean 需要上报的广告信息
     * @param resultCode       结果码
     * @param resultMessage    结果信息
     */
    public static void reportSourceRequest(StatisticsAdBean statisticsAdBean, final int resultCode, final String resultMessage) {
        // Three outcomes: upload disabled on the bean gives a debug log only; the strategy type
        // tested below with a code and message that isFilteredSource rejects gives a debug log
        // only; everything else is uploaded.
        if (statisticsAdBean == null) {
            return;
        }
        // When upload is off, debug builds still assemble the properties so developers can see
        // what would have been sent; release builds do nothing at all.
        if (!statisticsAdBean.isSourceRequestUpload()) {
            if (SceneAdSdk.isDebug()) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // 广告基本信息
                    putAdDetails(statisticsAdBean, jsonObject);
                    jsonObject.put(StringLookup.decodeText(""), resultCode);
                    jsonObject.put(StringLookup.decodeText(""), resultMessage);
                    jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getStartRequestTime());
                    jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getFinishRequestTime());
                    // 广告请求耗时-请求多久
                    jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdRequestTake());
                    // The log wraps the event properties in an outer object with a label and
                    // formats it with JsonUtils.formatJson; common parameters are missing because
                    // buildPayload is never called on this path.
                    JSONObject finalJson = new JSONObject();
                    finalJson.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
                    finalJson.put(StringLookup.decodeText(""), jsonObject);
                    LogUtils.logd(TAG, JsonUtils.formatJson(finalJson.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Returning here means isFilteredSource is never consulted when upload is disabled on
            // the bean.
            return;
        }
        // 该策略类型下结果码与结果信息不匹配时不上报
        if (statisticsAdBean.getStgType().equals(StringLookup.decodeText("")) && !isFilteredSource(resultCode, resultMessage)) {
            if (SceneAdSdk.isDebug()) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // 广告基本信息
                    putAdDetails(statisticsAdBean, jsonObject);
                    jsonObject.put(StringLookup.decodeText(""), resultCode);
                    jsonObject.put(StringLookup.decodeText(""), resultMessage);
                    jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getStartRequestTime());
                    jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getFinishRequestTime());
                    // 广告请求耗时-请求多久
                    jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdRequestTake());
                    JSONObject finalJson = new JSONObject();
                    finalJson.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
                    finalJson.put(StringLookup.decodeText(""), jsonObject);
                    LogUtils.logd(TAG, JsonUtils.formatJson(finalJson.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return;
        }
        // Reached for beans with upload enabled whose strategy type differs from the tested one or
        // whose result passed the filter.
        JSONObject jsonObject = new JSONObject();
        try {
            // 埋点公共字段
            putAdDetails(statisticsAdBean, jsonObject);
            jsonObject.put(StringLookup.decodeText(""), resultCode);
            jsonObject.put(StringLookup.decodeText(""), resultMessage);

            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getStartRequestTime());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getFinishRequestTime());
            // 广告请求耗时-请求多久
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdRequestTake());

            // Inside the try, so a JSONException after putAdDetails means this result is dropped
            // without an upload.
            getInstance().upload(StringLookup.decodeText(""), jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * 广告策略结果
     */
    public static void reportStrategyResult(StatisticsAdBean statisticsAdBean, long waitingDuration) {
        // No null check; built from position info plus selected fields rather than putAdDetails,
        // so optional ad descriptions and SDK version are not included.
        JSONObject jsonObject = new JSONObject();
        try {
            putPositionInfo(statisticsAdBean, jsonObject);

            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getSourceId());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getPlacementId());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getStgId());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getStgName());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getCrowdId());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdModule());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdModuleName());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getStgType());

            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdEcpm());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdEcpmReveal());

            // 填充数
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getFillCount());

            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getUnitRequestNum());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getUnitRequestType());
            // 存入当前请求场景广告位优先级
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getPriority());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getWeight());
            // Written even when it is -1, unlike putAdDetails, which drops that value.
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getStratifyBestWaiting());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getStartRequestTime());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getFinishRequestTime());
            // waitingDuration is supplied by the caller and is not read from the bean.
            jsonObject.put(StringLookup.decodeText(""), waitingDuration);
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getSessionId());
            // Cached and current candidates are described side by side: ids and priorities are
            // always written, eCPM only when it is not -1.0.
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getCachePlacementId());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getCacheSourceId());
            // 当前缓存广告的ecpm
            if (statisticsAdBean.getCachePlacementEcpm() != -1.0) {
                jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getCachePlacementEcpm());
            }
            // 缓存广告位优先级
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getCachePlacementPriority());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getCurrentPlacementId());
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getCurrentSourceId());

            // 当前广告位的ecpm
            if (statisticsAdBean.getCurrentPlacementEcpm() != -1.0) {
                jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getCurrentPlacementEcpm());
            }

            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getCurrentPlacementPriority());
            // 缓存耗时
            if (statisticsAdBean.getCacheTake() > 0) {
                jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getCacheTake());
            }
            getInstance().upload(StringLookup.decodeText(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 结果码对应的结果信息是否与给定信息匹配
     *
     * @return true 为匹配
     */
    private static boolean isFilteredSource(int code, String message) {
        // Unknown code gives false. An empty table entry matches any message. An entry containing
        // the separator is split and matches when any piece equals the message exactly. Otherwise
        // the whole entry must equal the message. A null message only matches through an empty
        // entry.
        if (CODE_MESSAGES.containsKey(code)) {
            String resultMessage = CODE_MESSAGES.get(code);
            if (TextUtils.isEmpty(resultMessage)) {
                return true;
            }
            if (resultMessage != null) {
                if (resultMessage.contains(StringLookup.decodeText(""))) {
                    // String.split treats its argument as a regular expression, so the separator
                    // is interpreted as a pattern, and trailing empty pieces are discarded.
                    String[] msgs = resultMessage.split(StringLookup.decodeText(""));
                    for (String s : msgs) {
                        // Comparison is exact, case-sensitive and untrimmed, so a piece surrounded
                        // by spaces never matches a message without them.
                        if (s.equals(message)) {
                            return true;
                        }
                    }
                } else {
                    return resultMessage.equals(message);
                }
            }
        }


        return false;
    }

    /**
     * 构建上报数据：基础参数加上网络、城市、时间等信息
     */
    private JSONObject buildPayload(final String eventId, JSONObject customProperties)
            throws JSONException {

        // Copies commonParams into a new object on every call, so the additions below never touch
        // the shared read-only map.
        JSONObject resultJson = new JSONObject(commonParams);
        // Computed once and reused for the network keys and the boolean derived from it below.
        String networkTypeName = NetworkTypeNames.getNetworkTypeName(SceneAdSdk.getApplication());

        // 网络
        resultJson.put(StringLookup.decodeText(""), networkTypeName);
        // 城市
        ISdkConfigService configService = ServiceLocator.getService(ISdkConfigService.class);
        // The config service result is dereferenced directly, so it must be registered before any
        // event is built.
        resultJson.put(StringLookup.decodeText(""), configService.getCity());
        // 时间
        resultJson.put(StringLookup.decodeText(""), new Timestamp(System.currentTimeMillis()).toString());

        // Merges the event's own properties with resultJson through
        // StatisticsDataAUtils.mergeJSONObject; resultJson is the object that is returned and
        // tracked.
        StatisticsDataAUtils.mergeJSONObject(customProperties, resultJson);

        // Keys written after the merge keep these values in the final object regardless of what
        // the merge supplied; the boolean comes from comparing the network name with a fixed
        // value.
        resultJson.put(StringLookup.decodeText(""), networkTypeName.equals(StringLookup.decodeText("")));
        // 网络
        resultJson.put(StringLookup.decodeText(""), networkTypeName);

        // The same constant true goes into every payload.
        resultJson.put(StringLookup.decodeText(""), true);
        // 调试日志
        if (SceneAdSdk.isDebug()) {
            JSONObject finalJson = new JSONObject();
            //事件的特殊情况处理
            if (eventId.startsWith(StringLookup.decodeText(""))) {
                finalJson.put(eventId, customProperties);
            } else {
                finalJson.put(eventId, resultJson);
            }
            LogUtils.logd(TAG, JsonUtils.formatJson(finalJson.toString()));
        }
        // A JSONException from any put above propagates to upload or saveLocal, which then drop
        // the event.
        return resultJson;
    }

    /**
     * 广告会话信息上报
     */
    public static void reportAdSessionInfo(StatisticsAdBean statisticsAdBean) {
        // No null check on the bean; only position id, session id and the global project settings
        // are sent.
        JSONObject jsonObject = new JSONObject();
        try {
            //广告位id
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getAdPosId());
            //此次请求的sessionId
            jsonObject.put(StringLookup.decodeText(""), statisticsAdBean.getSessionId());
            //上报当前项目中自定义的位置索引
            jsonObject.put(StringLookup.decodeText(""), AdConfigManager3.getInstance().getProjectId());
            //上报是否支持包名分组
            jsonObject.put(StringLookup.decodeText(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try, so the session event is uploaded even when a put failed.
        getInstance().upload(StringLookup.decodeText(""), jsonObject);
    }

    /**
     * 获取统计id
     *
     * @return 统计id
     */
    public static String getStatisticsId() {
        // Pure delegation to StatisticsIdProvider; no caching or fallback here.
        return StatisticsIdProvider.getId();
    }

    /**
     * 上报原数据接口
     *
     * @param eventId 上报的事件id
     * @param params  事件参数
     */
    public static void reportRaw(String eventId, JSONObject params) {
        // Sends the caller's params through buildPayload via saveLocal, bypassing the per-event
        // builders and the secondary channel that upload may use.
        getInstance().saveLocal(eventId, params);
    }


    /**
     * 数据分析平台上报接口
     */
    public void upload(String eventId, JSONObject customProps) {
        // Any JSONException is swallowed without logging, so the event is neither tracked nor
        // forwarded.
        try {
            //上传所有事件
            JSONObject payLoadJson = buildPayload(eventId, customProps);
            //sceneAd实现上报
            SensorsTracker.getInstance().track(eventId, payLoadJson);

//---------------------------------以下为特殊情况上报-----------------------------------------
            if (eventId.equals(StringLookup.decodeText("")) || eventId.equals(StringLookup.decodeText(""))) {
                // Every event is tracked first; only the event ids compared here are also passed
                // to StatisticsHolder's execUpload with the same payload.
                StatisticsHolder.getStatistics().execUpload(SceneAdSdk.getApplication(), eventId, payLoadJson);
            }
        } catch (JSONException e) {
        }
    }


    /**
     * 数据分析平台上报接口，不做特殊情况上报
     */
    public void saveLocal(String eventId, JSONObject customProps) {
        // Same as upload without the secondary forwarding; build failures are ignored silently.
        try {
            //上传所有事件
            JSONObject payLoadJson = buildPayload(eventId, customProps);
            //sceneAd实现上报
            SensorsTracker.getInstance().track(eventId, payLoadJson);
        } catch (JSONException ignore) {
        }
    }
}
