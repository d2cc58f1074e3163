/*
 * Builds request data for reporting: buildDeviceInfo gathers app, device, account and setting
 * values into a JSONObject, with two identifiers AES-encrypted and two signatures added, and
 * wrapper methods nest that object under a single key. Other static helpers build signature
 * strings, keys that carry a timestamp and vary with environment or channel, and URLs and bodies
 * signed with md5 through FileHasher. AppContext2.isDebugBuild drives FLAG_STATE, the environment
 * name and which device id is used. Every JSON key and literal comes from StringLookup.decodeText.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.lorvaria.base.router.account.IAccountService;
import com.lorvaria.base.utils.LogUtils;
import com.lorvaria.cleaner.utils.CommonSettingConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportUtils2 {


    /**
     * Set once in the static block: 0 for debug builds and 1 otherwise; buildTimestampedKey
     * appends it.
     */
    public static final int FLAG_STATE;

    @Deprecated
    public static final int FLAG_DISABLED = 0;

    static {
        FLAG_STATE = AppContext2.isDebugBuild() ? 0 : 1;
    }

    /**
     * Nests buildDeviceInfo under one key, with the same body as buildDeviceReport; if the put
     * throws JSONException, the outer object is returned empty.
     */
    public static JSONObject buildReportPayload(Context context) {
        JSONObject json = new JSONObject();
        try {
            JSONObject state = buildDeviceInfo(context);
            json.put(StringLookup.decodeText(""), state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static String buildSign(String prefix, String suffix, long timestamp, String extra) {
        String sign = null;
        try {
            // The joined text is URL-encoded first, using a looked-up charset name, and then
            // Base64-encoded; if the encoding fails, the error is logged and null is returned.
            sign = EncodeHelper.encodeBase64(
                    URLEncoder.encode(
                            StringLookup.decodeText("") + prefix + StringLookup.decodeText("") + suffix + StringLookup.decodeText("") + timestamp + StringLookup.decodeText("") + extra, StringLookup.decodeText("")));
        } catch (UnsupportedEncodingException e) {
            LogUtils.logError(StringLookup.decodeText(""), StringLookup.decodeText(""), e);
        }
        return sign;
    }

    /**
     * Looks up IAccountService through ARouterHelper by a route string and gives null when
     * navigation yields no service.
     */
    public static String getAccountToken() {
        IAccountService iAccountService = (IAccountService) ARouterHelper.getInstance()
                .build(StringLookup.decodeText(""))
                .navigation();
        return iAccountService != null ? iAccountService.getToken() : null;
    }

    public static String getEnvironmentName() {
        return AppContext2.isDebugBuild() ? StringLookup.decodeText("") : StringLookup.decodeText("");
    }

    /**
     * Only in debug, with a non-empty device id, does the result depend on whether that id
     * contains a looked-up substring; every other case returns the default text.
     */
    public static String getChannelName(boolean isDebug) {
        if (isDebug) {
            String channel = ReportUtils2.getDeviceId(isDebug);
            if (!channel.isEmpty()) {
                return channel.contains(StringLookup.decodeText(""))
                        ? StringLookup.decodeText("")
                        : StringLookup.decodeText("");
            }
        }
        return StringLookup.decodeText("");
    }

    public static String getAccountNickname() {
        IAccountService iAccountService = (IAccountService) ARouterHelper.getInstance()
                .build(StringLookup.decodeText(""))
                .navigation();
        return iAccountService != null ? iAccountService.getNickname() : null;
    }

    /**
     * Written first into buildDeviceInfo.
     */
    public static int getPlatformCode() {
        return 1;
    }

    /**
     * Stored value when {@code isDebug} is set and the store is not empty, otherwise a fixed default.
     */
    public static String getDeviceId(boolean isDebug) {
        if (isDebug) {
            String version = PropertyStore.getInstance().getStoredValue();
            if (!version.isEmpty()) {
                return version;
            }
            // A debug build with an empty store and a release build each fall back to their own
            // looked-up text.
            return StringLookup.decodeText("");
        }
        return StringLookup.decodeText("");
    }

    public static String buildKeyWithDeviceId(String version, String payload, boolean isDebug) {
        // Order: device id, payload, version, then 1 for release or 0 for debug, a literal "0" and
        // the current millis, so each call yields a different key.
        return getDeviceId(isDebug) + payload + version + StringLookup.decodeText("") + (!isDebug ? 1 : 0) + StringLookup.decodeText("") + "0"
                + StringLookup.decodeText("") + System.currentTimeMillis();
    }

    public static boolean isSecureBaseUrl() {
        // A case-sensitive comparison of the chosen device id with
        // ReportParams.getSecureBaseUrl(true).
        String storedVersion = ReportUtils2.getDeviceId(AppContext2.isDebugBuild());
        return storedVersion.equals(ReportParams.getSecureBaseUrl(true));
    }

    public static boolean checkStoredValue() {
        ReportUtils2.getDeviceId(AppContext2.isDebugBuild());
        return false;
    }

    /**
     * Puts 0, then 0 or 1 by debug state, then device; if any put throws, the wrapper is dropped
     * and device itself is returned.
     */
    public static JSONObject wrapWithStatus(JSONObject device, boolean isDebug) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringLookup.decodeText(""), 0);
            json.put(StringLookup.decodeText(""), isDebug ? 0 : 1);
            json.put(StringLookup.decodeText(""), device);
        } catch (Exception ex) {
            ex.printStackTrace();
            json = device;
        }
        return json;
    }

    /**
     * A null context gives an empty object, and an exception part way through keeps only the
     * fields put before it.
     */
    public static JSONObject buildDeviceInfo(Context context) {
        JSONObject json = new JSONObject();
        if (context != null) {
            try {
                // One timestamp is shared by the timestamp field, buildSign and md5Sign, so all
                // three carry the same value.
                long timestamp = System.currentTimeMillis();
                json.put(StringLookup.decodeText(""), ReportUtils2.getPlatformCode());
                // Values are written under separate looked-up keys; if two keys are equal, the
                // later put wins.
                json.put(StringLookup.decodeText(""), ActivityRouter.getInstance().getAppKey());
                json.put(StringLookup.decodeText(""), ActivityRouter.getInstance().getAppKey());
                // The Android id and the device id are stored only after AesCipher encrypts them.
                json.put(StringLookup.decodeText(""), AesCipher.getInstance().encrypt(DeviceInfo2
                        .getAndroidId(context), StringLookup.decodeText("")));
                json.put(StringLookup.decodeText(""), AesCipher.getInstance().encrypt(DeviceRequestInfo
                        .getDeviceId(context), StringLookup.decodeText("")));
                json.put(StringLookup.decodeText(""), timestamp);
                // The signature is built from the app key, the raw device id rather than the
                // encrypted one, and the shared timestamp.
                json.put(StringLookup.decodeText(""), ReportUtils2.buildSign(ActivityRouter.getInstance().getAppKey(), DeviceRequestInfo
                        .getDeviceId(context), timestamp, StringLookup.decodeText("")));
                json.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
                json.put(StringLookup.decodeText(""), StringLookup.decodeText(""));

                json.put(StringLookup.decodeText(""), ActivityHelper.getVersionName(context, context.getPackageName()));
                json.put(StringLookup.decodeText(""), ActivityHelper.getVersionCode(context, context.getPackageName()));
                // The version code is stored once as a number and once as a String.
                json.put(StringLookup.decodeText(""), String.valueOf(ActivityHelper.getVersionCode(context, context.getPackageName())));
                json.put(StringLookup.decodeText(""), ActivityHelper.getVersionName(context, context.getPackageName()));

                json.put(StringLookup.decodeText(""), DeviceInfo2.getOsName());
                json.put(StringLookup.decodeText(""), DeviceInfo2.getOsName());
                json.put(StringLookup.decodeText(""), DeviceInfo2.getOsVersion());
                json.put(StringLookup.decodeText(""), DeviceInfo2.getNetworkType());
                json.put(StringLookup.decodeText(""), AppSettingsCache.getValue());
                json.put(StringLookup.decodeText(""), AppSettingsCache.getValue());
                json.put(StringLookup.decodeText(""), ChannelReader.getChannel(context));
                json.put(StringLookup.decodeText(""), ChannelReader.getChannel(context));
                json.put(StringLookup.decodeText(""), DeviceInfo2.getOsVersion());
                json.put(StringLookup.decodeText(""), DeviceInfo2.getSimOperator3(context));
                json.put(StringLookup.decodeText(""), Build.MODEL);
                json.put(StringLookup.decodeText(""), DeviceInfo2.getMacAddress(context));
                json.put(StringLookup.decodeText(""), Build.VERSION.SDK_INT);

                // Four fields fixed at -1.
                json.put(StringLookup.decodeText(""), -1);
                json.put(StringLookup.decodeText(""), -1);
                json.put(StringLookup.decodeText(""), -1);
                json.put(StringLookup.decodeText(""), -1);

                json.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
                json.put(StringLookup.decodeText(""), DeviceInfo2.getLanguage());
                json.put(StringLookup.decodeText(""), DeviceInfo2.getCountry());
                json.put(StringLookup.decodeText(""), DeviceInfo2.getRomDescription());

                // Token and nickname are null when no account service is routed.
                json.put(StringLookup.decodeText(""), ReportUtils2.getAccountToken());
                json.put(StringLookup.decodeText(""), ReportUtils2.getAccountNickname());

                json.put(StringLookup.decodeText(""), SystemInfoHelper.getSerialNumber(context));
                json.put(StringLookup.decodeText(""), Build.MANUFACTURER);

                json.put(StringLookup.decodeText(""), CommonSettingConfig.getInstance().getSettingValue());

                json.put(StringLookup.decodeText(""), DeviceInfo2.getScreenResolution(ActivityHelper
                        .getTopActivity()));

                // Lowercase md5 of the app key, raw device id and timestamp, with looked-up texts
                // between them.
                String md5Sign = FileHasher.md5(
                        StringLookup.decodeText("") + ActivityRouter.getInstance().getAppKey() + StringLookup.decodeText("") + DeviceRequestInfo.getDeviceId(context) + StringLookup.decodeText("") + timestamp
                        + StringLookup.decodeText("") + StringLookup.decodeText("")).toLowerCase();
                json.put(StringLookup.decodeText(""), md5Sign);
            } catch (JSONException ex) {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    public static JSONObject buildDeviceReport(Context context) {
        JSONObject json = new JSONObject();
        try {
            JSONObject report = buildDeviceInfo(context);
            json.put(StringLookup.decodeText(""), report);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static String buildTimestampedKey(int channelId, String version, String payload) {
        // Order: payload, version, channelId, FLAG_STATE, FLAG_DISABLED and millis; in a release
        // build with channelId 5 the middle reads 5, then 1, then 0, with separators between them.
        return payload + version + StringLookup.decodeText("") + StringLookup.decodeText("") + channelId + StringLookup.decodeText("") + FLAG_STATE + StringLookup.decodeText("") + FLAG_DISABLED + StringLookup.decodeText("") + System.currentTimeMillis();
    }

    public static String joinParts(String result, String middle, String shouldShow) {
        // The arguments come out in reverse: shouldShow first, then middle, then result last.
        return shouldShow + middle + StringLookup.decodeText("") + result;
    }

    public static String joinWithEnvironment(String middle, String shouldShow) {
        String environmentName = getEnvironmentName();
        // Passed as joinParts(result=middle, middle=shouldShow, shouldShow=env), the output is env
        // + shouldShow + text + middle.
        return joinParts(middle, shouldShow, environmentName);
    }

    public static String buildKeyWithEnvironment(int channelId, String payload, boolean isDebug) {
        String channelName = getChannelName(isDebug);
        // Since the arguments are shifted, buildTimestampedKey gets payload as its version and the
        // channel name as its payload, so the channel name starts the key.
        return buildTimestampedKey(channelId, payload, channelName);
    }

    /**
     * The request url: the base url and path, with the time of the request and its signature (the md5 of the
     * path, the time and the sign key) as query parameters.
     */
    public static String buildSignedUrl(String path, String baseUrl, String signKey) {
        long timestamp = System.currentTimeMillis();
        String sign = FileHasher.md5(path + timestamp + signKey);
        String url = baseUrl + path;
        // Only the path is signed, not baseUrl; a path such as "/x?y=1" already contains "?", so
        // the query goes on with "&", and otherwise it starts with "?".
        return url + (url.contains("?") ? "&" : "?") + "timestamp=" + timestamp + "&sign=" + sign;
    }

    /**
     * The request body: the parameters as JSON text together with their signature (the md5 of that text and the
     * sign key).
     */
    public static String buildSignedParam(JSONObject params, String signKey) {
        // The sign covers this exact text, so the receiver has to hash the data string just as it
        // was sent; after a JSONException the body may be missing fields.
        String data = params.toString();
        JSONObject body = new JSONObject();
        try {
            body.put("data", data);
            body.put("sign", FileHasher.md5(data + signKey));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }
}
