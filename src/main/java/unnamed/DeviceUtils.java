/*
 * Two static helpers: one reads a numeric value through reflection and reports it as an int, the
 * other formats a packed IPv4 address as dotted text.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;
import java.net.InetAddress;

public class DeviceUtils {

    /**
     * 通过反射创建对象并读取一个double值，失败时返回0
     */
    public static int readReflectedValue(Context context) {
        StringLookup.decodeText("");
        try {
            Class apiClass = Class.forName(StringLookup.decodeText(""));
            Object apiInstance = apiClass.getConstructor(Context.class).newInstance(context);

            Class methodOwnerClass = Class.forName(StringLookup.decodeText(""));

            Method method = methodOwnerClass.getMethod(StringLookup.decodeText(""));
            Double value = (Double) method.invoke(apiInstance);
            // The int cast truncates toward zero, so 3.9 becomes 3 and -2.7 becomes -2. A failure
            // in the class lookup, construction, invocation or cast is caught below and yields 0.
            return (int) value.doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 将int类型的IP地址转为String类型
     */
    public static String intToIp(int ip) {
        if (0 == ip)
            return "";

        // The lowest byte becomes the first octet. For example, 0x0100A8C0 gives the bytes C0, A8,
        // 00, 01, which reads as 192.168.0.1.
        byte[] addressBytes = {(byte) (0xff & ip), (byte) (0xff & (ip >> 8)), (byte) (0xff & (ip >> 16)), (byte) (0xff & (ip >> 24))};

        String address = "";
        try {
            String hostText = InetAddress.getByAddress(addressBytes).toString();
            if (hostText.length() > 1) {
                address = hostText.substring(1);
            }
        } catch (Exception e) {
        }
        return address;
    }
}
