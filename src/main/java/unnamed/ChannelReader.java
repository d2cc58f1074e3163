/*
 * Works out the build channel of the installed APK by scanning its zip entries for a name that
 * starts with a StringLookup key, then taking the text after a separator. Scan results are cached
 * in static fields, and "" marks a finished scan that found nothing. getChannel prefers a
 * NetworkInfo2 channel when DebugGate is enabled and otherwise falls back to defaultChannel.
 * getChannelWithFallback falls back to a StringLookup default instead.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 获取apk的渠道
 */
public class ChannelReader {

    private static String channelEntry = null;
    private static String channelEntryFallback = null;
    private static final String entryPrefix = StringLookup.decodeText("");
    private static final String entryMarker = StringLookup.decodeText("");

    
    /**
     * Resolved once, when the class is initialized, through ServiceRouter, so later config changes
     * don't reach it.
     */
    private static String defaultChannel = ServiceRouter.getInstance().getToolConfigService().getDefaultChannel();
    
    public static String getChannel(Context context) {
        if (DebugGate.isEnabled()) {
            String UMchannel = NetworkInfo2.getChannel();
            if (!TextUtils.isEmpty(UMchannel)) {
                return UMchannel;
            }
        }
        // null means not scanned yet. The scan always leaves a non-null value, so the split below
        // never meets null.
        if (channelEntry == null) {
            scanApkChannelEntry(context);
        }
        // Split limit 2 keeps everything after the first separator: with separator "_", the entry
        // "prefix_abc_d" gives the channel "abc_d".
        String[] entryPieces = channelEntry.split(StringLookup.decodeText(""), 2);
        String channel = "";
        if (entryPieces.length >= 2) {
            channel = entryPieces[1];
        }
        
        // An entry with no separator, or with nothing after it, falls back to defaultChannel.
        channel = (TextUtils.isEmpty(channel) ? defaultChannel : channel);
        return channel;
    }
    
    public static String getChannelWithFallback(Context context) {
        if (channelEntryFallback == null) {
            getApkChannelFallback(context);
        }
        // This is the value returned when the entry has no second piece.
        String channel = StringLookup.decodeText("");
        try {
            String[] entryPieces = channelEntryFallback.split(StringLookup.decodeText(""), 2);

            if (entryPieces.length >= 2) {
                channel = entryPieces[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return channel;
    }
    
    /**
     * If several entries match the key, the last one in zip order wins. An IOException also leaves
     * channelEntry as "", so the scan is not repeated.
     */
    private synchronized static void scanApkChannelEntry(Context context) {
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String key = StringLookup.decodeText("");
        ZipFile apk = null;
        try {
            apk = new ZipFile(sourceDir);
            Enumeration<?> entries = apk.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith(key)) {
                    channelEntry = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (apk != null) {
                try {
                    apk.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (channelEntry == null) {
                channelEntry = "";
            }
            
        }
    }

    /**
     * 扫描apk中的条目，返回最后一个匹配的条目名
     */
    public static String getApkChannelFallback(Context context) {
        // Unlike scanApkChannelEntry, this method rescans the APK on every call and is not
        // synchronized. The last matching entry wins, and "" means none matched.
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String key = StringLookup.decodeText("");
        ZipFile apk = null;
        try {
            apk = new ZipFile(sourceDir);
            Enumeration<?> entries = apk.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith(key)) {
                    channelEntryFallback = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (apk != null) {
                try {
                    apk.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (channelEntryFallback == null) {
                channelEntryFallback = "";
            }

        }
        return channelEntryFallback;
    }
}
