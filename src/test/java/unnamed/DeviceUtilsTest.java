/*
 * Checks DeviceUtils.intToIp, which writes an int address lowest byte first as dotted text and
 * gives an empty string for 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** DeviceUtils writes an IP address kept as an int (lowest byte first, as Wi-Fi info gives it) in dotted form; 0 is no address. */
public class DeviceUtilsTest {

    @Test
    public void writesAnIntIpInDottedForm() {
        // 0x1401a8c0 read from its lowest byte is c0, a8, 01, 14, which is 192, 168, 1 and 20.
        assertEquals("192.168.1.20", DeviceUtils.intToIp(0x1401a8c0));
        assertEquals("10.0.0.255", DeviceUtils.intToIp(0xff00000a));
        // -1 has every byte set to 0xff.
        assertEquals("255.255.255.255", DeviceUtils.intToIp(-1));
        assertEquals("", DeviceUtils.intToIp(0));
    }
}
