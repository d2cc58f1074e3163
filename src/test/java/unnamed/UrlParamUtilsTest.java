/*
 * Calls replaceQueryParams with one-entry maps, on a url with a query and on one without, under
 * Robolectric.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Query parameters that a url lacks are appended to it, encoded, after the ones it has. */
@RunWith(RobolectricTestRunner.class)
public class UrlParamUtilsTest {

    @Test
    public void appendsMissingParameters() {
        // The new pair goes after the existing a=1, joined by &, and the space in the value
        // becomes %20.
        assertEquals("https://example.com/page?a=1&city=New%20York",
                UrlParamUtils.replaceQueryParams("https://example.com/page?a=1", Collections.singletonMap("city", "New York")));
        // With no query yet, the first parameter is joined with ? instead of &.
        assertEquals("https://example.com/page?v=2",
                UrlParamUtils.replaceQueryParams("https://example.com/page", Collections.singletonMap("v", "2")));
    }
}
