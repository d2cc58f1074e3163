/*
 * Turns a hex string into bytes and then into a String using the platform default charset.
 */
package unnamed;

import androidx.annotation.NonNull;

public class HexUtils {
    @NonNull
    public static String hexToString(String hexString) {
        String result = "";
        byte[] baKeyword = null;
        if (!hexString.equals("")) {
            hexString = hexString.toUpperCase();
            // Lower-case input also works because of the upper-casing above. For "4A", the high
            // digit 4 and low digit 10 combine to 0x4A. An odd last digit is ignored, the input
            // must be non-null, and "" returns "".
            int iLen = hexString.length() / 2; // 两个16进制数字得到一个字节,所以在这里我们要除以2
            char[] sArray = hexString.toCharArray(); // 把字符串弄成数组
            baKeyword = new byte[iLen]; // 创建目标字节数组
            for (int i = 0; i < iLen; i++) {
                final byte temh = (byte) (("0123456789ABCDEF").indexOf(sArray[i * 2])); // 转换第一个16进制数
                final byte teml = (byte) (("0123456789ABCDEF").indexOf(sArray[i * 2 + 1])); // 转换第二个16进制数
                baKeyword[i] = (byte) (temh << 4 | teml); // 组成一个字节
            }
        }
        if (baKeyword != null) {
            result = new String(baKeyword);
        }
        return result;
    }
}
