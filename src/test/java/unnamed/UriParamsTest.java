/*
 * Parses strings with UriParams.parse into one flat map, where the fixed keys scheme, host and
 * path sit beside the decoded query parameters. It then checks that build turns such a map back
 * into an address. The test runs under Robolectric.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The instant-app address helper splits an address into scheme, host, path and query parameters, and builds one back from them. */
@RunWith(RobolectricTestRunner.class)
public class UriParamsTest {

    @Test
    public void parsesThePartsAndTheQuery() {
        Map<String, String> expected = new HashMap<>();
        expected.put("scheme", "inst");
        // The port stays part of the host value instead of being split off.
        expected.put("host", "app.example:8080");
        expected.put("path", "/open/page");
        expected.put("id", "7");
        // The query value a%20b comes back decoded to a space.
        expected.put("title", "a b");
        assertEquals(expected, UriParams.parse("inst://app.example:8080/open/page?id=7&title=a%20b"));

        Map<String, String> bare = new HashMap<>();
        bare.put("scheme", "inst");
        bare.put("host", "app.example");
        // With no path or query, only the scheme and host keys appear; absent parts are left out
        // rather than stored.
        assertEquals(bare, UriParams.parse("inst://app.example"));

        // an opaque address has neither host, path nor query
        Map<String, String> opaque = new HashMap<>();
        opaque.put("scheme", "mailto");
        // The query of an opaque address is not parsed, so x is absent from the map.
        assertEquals(opaque, UriParams.parse("mailto:someone?x=1"));
    }

    @Test
    public void buildsTheAddressFromTheParameters() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("scheme", "inst");
        params.put("host", "app.example");
        params.put("path", "/open/page");
        // A non-string value is written in its text form, 7.
        params.put("id", 7);
        params.put("title", "a b");
        String url = UriParams.build(params);
        // The fixed keys form the address, and every other entry becomes a query parameter in map
        // order, with the space encoded as %20.
        assertEquals("inst://app.example/open/page?id=7&title=a%20b", url);
        // Parsing the built address gives the number back as the string 7.
        assertEquals("7", UriParams.parse(url).get("id"));
    }
}
