/*
 * Parses the url argument as a JSON object and, when its action matches a decoded constant and it
 * has a param object, builds an Intent and starts an activity. Param fields are copied into
 * extras, with the given defaults for missing booleans. The page URL is stored both unchanged and
 * with ad path tracking parameters appended. Page type 1 opens the style-1 web activity; otherwise
 * a matching page sign opens the push service's detail activity, and anything else opens the
 * common web activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xmiles.sceneadsdk.adcore.web.CommonWebViewActivity;
import com.xmiles.sceneadsdk.adcore.web.CommonWebViewStyle1Activity;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdPath;
import com.xmiles.sceneadsdk.base.services.IJPushService;

import org.json.JSONObject;

/**
 * 网页跳转
 */
public class WebPageJumpHandler extends UrlHandler {

    @Override
    public boolean handleUrl(Context context, String url) {
        try {
            // Text that is not a JSON object throws JSONException, which the catch below turns
            // into false.
            JSONObject object = new JSONObject(url);
            String action = object.optString(StringLookup.decodeText(""));
            JSONObject param = object.optJSONObject(StringLookup.decodeText(""));
            // optString gives an empty string for a missing key, so a missing action fails here;
            // optJSONObject gives null for a missing or non-object param.
            if (TextUtils.isEmpty(action) || !action.equals(StringLookup.decodeText("")) || param == null) {
                return false;
            }
            // optInt gives 0 for a missing or non-numeric value, so such input takes the else
            // branch below.
            int pageType = param.optInt(StringLookup.decodeText(""));
            Intent intent = new Intent();
            intent.putExtra(StringLookup.decodeText(""), pageType);
            intent.putExtra(StringLookup.decodeText(""), param.optString(StringLookup.decodeText("")));
            //URL
            String pageUrl = param.optString(StringLookup.decodeText(""));
            intent.putExtra(StringLookup.decodeText(""), pageUrl);
            // A two-argument optBoolean uses its second argument when the key is absent; here a
            // missing value becomes true.
            intent.putExtra(StringLookup.decodeText(""), param.optBoolean(StringLookup.decodeText(""), true));
            intent.putExtra(StringLookup.decodeText(""), param.optBoolean(StringLookup.decodeText(""), false));
            intent.putExtra(StringLookup.decodeText(""), param.optBoolean(StringLookup.decodeText(""), false));
            intent.putExtra(StringLookup.decodeText(""), param.optString(StringLookup.decodeText("")));
            intent.putExtra(StringLookup.decodeText(""), param.optBoolean(StringLookup.decodeText(""), false));
            intent.putExtra(StringLookup.decodeText(""), param.optBoolean(StringLookup.decodeText(""), false));
            intent.putExtra(StringLookup.decodeText(""), param.optBoolean(StringLookup.decodeText(""), false));
            intent.putExtra(StringLookup.decodeText(""), param.optBoolean(StringLookup.decodeText(""), true));
            intent.putExtra(StringLookup.decodeText(""), param.optString(StringLookup.decodeText("")));
            intent.putExtra(StringLookup.decodeText(""), param.optBoolean(StringLookup.decodeText(""), false));
            intent.putExtra(StringLookup.decodeText(""), param.optString(StringLookup.decodeText("")));
            intent.putExtra(StringLookup.decodeText(""), param.optString(StringLookup.decodeText("")));
            intent.putExtra(StringLookup.decodeText(""), param.optString(StringLookup.decodeText("")));
            intent.putExtra(StringLookup.decodeText(""), param.optString(StringLookup.decodeText("")));
            intent.putExtra(StringLookup.decodeText(""), param.optString(StringLookup.decodeText("")));
            intent.putExtra(StringLookup.decodeText(""), param.optString(StringLookup.decodeText("")));
            intent.putExtra(StringLookup.decodeText(""), param.optBoolean(StringLookup.decodeText(""), true));
            intent.putExtra(StringLookup.decodeText(""), param.optBoolean(StringLookup.decodeText(""), true));
            String adPathType = param.optString(StringLookup.decodeText(""));
            String adPathSubType = param.optString(StringLookup.decodeText(""));
            intent.putExtra(StringLookup.decodeText(""), adPathType);
            intent.putExtra(StringLookup.decodeText(""), adPathSubType);
            // 将广告位统计参数添加的地址中
            String encodeMaPath = AdPathUtils.appendAdPathToUrl(pageUrl, new SceneAdPath(adPathType, adPathSubType));
            intent.putExtra(StringLookup.decodeText(""), encodeMaPath);//链接上添加统计参数

            // Required when context is not an Activity, since starting an activity from such a
            // context needs a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The one-argument optBoolean gives false when the key is missing.
            intent.putExtra(StringLookup.decodeText(""),param.optBoolean(StringLookup.decodeText("")));

            ReflectionLauncher.putJsonExtra(intent, param);
            ReflectionLauncher.putStringExtras(intent, StringLookup.decodeText(""), pageUrl);
            // For page type 1, two further boolean extras are set to false after all the copies
            // above.
            if (pageType == 1) {
                intent.setClass(context, CommonWebViewStyle1Activity.class);
                intent.putExtra(StringLookup.decodeText(""), false);
                intent.putExtra(StringLookup.decodeText(""), false);
            } else {
                //get pageSign
                String pageSign = param.optString(StringLookup.decodeText(""));
                if (StringLookup.decodeText("").equals(pageSign)) {
                    //详情页
                    intent.putExtra(StringLookup.decodeText(""), param.optString(StringLookup.decodeText("")));
                    // If getService returns null, this call throws NullPointerException, which the
                    // catch turns into false.
                    Class<?> claDetail = ServiceLocator.getService(IJPushService.class).getDetailActivity();
                    intent.setClass(context, claDetail);
                } else {
                    intent.setClass(context, CommonWebViewActivity.class);
                }
            }
            // Errors from startActivity, such as ActivityNotFoundException, are caught below and
            // yield false.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
