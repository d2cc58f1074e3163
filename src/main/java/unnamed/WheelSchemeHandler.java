/*
 * Handles a launch item written as a JSON object. When its launch type field matches the wheel
 * type, it builds an Intent carrying the parsed WheelConfigBean, a SceneAdPath and further extras,
 * then opens the wheel through ISupportService and returns true. Any other item, including text
 * that is not valid JSON, returns false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.xmiles.sceneadsdk.base.beans.wheel.WheelConfigBean;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdPath;
import com.xmiles.sceneadsdk.base.services.ISupportService;

import org.json.JSONObject;

/**
 * 处理转盘逻辑
 */
public class WheelSchemeHandler extends UrlHandler {

    @Override
    public boolean handleUrl(Context context, String scheme) {
        try {
            JSONObject jsonObject = new JSONObject(scheme);
            String launchType = jsonObject.optString(StringLookup.decodeText(""));
            // optString yields an empty string for a missing field, so the isEmpty check rejects
            // items without a launch type.
            if (!TextUtils.isEmpty(launchType) && launchType.equals(StringLookup.decodeText(""))) {
                JSONObject wheelConfigJson = jsonObject.optJSONObject(StringLookup.decodeText(""));

                Intent intent = new Intent();
                SceneAdPath sceneAdPath = new SceneAdPath();

                // Without a config object, openWheel is still called, with an intent holding only
                // a freshly built SceneAdPath and the string extras added below.
                if (wheelConfigJson != null) {
                    WheelConfigBean wheelConfigBean = JSON.parseObject(wheelConfigJson.toString(), WheelConfigBean.class);
                    intent.putExtra(StringLookup.decodeText(""), wheelConfigBean);

                    String pathFirst = wheelConfigJson.optString(StringLookup.decodeText(""));
                    String pathSecond = wheelConfigJson.optString(StringLookup.decodeText(""));

                    sceneAdPath.OooO0Oo(pathFirst);
                    sceneAdPath.OooO0o0(pathSecond);
                    ReflectionLauncher.putJsonExtra(intent, wheelConfigJson);
                }

                intent.putExtra(StringLookup.decodeText(""), sceneAdPath);
                ReflectionLauncher.putStringExtras(intent, StringLookup.decodeText(""), null);
                ServiceLocator.getService(ISupportService.class).openWheel(context, intent);
                return true;
            }

        } catch (Exception e) {
            // Any exception here, whether from JSON parsing, from fastjson or from openWheel, is
            // logged and ends in false.
            e.printStackTrace();
        }

        return false;
    }
}
