/*
 * Plain request bean of public fields whose nested static classes mirror the nesting of the JSON
 * body; none of its fields is checked here.
 */
package unnamed;

import java.util.List;

/**
 * The body of a bidding request: the ad slots asked for, the app, the device and extra data (sent as JSON).
 */
public class AdRequestBody {

    /**
     * A list, so one request can ask for several slots, each with its own slotKey and slotId.
     */
    public List<AdSlot2> adSlots;
    public AppInfo appInfo;
    public DeviceInfo deviceInfo;
    public ExtraInfo extraInfo;

    /** An ad slot asked for. */
    public static class AdSlot2 {
        public String slotKey;
        public String slotId;
        public AdSlotSize slotSize;

        /** The size of the slot, in pixels. */
        public static class AdSlotSize {
            public int width;
            public int height;
        }
    }

    /** The app the ad is shown in. */
    public static class AppInfo {
        public String appId;
        public String packageName;
        public String appName;
    }

    /** The device the ad is shown on. */
    public static class DeviceInfo {
        public String userAgent;
        public int screenHeight;
        public int screenWidth;
        public int networkType;
        public String imei;
        public DeviceExtra deviceExtra;
        public String manufacturer;
        public String model;
        public String brand;
        public String osVersion;
        public String language;
        public String channel;
        /**
         * Typed ScreenSize, whose fields are the oaid and the device id.
         */
        public ScreenSize deviceIds;

        /** An extra value about the device. */
        public static class DeviceExtra {
            public String value;
        }

        /** The device's ids. */
        public static class ScreenSize {
            public String oaid;
            public String deviceId;
        }
    }

    /** Extra data passed through with the request. */
    public static class ExtraInfo {
        public String extraKey;
    }
}
