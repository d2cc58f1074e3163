/*
 * Writes a UROI ad event to the log through LogUtils, in its string form, with no tag given.
 */
package unnamed;

import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

/**
 * Hands UROI ad events to the UROI statistics; that SDK is not part of this build, so the event is
 * written to the log.
 */
public final class EventSender {

    private EventSender() {
    }

    public static void send(UroiEvent event) {
        LogUtils.logi(null, "UROI event: " + event);
    }
}
