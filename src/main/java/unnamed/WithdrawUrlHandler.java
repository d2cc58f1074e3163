/*
 * Parses the url argument as JSON object text and reads one string field from it. When that field
 * equals the expected value, it opens the withdraw screen through the support service and returns
 * true. In every other case, including a parse failure, it returns false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xmiles.sceneadsdk.base.services.ISupportService;

import org.json.JSONObject;

/**
 * 提现链接
 */
public class WithdrawUrlHandler extends UrlHandler {


    @Override
    public boolean handleUrl(Context context, String url) {
        try {
            String withdraw = new JSONObject(url).optString(StringLookup.decodeText(""));
            if (!TextUtils.isEmpty(withdraw) && withdraw.equals(StringLookup.decodeText(""))) {
                ServiceLocator.getService(ISupportService.class).launchWithdrawActivity(context);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
