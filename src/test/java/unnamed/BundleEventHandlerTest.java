/*
 * Tests BundleEventHandler.handleEvent with two stub HTTP connections, one of which also
 * implements DataEvent and so carries data that was already read. The handler serialises a
 * DataEvent's data to JSON and stores it under "data" in the ApcMessage's data bundle. For a plain
 * connection it leaves the message untouched.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/** The handler puts the data a connection already read into its message, as JSON under "data". */
@RunWith(RobolectricTestRunner.class)
public class BundleEventHandlerTest {

    /**
     * A minimal successful connection with no headers and no streams, so any output can only come
     * from DataEvent data.
     */
    private static class Connection implements HttpConnection {
        @Override public int getResponseCode() { return 200; }
        @Override public InputStream getErrorStream() { return null; }
        @Override public Map<String, List<String>> getHeaderFields() { return Map.of(); }
        @Override public InputStream getInputStream() { return null; }
    }

    private static class ReadConnection extends Connection implements DataEvent {
        @Override public Object getData() { return Map.of("coins", 30); }
    }

    @Test
    public void theReadDataGoesIntoTheMessageAsJson() throws Throwable {
        ApcMessage message = new ApcMessage();
        new BundleEventHandler(null, message).handleEvent(new ReadConnection());
        // The map {coins=30} comes out as JSON object text, which shows the data is serialised and
        // not stored as it is.
        assertEquals("{\"coins\":30}", message.data.getString("data"));
    }

    @Test
    public void aConnectionWithoutDataLeavesTheMessageAlone() throws Throwable {
        ApcMessage message = new ApcMessage();
        new BundleEventHandler(null, message).handleEvent(new Connection());
        // Without DataEvent the bundle is never created, so data stays null.
        assertNull(message.data);
    }
}
