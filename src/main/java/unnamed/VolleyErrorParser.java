/*
 * Maps a Volley error to a (code, message) pair. The app's own server error supplies its code and
 * message. Timeout, parse, auth and network errors each get a code and message from StringLookup.
 * A plain ServerError gets its HTTP status as the code and an empty message. Any other error,
 * including null, gives two empty strings.
 */
package unnamed;

import android.util.Pair;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.lorvaria.cleaner.net.CommonServerError;

public class VolleyErrorParser {

    public static Pair<String, String> toErrorPair(final VolleyError error) {
        String errCode = "";
        String errMsg = "";

        if (error instanceof CommonServerError) {
            CommonServerError serverError = (CommonServerError) error;

            // Concatenating with "" turns the code into text, so 401 becomes "401".
            errCode += serverError.getCode();
            errMsg = serverError.getMessage();
        } else if (error instanceof TimeoutError) {
            errCode = StringLookup.decodeText("");
            errMsg = StringLookup.decodeText("");
        } else if (error instanceof ParseError) {
            errCode = StringLookup.decodeText("");
            errMsg = StringLookup.decodeText("");
        } else if (error instanceof AuthFailureError) {
            errCode = StringLookup.decodeText("");
            errMsg = StringLookup.decodeText("");
        } else if (error instanceof NetworkError) {
            errCode = StringLookup.decodeText("");
            errMsg = StringLookup.decodeText("");
        } else if (error instanceof ServerError) {
            // The HTTP status becomes the code, for example 500 becomes "500", and the message
            // stays empty.
            errCode = String.valueOf(error.networkResponse.statusCode);
        }

        return new Pair<>(errCode, errMsg);
    }
}
