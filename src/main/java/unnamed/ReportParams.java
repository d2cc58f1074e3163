/*
 * Builds the request URLs and the shared JSON parameter body for report requests. The URL methods
 * choose among an override from NetworkInfo2, a test base and a release base; the override and
 * test bases apply only when debug mode or the caller's primary flag allows it. The two parameter
 * builders gather product settings from the ServiceRouter tool config service, app version,
 * device, network and ROM details, and device identifiers encrypted through AesCipher, plus a
 * signature from buildSign over the product id, device id and the same timestamp. Both builders
 * also read the static host, so setHost must run first for that value to appear.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.RomUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportParams {

    /**
     * With debug mode on, a non-empty override wins outright; otherwise net mode 0 picks the test
     * base and any other value picks the release base. With debug mode off, the release base is
     * always used. The endpoint is joined by plain concatenation, so any separator between base
     * and endpoint must already be in one of them.
     */
    public static String getUrl(String endpoint) {
        if (DebugGate.isEnabled()) {
            String override = NetworkInfo2.getBaseUrlOverride();
            // getBaseUrlOverride must return a non-null string here; an empty string means no
            // override is set.
            if (!override.isEmpty()) {
                return override + endpoint;
            }
            // For example, with debug on, no override and net mode 0 the result is the test base
            // plus the endpoint; with net mode 1 it is the release base plus the endpoint.
            return (ServiceRouter.getInstance().getToolConfigService().getNetMode() == 0
                    ? ServiceRouter.getInstance().getToolConfigService().getTestBaseUrl()
                    : ServiceRouter.getInstance().getToolConfigService().getReleaseBaseUrl()) + endpoint;
        }
        return ServiceRouter.getInstance().getToolConfigService().getReleaseBaseUrl() + endpoint;
    }

    // URL-encodes the joined fields and hashes them into the request signature
    private static String buildSign(String productId, String deviceId, long timestamp, String salt) {
        try {
            // The fields are joined in a fixed order (product id, device id, timestamp, salt), and
            // changing that order changes the resulting hash.
            String raw = StringLookup.decodeText("") + productId
                    + StringLookup.decodeText("") + deviceId
                    + StringLookup.decodeText("") + timestamp
                    + StringLookup.decodeText("") + salt;
            // The whole joined string is encoded before hashing, so the hash covers the encoded
            // form, not the raw text.
            raw = URLEncoder.encode(raw, StringLookup.decodeText(""));
            return FileHasher.md5(raw);
        } catch (UnsupportedEncodingException e) {
            DebugLog.debug(StringLookup.decodeText("") + e);
            // A null signature passed to JSONObject.put removes that key, so the parameter body
            // then has no signature field at all.
            return null;
        }
    }

    /**
     * Shared by both parameter builders through getHost; it stays null until setHost is called.
     */
    private static String host;

    public static void setHost(String h) {
        host = h;
    }

    public static String getHost() {
        // Turns a null or empty host into an empty string, so the JSON fields always receive a
        // string value.
        return TextUtils.isEmpty(host) ? "" : host;
    }

    /**
     * Uses the same selection as getUrl, but the caller supplies the flag in place of the debug
     * check and no endpoint is appended.
     */
    public static String getBaseUrl(boolean primary) {
        if (primary) {
            String override = NetworkInfo2.getBaseUrlOverride();
            if (!override.isEmpty()) {
                return override;
            }
            return ServiceRouter.getInstance().getToolConfigService().getNetMode() == 0
                    ? ServiceRouter.getInstance().getToolConfigService().getTestBaseUrl()
                    : ServiceRouter.getInstance().getToolConfigService().getReleaseBaseUrl();
        }
        return ServiceRouter.getInstance().getToolConfigService().getReleaseBaseUrl();
    }

    /**
     * A null context gives an empty object. Values are added one by one, so if a helper throws
     * partway, the keys already added remain and the partial object is still returned.
     */
    public static JSONObject buildParams(Context ctx) {
        JSONObject params = new JSONObject();
        if (ctx != null) {
            try {
                // Read once so that the timestamp field and the timestamp inside the signature are
                // equal; reading the clock twice could make them differ.
                long now = System.currentTimeMillis();
                params.put(StringLookup.decodeText(""), ServiceRouter.getInstance().getToolConfigService().getPrdId());
                params.put(StringLookup.decodeText(""), ServiceRouter.getInstance().getToolConfigService().getPrdId());
                // The device id is stored encrypted here, and again on the next statement through
                // encryptBase64 with three extra arguments.
                params.put(StringLookup.decodeText(""), AesCipher.getInstance().encrypt(DeviceRequestInfo.getDeviceId(ctx), StringLookup.decodeText("")));
                params.put(StringLookup.decodeText(""), AesCipher.getInstance().encryptBase64(DeviceRequestInfo.getDeviceId(ctx),
                        StringLookup.decodeText(""), StringLookup.decodeText(""), StringLookup.decodeText("")));
                params.put(StringLookup.decodeText(""), now);
                // The signature is computed over the plain device id, not over either encrypted
                // form placed above.
                params.put(StringLookup.decodeText(""), buildSign(ServiceRouter.getInstance().getToolConfigService().getPrdId(), DeviceRequestInfo.getDeviceId(ctx), now, StringLookup.decodeText("")));
                params.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
                params.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
                params.put(StringLookup.decodeText(""), ServiceRouter.getInstance().getToolConfigService().getProductTag());
                params.put(StringLookup.decodeText(""), ServiceRouter.getInstance().getToolConfigService().getProductSubTag());
                params.put(StringLookup.decodeText(""), AppUtils.getAppVersionName());
                params.put(StringLookup.decodeText(""), AppUtils.getAppVersionCode());
                // The version code is stored both as a number and as its string form.
                params.put(StringLookup.decodeText(""), String.valueOf(AppUtils.getAppVersionCode()));
                params.put(StringLookup.decodeText(""), AppUtils.getAppVersionName());
                params.put(StringLookup.decodeText(""), DeviceInfo2.getOsVersion());
                params.put(StringLookup.decodeText(""), DeviceInfo2.getOsVersion());
                params.put(StringLookup.decodeText(""), DeviceInfo2.getModel());
                params.put(StringLookup.decodeText(""), DeviceInfo2.getBrand());
                params.put(StringLookup.decodeText(""), AppSettingsCache.getValue());
                params.put(StringLookup.decodeText(""), ChannelReader.getChannel(ctx));
                params.put(StringLookup.decodeText(""), ChannelReader.getChannel(ctx));
                params.put(StringLookup.decodeText(""), DeviceInfo2.getModel());
                params.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
                params.put(StringLookup.decodeText(""), getHost());
                params.put(StringLookup.decodeText(""), getHost());
                params.put(StringLookup.decodeText(""), ServiceRouter.getInstance().getToolConfigService().getOaid());
                params.put(StringLookup.decodeText(""), DeviceInfo2.getUserAgent(ctx));
                params.put(StringLookup.decodeText(""), NetworkTypeNames.getNetworkTypeName(ctx));
                // The ROM name and version are joined with a separator into a single value.
                params.put(StringLookup.decodeText(""), RomUtils.getRomInfo().getName() + StringLookup.decodeText("") + RomUtils.getRomInfo().getVersion());
                String imei = DeviceInfo2.getImei(ctx);
                // The IMEI can be missing, and in that case its key is left out rather than stored
                // empty.
                if (!TextUtils.isEmpty(imei)) {
                    params.put(StringLookup.decodeText(""), AesCipher.getInstance().encrypt(imei, StringLookup.decodeText("")));
                }
                params.put(StringLookup.decodeText(""), ctx.getPackageName());
                params.put(StringLookup.decodeText(""), ServiceRouter.getInstance().getToolConfigService().getInstallChannel());
                params.put(StringLookup.decodeText(""), AppSettingsCache.getValue());
                params.put(StringLookup.decodeText(""), ServiceRouter.getInstance().getToolConfigService().getExperimentGroup());
                params.put(StringLookup.decodeText(""), ServiceRouter.getInstance().getToolConfigService().getSessionTag());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    /**
     * Fills the same fields as buildParams, except the Base64-encrypted device id and the second
     * AppSettingsCache entry, and adds the IMEI last. It keeps the same null-context and
     * partial-result behaviour.
     */
    public static JSONObject buildParamsLite(Context ctx) {
        JSONObject params = new JSONObject();
        if (ctx != null) {
            try {
                // One timestamp is shared by the timestamp field and the signature, as in
                // buildParams.
                long now = System.currentTimeMillis();
                params.put(StringLookup.decodeText(""), ServiceRouter.getInstance().getToolConfigService().getPrdId());
                params.put(StringLookup.decodeText(""), ServiceRouter.getInstance().getToolConfigService().getPrdId());
                params.put(StringLookup.decodeText(""), AesCipher.getInstance().encrypt(DeviceRequestInfo.getDeviceId(ctx), StringLookup.decodeText("")));
                params.put(StringLookup.decodeText(""), now);
                params.put(StringLookup.decodeText(""), buildSign(ServiceRouter.getInstance().getToolConfigService().getPrdId(), DeviceRequestInfo.getDeviceId(ctx), now, StringLookup.decodeText("")));
                params.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
                params.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
                params.put(StringLookup.decodeText(""), ServiceRouter.getInstance().getToolConfigService().getProductTag());
                params.put(StringLookup.decodeText(""), ServiceRouter.getInstance().getToolConfigService().getProductSubTag());
                params.put(StringLookup.decodeText(""), AppUtils.getAppVersionName());
                params.put(StringLookup.decodeText(""), AppUtils.getAppVersionCode());
                params.put(StringLookup.decodeText(""), String.valueOf(AppUtils.getAppVersionCode()));
                params.put(StringLookup.decodeText(""), AppUtils.getAppVersionName());
                params.put(StringLookup.decodeText(""), DeviceInfo2.getOsVersion());
                params.put(StringLookup.decodeText(""), DeviceInfo2.getOsVersion());
                params.put(StringLookup.decodeText(""), DeviceInfo2.getModel());
                params.put(StringLookup.decodeText(""), DeviceInfo2.getBrand());
                params.put(StringLookup.decodeText(""), AppSettingsCache.getValue());
                params.put(StringLookup.decodeText(""), ChannelReader.getChannel(ctx));
                params.put(StringLookup.decodeText(""), ChannelReader.getChannel(ctx));
                params.put(StringLookup.decodeText(""), DeviceInfo2.getModel());
                params.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
                params.put(StringLookup.decodeText(""), getHost());
                params.put(StringLookup.decodeText(""), getHost());
                params.put(StringLookup.decodeText(""), ServiceRouter.getInstance().getToolConfigService().getOaid());
                params.put(StringLookup.decodeText(""), DeviceInfo2.getUserAgent(ctx));
                params.put(StringLookup.decodeText(""), NetworkTypeNames.getNetworkTypeName(ctx));
                params.put(StringLookup.decodeText(""), RomUtils.getRomInfo().getName() + StringLookup.decodeText("") + RomUtils.getRomInfo().getVersion());
                params.put(StringLookup.decodeText(""), ctx.getPackageName());
                params.put(StringLookup.decodeText(""), ServiceRouter.getInstance().getToolConfigService().getInstallChannel());
                params.put(StringLookup.decodeText(""), ServiceRouter.getInstance().getToolConfigService().getExperimentGroup());
                params.put(StringLookup.decodeText(""), ServiceRouter.getInstance().getToolConfigService().getSessionTag());
                String imeiLite = DeviceInfo2.getImei(ctx);
                if (!TextUtils.isEmpty(imeiLite)) {
                    params.put(StringLookup.decodeText(""), AesCipher.getInstance().encrypt(imeiLite, StringLookup.decodeText("")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    /**
     * Mirrors getBaseUrl, but uses the secure override and the secure test and release bases. A
     * non-empty secure override wins when primary is true.
     */
    public static String getSecureBaseUrl(boolean primary) {
        if (primary) {
            String override = NetworkInfo2.getSecureBaseUrlOverride();
            if (!override.isEmpty()) {
                return override;
            }
            return ServiceRouter.getInstance().getToolConfigService().getNetMode() == 0
                    ? ServiceRouter.getInstance().getToolConfigService().getTestSecureBaseUrl()
                    : ServiceRouter.getInstance().getToolConfigService().getReleaseSecureBaseUrl();
        }
        return ServiceRouter.getInstance().getToolConfigService().getReleaseSecureBaseUrl();
    }

    /**
     * The current debug state serves as the primary flag, so the override and the test secure base
     * apply only in debug mode.
     */
    public static String appendToSecureBase(String endpoint) {
        return getSecureBaseUrl(DebugGate.isEnabled()) + endpoint;
    }

    /**
     * Uses the same selection as getUrl: in debug mode the override, or else the net mode, picks
     * the base; otherwise the release base is used.
     */
    public static String getFallbackUrl(String endpoint) {
        if (DebugGate.isEnabled()) {
            String override = NetworkInfo2.getBaseUrlOverride();
            if (!override.isEmpty()) {
                return override + endpoint;
            }
            return (ServiceRouter.getInstance().getToolConfigService().getNetMode() == 0
                    ? ServiceRouter.getInstance().getToolConfigService().getTestBaseUrl()
                    : ServiceRouter.getInstance().getToolConfigService().getReleaseBaseUrl()) + endpoint;
        }
        return ServiceRouter.getInstance().getToolConfigService().getReleaseBaseUrl() + endpoint;
    }

    public static boolean hasMarker() {
        // The check runs on whichever secure base currently applies, so toggling debug mode, the
        // override or the net mode can change the result.
        return getSecureBaseUrl(DebugGate.isEnabled()).contains(StringLookup.decodeText(""));
    }
}
