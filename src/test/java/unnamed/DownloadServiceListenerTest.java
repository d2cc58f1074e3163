/*
 * Feeds events straight into a DownloadServiceListener's accept and records which of its two hooks
 * run, checking the status it keeps between events.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.liulishuo.filedownloader.event.DownloadServiceConnectChangedEvent;
import com.liulishuo.filedownloader.event.DownloadServiceConnectChangedEvent.ConnectStatus;
import com.liulishuo.filedownloader.event.IDownloadEvent;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The download service listener tells connects from disconnects of the download service, keeps the last status, and lets other events pass. */
public class DownloadServiceListenerTest {

    @Test
    public void tellsConnectsFromDisconnects() {
        List<String> heard = new ArrayList<>();
        DownloadServiceListener listener = new DownloadServiceListener() {
            @Override public void onServiceConnected() { heard.add("connected"); }
            @Override public void onServiceDisconnected() { heard.add("disconnected"); }
        };
        Class<?> service = FileDownloadService.SharedMainProcessService.class;

        // accept returns false both for an event of another kind and for a connect-change event,
        // and an unrelated event leaves the status null.
        assertFalse(listener.accept(new IDownloadEvent("other") { }));
        assertNull(listener.getConnectStatus());

        assertFalse(listener.accept(new DownloadServiceConnectChangedEvent(ConnectStatus.connected, service)));
        assertEquals(ConnectStatus.connected, listener.getConnectStatus());
        // A lost connection also counts as a disconnect, so both lost and disconnected call
        // onServiceDisconnected.
        listener.accept(new DownloadServiceConnectChangedEvent(ConnectStatus.lost, service));
        listener.accept(new DownloadServiceConnectChangedEvent(ConnectStatus.disconnected, service));
        // Only the last status is kept, here disconnected.
        assertEquals(ConnectStatus.disconnected, listener.getConnectStatus());
        assertEquals(List.of("connected", "disconnected", "disconnected"), heard);
    }
}
