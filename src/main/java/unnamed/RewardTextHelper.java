/*
 * Produces reward-related display text. mapPrdidToLabel picks a label by the numeric range a
 * product id falls in. getRewardUnit2 resolves the reward unit, preferring the SDK params, and
 * caches it in a static field. The replace methods put the unit or the app name in place of fixed
 * tokens in strings and TextViews. Both caches live in unsynchronized static fields and are never
 * reset.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

public class RewardTextHelper {
    /**
     * 常量化reward字符串
     */
    public static final String REWARD_UNIT_TOKEN = StringLookup.decodeText("");
    public static final String PACKAGE_TOKEN = StringLookup.decodeText("");

    /**
     * prdid 15100-15999 对应的文案
     **/
    public static String sRange15100Label = StringLookup.decodeText("");
    /**
     * prdid 14000-14499 对应的文案
     **/
    public static String sRange14000Label = StringLookup.decodeText("");
    /**
     * prdid 15000-15099 对应的文案
     **/
    public static String sRange15000Label = StringLookup.decodeText("");
    /**
     * 默认文案（prdid -1-1499）
     **/
    public static String sRangeDefaultLabel = StringLookup.decodeText("");
    /**
     * prdid 17400-17499 对应的文案
     **/
    public static String sRange17400Label = StringLookup.decodeText("");

    /**
     * 根据prdid换算reward文案
     */
    public static String mapPrdidToLabel(String prdId) {

        // Input that is blank, not an integer, or outside every listed range is returned
        // unchanged. For example, "14200" maps to sRange14000Label, while "1600" and "abc" come
        // back as given; "abc" also prints its NumberFormatException.
        String label = prdId;
        try {
            if (!StringUtils.isTrimEmpty(prdId)) {
                int prdidNum = Integer.parseInt(prdId);

                // The ranges do not overlap, so the order of these checks does not change the
                // result.
                if (14000 <= prdidNum && prdidNum <= 14499) {
                    label = sRange14000Label;
                } else if (15100 <= prdidNum && prdidNum <= 15999) {
                    label = sRange15100Label;
                } else if (-1 <= prdidNum && prdidNum <= 1499) {
                    label = sRangeDefaultLabel;
                } else if (15000 <= prdidNum && prdidNum <= 15099) {
                    label = sRange15000Label;
                } else if (17400 <= prdidNum && prdidNum <= 17499) {
                    label = sRange17400Label;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return label;
    }

    public static String sRewardUnitCache;

    /**
     * 获取reward单位字符串，结果会被缓存
     */
    public static String getRewardUnit2() {
        // A non-empty cached unit is reused for the life of the process, even if the prdid or SDK
        // params change later. An empty result is not treated as cached, so it is resolved again
        // on the next call.
        if (!TextUtils.isEmpty(sRewardUnitCache)) {
            return sRewardUnitCache;
        }

        String prdid = SceneAdSdk.getPrdid();
        String rewardText = StringLookup.decodeText("");
        // A unit from the SDK params wins. Otherwise one specific prdid selects an alternative
        // text, and every other case keeps the default text.
        String rewardNameFromSdkInterface = SceneAdSdk.getParams() != null ? SceneAdSdk.getParams().getRewardUnit() : "";

        if (!TextUtils.isEmpty(rewardNameFromSdkInterface)) {
            rewardText = rewardNameFromSdkInterface;
        } else if (StringLookup.decodeText("").equals(prdid)) {
            rewardText = StringLookup.decodeText("");
        }

        sRewardUnitCache = rewardText;

        return rewardText;
    }

    /**
     * prdid 是否在 14000-14499 之间
     */
    public static boolean isSpecialPrdid() {
        boolean isSpecial = false;

        try {
            // Integer.valueOf throws NumberFormatException for a null or non-numeric prdid. The
            // catch swallows it, so the method returns false.
            int intValue = Integer.valueOf(SceneAdSdk.getPrdid());
            if (14000 <= intValue && intValue <= 14499) {
                isSpecial = true;
            }
        } catch (NumberFormatException e) {
        }

        return isSpecial;
    }

    private static String sPackageName;

    /**
     * 包名替换
     */
    public static String replacePackageName(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return text;
        }
        if (TextUtils.isEmpty(sPackageName)) {
            // The app name is looked up once and cached, and later calls reuse it whatever context
            // they pass.
            sPackageName = AppUtils2.getAppName(context, context.getPackageName());
        }
        // replaceAll treats PACKAGE_TOKEN as a regular expression and the app name as a
        // replacement pattern, so a '$' or backslash in the name is read as a group reference or
        // an escape.
        return text.replaceAll(PACKAGE_TOKEN, sPackageName);
    }

    /**
     * 替换view中的文字
     */
    public static void replaceRewardUnitInView(TextView targetView) {
        if (targetView == null) {
            return;
        }
        CharSequence text = targetView.getText();
        // Only a plain String is rewritten. Styled text such as a Spanned is left as it is.
        if (text instanceof String) {
            String finalText = ((String) text).replaceAll(REWARD_UNIT_TOKEN, getRewardUnit2());
            targetView.setText(finalText);
        }
    }

    public static String replaceRewardUnit(String content) {
        // Null or empty content is returned without resolving the reward unit.
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        return content.replaceAll(REWARD_UNIT_TOKEN, getRewardUnit2());

    }
}
