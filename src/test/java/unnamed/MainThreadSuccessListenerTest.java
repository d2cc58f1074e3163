/*
 * Each test gives a listener a callback that records into the shared delivered list and then
 * drains the Robolectric main looper. Assertions made before the idle check that nothing has
 * arrived yet. Assertions made after it check what the posted delivery produced. The list is an
 * instance field, so every test starts with it empty.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.VolleyError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * A JSON answer is delivered on the main thread, parsed into the model type that the callback names
 * (ResponseDeliveryTask), or into the base model when the callback names none; an error brings its message there too.
 */
@RunWith(RobolectricTestRunner.class)
public class MainThreadSuccessListenerTest {
    /**
     * Shared by every callback in a test, in delivery order. Error strings get the prefix "error "
     * so they can be told apart from parsed models.
     */
    private final List<Object> delivered = new ArrayList<>();

    public static class Weather extends ResponseModel {
        public String city;
        public int temperature;
    }

    /**
     * Implements the raw interface, so there is no type argument for the listener to parse into.
     * The suppression only silences the raw-type warning.
     */
    @SuppressWarnings("rawtypes")
    private class UntypedCallback implements HttpCallback {
        @Override public void onSuccess(Object model) { delivered.add(model); }
        @Override public void onError(String message) { delivered.add("error " + message); }
    }

    @Test
    public void anAnswerIsParsedIntoTheCallbacksModelOnTheMainThread() throws Exception {
        // An anonymous subclass of HttpCallback<Weather> keeps Weather as a type argument in its
        // class signature, which is the model type the listener is expected to build.
        MainThreadSuccessListener listener = new MainThreadSuccessListener(new HttpCallback<Weather>() {
            @Override public void onSuccess(Weather model) { delivered.add(model); }
            @Override public void onError(String message) { delivered.add("error " + message); }
        });
        listener.onResponse(new JSONObject("{\"city\":\"Hangzhou\",\"temperature\":21}"));
        assertTrue("delivered by the main looper, not at once", delivered.isEmpty());

        ShadowLooper.idleMainLooper();
        // The JSON keys city and temperature fill the public fields of the same names, and 21
        // lands in the int field.
        Weather weather = (Weather) delivered.get(0);
        assertEquals("Hangzhou", weather.city);
        assertEquals(21, weather.temperature);
    }

    @Test
    public void aCallbackThatNamesNoModelGetsTheBaseModel() throws Exception {
        new MainThreadSuccessListener(new UntypedCallback()).onResponse(new JSONObject("{\"city\":\"Ningbo\"}"));
        ShadowLooper.idleMainLooper();
        assertEquals(ResponseModel.class, delivered.get(0).getClass());

        // A null callback must not throw. The size staying at 1 shows that nothing was delivered
        // for it after the looper ran.
        new MainThreadSuccessListener(null).onResponse(new JSONObject("{}"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, delivered.size());
    }

    @Test
    public void anErrorBringsItsMessageOnTheMainThread() {
        new MainThreadErrorListener(new UntypedCallback()).onErrorResponse(new VolleyError("timeout"));
        assertTrue(delivered.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals("error timeout", delivered.get(0));
    }
}
