package unnamed;

public class AdTypeNames {

    /**
     * 如果是支持的广告类型 则返回广告类型的名称 不支持则返回null
     */
    public static String getTypeName(int adType) {
        if (adType == 3) {
            return vg.OooO00o("");
        } else if (adType == 1) {
            return vg.OooO00o("");
        } else if (adType == 6) {
            return vg.OooO00o("");
        } else if (adType == 8) {
            return vg.OooO00o("");
        }
        return null;
    }
}
