/*
 * Checks VolleyErrorParser.toErrorPair on two kinds of failure. A CommonServerError gives its
 * error code as text together with its own message. A plain ServerError gives the HTTP status of
 * its response as the code.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.util.Pair;

import com.android.volley.NetworkResponse;
import com.android.volley.ServerError;
import com.lorvaria.cleaner.net.CommonServerError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A failed request's error is turned into the code and message the app reports. */
@RunWith(RobolectricTestRunner.class)
public class VolleyErrorParserTest {

    @Test
    public void serverErrorsGiveTheirCodeAndMessage() {
        CommonServerError business = new CommonServerError("detail");
        business.setErrorCode(1002);
        business.setMessage("coins exhausted");
        Pair<String, String> pair = VolleyErrorParser.toErrorPair(business);
        assertEquals("1002", pair.first);
        assertEquals("coins exhausted", pair.second);

        // The response has status 503 and an empty body. Only the first value of the pair is
        // checked, and it must be "503".
        ServerError http = new ServerError(new NetworkResponse(503, new byte[0], false, 0, null));
        assertEquals("503", VolleyErrorParser.toErrorPair(http).first);
    }
}
