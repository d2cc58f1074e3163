/*
 * Supplies request metadata for network calls: the URL getters each return one of several decoded
 * texts chosen by the net mode that IModuleSceneAdService reports, and buildDeviceInfo gathers
 * device, app, channel and optional user fields into a JSON object. Every service lookup goes
 * through ServiceLocator. putDeviceInfo chains buildDeviceInfo with wrapObject, nesting the device
 * object into the caller's parent and then wrapping that parent under one more key. All JSON keys
 * and URL texts come from StringLookup.decodeText.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.xmiles.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.xmiles.sceneadsdk.base.services.IModuleSceneAdService;
import com.xmiles.sceneadsdk.base.services.IUserService;
import com.xmiles.sceneadsdk.base.utils.device.Machine;
import com.xmiles.sceneadsdk.encode.AESUtils;
import com.xmiles.sceneadsdk.encode.EncodeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRequestInfo {
    /**
     * Both constants hold 0, so comparing a mode against either one picks the same branch.
     */
    @Deprecated
    public static final int NET_MODE_NONE = 0;
    public static final int NET_MODE_DEFAULT = 0;

    public static String getStatisticsUrl() {
        IModuleSceneAdService service = getAdService();

        // Mode 0 takes the first text, 2 and 3 their own, and any other value, such as 1 or -1,
        // falls to the last. getNetMode is queried again for each comparison.
        if (service.getNetMode() == NET_MODE_DEFAULT) {
            return StringLookup.decodeText("");
        } else if (service.getNetMode() == 2) {
            return StringLookup.decodeText("");
        } else if (service.getNetMode() == 3) {
            return StringLookup.decodeText("");
        } else {
            return StringLookup.decodeText("");
        }
    }

    /**
     * 获取设备id，为空时使用AndroidId
     */
    public static String getDeviceId(Context context) {
        // Unlike buildDeviceInfo, this never checks isDisableAndroidId. A null or empty mid-info
        // id falls back to the Android ID.
        String midInfoDeviceId = ServiceLocator.getService(IModuleSceneAdService.class).getMidInfoDeviceId();
        return TextUtils.isEmpty(midInfoDeviceId) ? Machine.getAndroidId(context) : midInfoDeviceId;
    }

    public static String getConfigUrl() {
        IModuleSceneAdService service = getAdService();

        // Same mapping as getStatisticsUrl: 0, 2, 3, then everything else.
        if (service.getNetMode() == NET_MODE_DEFAULT) {
            return StringLookup.decodeText("");
        } else if (service.getNetMode() == 2) {
            return StringLookup.decodeText("");
        } else if (service.getNetMode() == 3) {
            return StringLookup.decodeText("");
        } else {
            return StringLookup.decodeText("");
        }
    }

    public static String getAdUrl() {
        IModuleSceneAdService service = getAdService();

        if (service.getNetMode() == NET_MODE_DEFAULT) {
            return StringLookup.decodeText("");
        } else if (service.getNetMode() == 2) {
            return StringLookup.decodeText("");
        } else if (service.getNetMode() == 3) {
            return StringLookup.decodeText("");
        } else {
            return StringLookup.decodeText("");
        }
    }

    public static String getLogUrl() {
        IModuleSceneAdService service = getAdService();

        if (service.getNetMode() == NET_MODE_DEFAULT) {
            return StringLookup.decodeText("");

        } else if (service.getNetMode() == 2) {
            return StringLookup.decodeText("");

        } else if (service.getNetMode() == 3) {
            return StringLookup.decodeText("");
        } else {
            return StringLookup.decodeText("");
        }
    }

    public static String getUploadUrl() {
        IModuleSceneAdService service = getAdService();

        if (service.getNetMode() == NET_MODE_DEFAULT) {
            return StringLookup.decodeText("");

        } else if (service.getNetMode() == 2) {
            return StringLookup.decodeText("");

        } else if (service.getNetMode() == 3) {
            return StringLookup.decodeText("");
        } else {
            return StringLookup.decodeText("");
        }
    }

    public static String getReportUrl() {
        IModuleSceneAdService service = getAdService();

        if (service.getNetMode() == NET_MODE_DEFAULT) {
            return StringLookup.decodeText("");

        } else if (service.getNetMode() == 2) {
            return StringLookup.decodeText("");

        } else if (service.getNetMode() == 3) {
            return StringLookup.decodeText("");
        } else {
            return StringLookup.decodeText("");
        }
    }



	public static String getPayUrl() {
		IModuleSceneAdService service = getAdService();

		if (service.getNetMode() == NET_MODE_DEFAULT) {
			return StringLookup.decodeText("");

		} else if (service.getNetMode() == 2) {
			return StringLookup.decodeText("");

		} else if (service.getNetMode() == 3) {
			return StringLookup.decodeText("");
		} else {
			return StringLookup.decodeText("");
		}
	}

	public static String getShareUrl() {
		IModuleSceneAdService service = getAdService();

		// Only two cases here: mode 0, or any other value including 2 and 3.
		if (service.getNetMode() == NET_MODE_DEFAULT) {
			return StringLookup.decodeText("");
		} else {
			return StringLookup.decodeText("");
		}
	}

	/**
	 * 包裹array对象
	 */
	public static JSONObject wrapArrayInObject(JSONArray param) {
		JSONObject object = new JSONObject();
		JSONObject newObject = object;
		// A failed put is swallowed, so the caller still gets the new object, just without the
		// array under its key.
		try {
			object.put(StringLookup.decodeText(""), param);
		} catch (Exception e) {
		}
		return newObject;
	}

	/**
	 * 将JSONObject包裹，失败时返回原对象
	 */
	public static JSONObject wrapObject(JSONObject param){
		JSONObject jsonObject = new JSONObject();
		// Returns the wrapper on success but the unchanged param on failure, so the result's shape
		// depends on whether the put succeeded.
		try{
			jsonObject.put(StringLookup.decodeText(""), param);
			return jsonObject;
		} catch (Exception e){

		}
		return param;
	}

	/**
	 * 将设备信息放入JSONObject
	 */
    public static JSONObject buildDeviceInfo(Context context) {
        JSONObject obj = new JSONObject();
        IModuleSceneAdService adserivce = ServiceLocator.getService(IModuleSceneAdService.class);
        IUserService loginService = ServiceLocator.getService(IUserService.class);
        // With a null context nothing is filled and the empty object is returned.
        if (context != null) {
            try {
                String deviceId;

                // When the Android ID is disabled, a fixed decoded text stands in for the id.
                // Otherwise the mid-info id is used, falling back to the Android ID when it is
                // empty.
                if (adserivce.isDisableAndroidId()) {
                    deviceId = StringLookup.decodeText("");
                } else {
                    deviceId = adserivce.getMidInfoDeviceId();
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = Machine.getAndroidId(context);
                    }
                }


                String name = "";
                // This inner try limits a failing encrypt or encode to these two fields. If
                // encrypt throws, neither field is written; if only the encode throws, the first
                // is already in. The remaining fields are still filled either way.
                try {
					if(!TextUtils.isEmpty(deviceId)) {
						name = AESUtils.encrypt(deviceId);
					}
                    // An empty deviceId still writes its key, with an empty string as the value.
                    obj.put(StringLookup.decodeText(""), name);
                    String encodedId = "";
                    if (!TextUtils.isEmpty(deviceId)) {
                        encodedId = EncodeUtils.OooO0OO(deviceId);
                    }
                    obj.put(StringLookup.decodeText(""), encodedId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String imei = null;
                // A separate try again: the IMEI is encrypted when present, otherwise stored as
                // "", and a failure here skips only this field.
                try {
                    imei = Machine.getIMEI(context);
                    if (!TextUtils.isEmpty(imei)) {
                        imei = AESUtils.encrypt(imei);
                    } else {
                        imei = "";
                    }

                    obj.put(StringLookup.decodeText(""), imei);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                obj.put(StringLookup.decodeText(""), StringLookup.decodeText(""));

                // These puts share the outer try, so the first exception stops filling at that
                // point. Fields already put remain, and obj is still returned.
                obj.put(StringLookup.decodeText(""), adserivce.getPrdId());
                obj.put(StringLookup.decodeText(""), adserivce.getActivityChannel());
                obj.put(StringLookup.decodeText(""), adserivce.getCurChannel());
                obj.put(StringLookup.decodeText(""), adserivce.getSDKVersionName());
                obj.put(StringLookup.decodeText(""), adserivce.getSDKVersionCode());
                obj.put(StringLookup.decodeText(""), AppUtils2.getAppVersionCode(context, context.getPackageName()));
                obj.put(StringLookup.decodeText(""), AppUtils2.getAppVersionName(context, context.getPackageName()));
                obj.put(StringLookup.decodeText(""), adserivce.getAppPversionCode());
                obj.put(StringLookup.decodeText(""), adserivce.getOaId());
                String v = adserivce.getStartFrom();
                if (!TextUtils.isEmpty(v)) {
                    // The charset name is a decoded text. If it is unsupported, the
                    // UnsupportedEncodingException is caught below, and the build and package
                    // fields are then never added.
                    v = URLEncoder.encode(v, StringLookup.decodeText(""));
                } else {
                    v = "";
                }
                obj.put(StringLookup.decodeText(""), v);


                obj.put(StringLookup.decodeText(""), Build.BRAND);
                obj.put(StringLookup.decodeText(""), Build.MANUFACTURER);
                obj.put(StringLookup.decodeText(""), Build.MODEL);
                obj.put(StringLookup.decodeText(""), Build.VERSION.RELEASE);
                obj.put(StringLookup.decodeText(""), context.getPackageName());

                // The key is written only for a non-empty value, so consumers must allow it to be
                // absent.
                if(!TextUtils.isEmpty(adserivce.getCdId())){
                    obj.put(StringLookup.decodeText(""), adserivce.getCdId());
                }


                // The user id is added only when a user service is registered and it returns a
                // login result.
                if (null != loginService) {
                    WxUserLoginResult loginResult = loginService.getWxUserInfo();
                    if (null != loginResult) {
                        obj.put(StringLookup.decodeText(""), loginResult.getUserId());
                    }
                }






            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

	private  static IModuleSceneAdService getAdService(){
		return ServiceLocator.getService(IModuleSceneAdService.class);
	}

	/**
	 * 将设备信息存入JSONObject
	 */
	public static JSONObject putDeviceInfo(JSONObject parent, Context context){
		JSONObject jsonObject = buildDeviceInfo(context);
		try {
			// This mutates the caller's parent, which must not be null, because only JSONException
			// is caught. The returned object wraps parent, or is parent itself if wrapping fails.
			parent.put(StringLookup.decodeText(""), jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return wrapObject(parent);
	}

	/**
	 * 拼接path并追加时间戳参数
	 */
	public static String buildSignedParams(String path, String time, String encodeBody) {
		StringBuilder sb = new StringBuilder();
		// StringBuilder writes a null argument as "null". The marker check below runs on the whole
		// concatenation, so a marker inside time or encodeBody also selects the second separator.
		sb.append(path).append(time).append(encodeBody);

		// For path "a", time "1" and body "b", the text "a1b" decides which of two decoded
		// separators is appended. Then come a decoded parameter text and the current epoch
		// milliseconds, so two calls rarely produce equal output.
		if (sb.indexOf(StringLookup.decodeText("")) == -1) {
			sb.append(StringLookup.decodeText(""));
		} else {
			sb.append(StringLookup.decodeText(""));
		}

		sb.append(StringLookup.decodeText("")).append(System.currentTimeMillis());
		return sb.toString();
	}


	/**
	 * 获取BaseUrl
	 */
	public static String getBaseUrl() {
		IModuleSceneAdService service = getAdService();

		// Same four-way mapping as the other URL getters; prefixWithBaseUrl depends on this
		// result.
		if (service.getNetMode() == NET_MODE_DEFAULT) {
			return StringLookup.decodeText("");

		} else if (service.getNetMode() == 2) {
			return StringLookup.decodeText("");

		} else if (service.getNetMode() == 3) {
			return StringLookup.decodeText("");
		} else {
			return StringLookup.decodeText("");
		}
	}

	/**
	 * 获取JSONObject子对象
	 */
	@Nullable
	public static JSONObject getNestedObject(JSONObject parent) {
		// A null parent returns null, and optJSONObject also yields null when the key is missing
		// or its value is not an object.
		return parent == null?null:parent.optJSONObject(StringLookup.decodeText(""));
	}

	public static String prefixWithBaseUrl(String path){
		// No separator is inserted, so path must carry whatever the join needs. A null path is
		// appended as the text "null".
		return getBaseUrl() + path;
	}
}
