/*
 * Checks JsonStatusChecker.dispatchIfSuccess with three answers: one whose inner status is 1, one
 * with status 0, and an empty object. Only the first reaches the callback, and it is the same
 * instance, not a copy.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** An answer is passed on only when its inner status is 1 (the hidden keys are read as "", as the checker reads them). */
@RunWith(RobolectricTestRunner.class)
public class JsonStatusCheckerTest {

    private final List<JSONObject> passed = new ArrayList<>();

    /**
     * Nests the status in an inner object, in the layout the checker reads.
     */
    private static JSONObject answer(int status) throws Exception {
        return new JSONObject().put("", new JSONObject().put("", status));
    }

    @Test
    public void passesOnOnlyASuccessfulAnswer() throws Exception {
        JSONObject ok = answer(1);
        JsonStatusChecker.dispatchIfSuccess(ok, passed::add);
        JsonStatusChecker.dispatchIfSuccess(answer(0), passed::add);
        // An object without the inner entries is neither passed on nor thrown on; the test carries
        // on to the count.
        JsonStatusChecker.dispatchIfSuccess(new JSONObject(), passed::add);

        assertEquals(1, passed.size());
        assertSame(ok, passed.get(0));
    }
}
