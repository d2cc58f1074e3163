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
    public boolean handleLaunch(Context context, String scheme) {
        try {
            JSONObject jsonObject = new JSONObject(scheme);
            String launchType = jsonObject.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(launchType) && launchType.equals(StringDecoder.decode(""))) {
                JSONObject wheelConfigJson = jsonObject.optJSONObject(StringDecoder.decode(""));

                Intent intent = new Intent();
                SceneAdPath sceneAdPath = new SceneAdPath();

                if (wheelConfigJson != null) {
                    WheelConfigBean wheelConfigBean = JSON.parseObject(wheelConfigJson.toString(), WheelConfigBean.class);
                    intent.putExtra(StringDecoder.decode(""), wheelConfigBean);

                    String pathFirst = wheelConfigJson.optString(StringDecoder.decode(""));
                    String pathSecond = wheelConfigJson.optString(StringDecoder.decode(""));

                    sceneAdPath.OooO0Oo(pathFirst);
                    sceneAdPath.OooO0o0(pathSecond);
                    ReflectionLauncher.putJsonExtras(intent, wheelConfigJson);
                }

                intent.putExtra(StringDecoder.decode(""), sceneAdPath);
                ReflectionLauncher.putExtra(intent, StringDecoder.decode(""), null);
                ServiceRegistry.getService(ISupportService.class).openWheel(context, intent);
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
