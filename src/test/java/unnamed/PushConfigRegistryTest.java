/*
 * Checks that dispatching a list of push configs files each one by push type, 1 as local and 2 as
 * remote, under the name of its message kind. Configs of other push types, or of kinds outside a
 * type's set, are not filed. The registry keeps its maps in static fields, so they are emptied
 * after each test.
 */
package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.overseas.notification.data.ConfigData;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

/** The push configurations are filed by push type (local or remote) under their message kind; unknown types and kinds are dropped. */
public class PushConfigRegistryTest {

    @After
    public void clearRegistry() throws Exception {
        // The maps are static, so each field is read with a null target and cleared in place;
        // without this, configs would carry into the next test.
        for (String name : new String[]{"localPushConfig", "remotePushConfig"}) {
            Field field = PushConfigRegistry.class.getDeclaredField(name);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(null)).clear();
        }
    }

    /**
     * Only push type and message type are set, since these alone decide where a config is filed.
     */
    private static ConfigData.ConfigDTO config(int pushType, int msgType) {
        ConfigData.ConfigDTO dto = new ConfigData.ConfigDTO();
        dto.pushType = pushType;
        dto.msgType = msgType;
        return dto;
    }

    @Test
    public void filesEachConfigByPushTypeAndKind() {
        ConfigData.ConfigDTO localBoost = config(1, 1);
        ConfigData.ConfigDTO localBattery = config(1, 4);
        ConfigData.ConfigDTO localFive = config(1, 5);
        ConfigData.ConfigDTO remoteClean = config(2, 2);
        ConfigData.ConfigDTO remoteHotCpu = config(2, 6);
        ConfigData.ConfigDTO remoteSeven = config(2, 7);
        ConfigData.ConfigDTO otherType = config(3, 3);
        PushConfigRegistry.dispatchConfigs(Arrays.asList(
                localBoost, localBattery, localFive, remoteClean, remoteHotCpu, remoteSeven, otherType));

        // assertSame shows the registry hands back the very object it was given.
        assertSame(localBoost, PushConfigRegistry.getLocalPushConfig("BOOST"));
        assertSame(localBattery, PushConfigRegistry.getLocalPushConfig("BATTERY"));
        assertNull(PushConfigRegistry.getLocalPushConfig("LOW_POWER"));   // local kinds end at 4
        // CLEAN was filled only by a remote config, so the local map has nothing under it.
        assertNull(PushConfigRegistry.getLocalPushConfig("CLEAN"));
        assertSame(remoteClean, PushConfigRegistry.getRemotePushConfig("CLEAN"));
        assertSame(remoteHotCpu, PushConfigRegistry.getRemotePushConfig("HOT_CPU"));
        // BOOST was filled only by a local config.
        assertNull(PushConfigRegistry.getRemotePushConfig("BOOST"));
        assertNull(PushConfigRegistry.getRemotePushConfig("CPU"));        // push type 3 is neither
        assertNull(PushConfigRegistry.getLocalPushConfig("CPU"));
    }
}
