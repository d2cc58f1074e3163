/*
 * Handles an app-open request given as JSON text: it first applies settings from a nested params
 * object, then offers the raw text to up to two methods found by reflection, and falls back to
 * SchemeLauncher when neither reports it as handled. The two Method fields are resolved once in
 * the static block; a missing class or method leaves its field null and that step is skipped. The
 * other helpers put extras on an Intent and build JSON text in the shape this parsing reads.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

import static unnamed.StringLookup.decodeText;

public class ReflectionLauncher {

    private static Method primaryHandlerMethod;
    private static Method fallbackHandlerMethod;

    static {
        try {
            // Looks up a method taking (Context, String); it is later invoked with a null
            // receiver, so it has to be static, and any lookup failure is ignored.
            primaryHandlerMethod = Class.forName(decodeText("")).getMethod(decodeText(""), Context.class, String.class);
        } catch (Exception e) {
        }
        try {
            fallbackHandlerMethod = Class.forName(decodeText("")).getMethod(decodeText(""), Context.class, String.class);
        } catch (Exception e) {
        }
    }

    /**
     * The extra holds one string field of jsonExtra, which optString makes empty when missing.
     */
    public static void putJsonExtra(Intent intent, JSONObject jsonExtra) {
        if (intent != null && jsonExtra != null) {
            intent.putExtra(decodeText(""), jsonExtra.optString(decodeText("")));
        }
    }

    public static void putStringExtras(Intent intent, String input, String backUrl) {
        // Nothing is added when input is empty, and the back URL is added only together with
        // input.
        if (intent != null && !TextUtils.isEmpty(input)) {
            intent.putExtra(decodeText(""), input);
            if (!TextUtils.isEmpty(backUrl)) {
                intent.putExtra(decodeText(""), backUrl);
            }
        }
    }

    /**
     * 处理唤起参数，再依次交给反射方法处理，都未处理时使用默认方式
     */
    public static void handleOpenRequest(Context context, String autoStartScheme) {
        try {
            // A parse error ends only this first part; the reflection handlers and the fallback
            // still receive the same text.
            JSONObject object = new JSONObject(autoStartScheme);
            JSONObject jsonParams = object.optJSONObject(decodeText(""));

            if (jsonParams != null) {
                String startFrom = jsonParams.optString(decodeText(""));
                // 设置startfrom
                if (!TextUtils.isEmpty(startFrom)) {
                    SceneAdSdk.setStartFrom(startFrom);
                }

                // 设置sdk统计id
                String id = jsonParams.optString(decodeText(""));
                // optString returns an empty string when the field is missing, and that value is
                // still passed on.
                AdEventTracker.setUserId(id);

                boolean shouldOpenMainActivity = jsonParams.optBoolean(decodeText(""), false);
                if (shouldOpenMainActivity) {
                    // 主activity不能为空
                    if (SceneAdSdk.getParams() != null && SceneAdSdk.getParams().getMainActivityClass() != null) {
                        Intent intent = new Intent(context, SceneAdSdk.getParams().getMainActivityClass());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
            // do not print stack
        }

        boolean isHandled = false;

        // 反射其他Sdk
        try {
            if (primaryHandlerMethod != null) {
                // The cast needs a Boolean return; any other result throws and is treated as not
                // handled.
                isHandled = (boolean) primaryHandlerMethod.invoke(null, context, autoStartScheme);
            }
        } catch (Exception e) {
            // 如果发生异常，按照未处理处理
            isHandled = false;
        }

        // The fallback runs only when the first method is absent, returned false or threw.
        if (!isHandled) {
            try {
                // 如果没有处理，再调用另外一个反射方法
                if (fallbackHandlerMethod != null) {
                    isHandled = (boolean) fallbackHandlerMethod.invoke(null, context, autoStartScheme);
                }
            } catch (Exception e) {
                // 如果发生异常，按照未处理处理
                isHandled = false;
            }
        }

        if (!isHandled) {
            // Used when neither reflected method handled the text.
            SchemeLauncher.launch(context, autoStartScheme);
        }
    }

    /**
     * 构建json格式的参数
     *
     * @return 返回json字符串
     */
    public static String buildJsonObject(String startFrom, String paramsJson) {
        // If paramsJson is not valid JSON, the JSONException is caught after startFrom was put, so
        // the result holds startFrom only.
        JSONObject resultObject = new JSONObject();

        try {
            resultObject.put(decodeText(""), startFrom);

            // 构建json类型参数
            resultObject.put(decodeText(""), new JSONObject(paramsJson));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resultObject.toString();
    }
}
