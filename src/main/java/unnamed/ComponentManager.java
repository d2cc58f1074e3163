/*
 * Single shared instance that routes the download messages to one receiver.
 */
package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshotFlow;

/**
 * Where the download service's messages about the downloads arrive: the one receiver set here gets them all.
 */
public class ComponentManager {

    private static final ComponentManager INSTANCE = new ComponentManager();

    public static ComponentManager getInstance() {
        return INSTANCE;
    }

    public void addListener(MessageSnapshotFlow.MessageReceiver receiver) {
        // The flow keeps one receiver, so each call replaces the receiver set before rather than
        // adding another.
        MessageSnapshotFlow.getImpl().setReceiver(receiver);
    }
}
