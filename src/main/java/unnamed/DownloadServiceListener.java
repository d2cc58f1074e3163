/*
 * Tracks the download service's connection state: accept stores the status from each
 * DownloadServiceConnectChangedEvent and calls onServiceConnected when it is connected, or
 * onServiceDisconnected for any other status. Subclasses supply those two callbacks, and all other
 * event types are ignored.
 */
package unnamed;

import com.liulishuo.filedownloader.event.DownloadServiceConnectChangedEvent;
import com.liulishuo.filedownloader.event.IDownloadEvent;

public abstract class DownloadServiceListener extends BaseEventListener {
    /**
     * Stays null until the first connection event reaches accept.
     */
    private DownloadServiceConnectChangedEvent.ConnectStatus connectStatus;

    public DownloadServiceConnectChangedEvent.ConnectStatus getConnectStatus() {
        return this.connectStatus;
    }

    public abstract void onServiceConnected();

    public abstract void onServiceDisconnected();

    @Override
    public boolean accept(IDownloadEvent event) {
        if (event instanceof DownloadServiceConnectChangedEvent) {
            this.connectStatus = ((DownloadServiceConnectChangedEvent)event).getStatus();
            if (this.connectStatus == DownloadServiceConnectChangedEvent.ConnectStatus.connected) {
                onServiceConnected();
            } else {
                onServiceDisconnected();
            }
        }
        // Returns false in every case, including after handling a connection event.
        return false;
    }
}
