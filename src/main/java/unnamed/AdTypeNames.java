/*
 * Maps the four supported ad type codes 3, 1, 6 and 8 to names from StringLookup; any other code
 * yields null.
 */
package unnamed;

public class AdTypeNames {

    /**
     * 如果是支持的广告类型 则返回广告类型的名称 不支持则返回null
     */
    public static String getTypeName(int adType) {
        if (adType == 3) {
            return StringLookup.decodeText("");
        } else if (adType == 1) {
            return StringLookup.decodeText("");
        } else if (adType == 6) {
            return StringLookup.decodeText("");
        } else if (adType == 8) {
            return StringLookup.decodeText("");
        }
        return null;
    }
}
