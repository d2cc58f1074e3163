/*
 * Builds the cache over a get that records each key and returns its length, and throws an
 * ExecutionException wrapping an IOException on an empty key. getAll is expected to skip
 * duplicates and keep first-ask order, both in the loads and in the returned map. getUnchecked and
 * apply rethrow a failed load as UncheckedExecutionException with the original cause, and refresh
 * is unsupported.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.google.common.util.concurrent.UncheckedExecutionException;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * The loading cache base loads every asked key once through get, in the order asked, and turns a load's checked
 * failure into an unchecked one for getUnchecked and apply.
 */
public class AbstractLoadingCacheTest {

    private final List<String> loads = new ArrayList<>();

    private final AbstractLoadingCache<String, Integer> lengths = new AbstractLoadingCache<String, Integer>() {
        @Override
        public Integer get(String key) throws ExecutionException {
            loads.add(key);
            if (key.isEmpty()) {
                throw new ExecutionException(new IOException("nothing to load"));
            }
            return key.length();
        }

        @Override
        public Integer getIfPresent(Object key) {
            // Reports every key as absent.
            return null;
        }
    };

    @Test
    public void loadsEachAskedKeyOnceInOrder() throws Exception {
        // Asked for ccc, a, ccc, bb; each key is loaded once, giving ccc=3, a=1, bb=2 in that
        // order.
        Map<String, Integer> all = lengths.getAll(Arrays.asList("ccc", "a", "ccc", "bb"));
        assertEquals(Arrays.asList("ccc", "a", "bb"), new ArrayList<>(all.keySet()));
        assertEquals(Arrays.asList(3, 1, 2), new ArrayList<>(all.values()));
        assertEquals(Arrays.asList("ccc", "a", "bb"), loads);
        // apply loads too: "four" has length 4.
        assertEquals(Integer.valueOf(4), lengths.apply("four"));
    }

    @Test
    public void aFailedLoadIsThrownUnchecked() {
        for (int i = 0; i < 2; i++) {
            try {
                // Pass 0 tries getUnchecked and pass 1 tries apply; both must throw.
                if (i == 0) lengths.getUnchecked(""); else lengths.apply("");
                fail("loaded an empty key");
            } catch (UncheckedExecutionException expected) {
                // The cause is the IOException itself, so the ExecutionException layer is dropped
                // rather than nested.
                assertSame(IOException.class, expected.getCause().getClass());
            }
        }
        try {
            lengths.refresh("a");
            fail("refreshed");
        } catch (UnsupportedOperationException expected) {
        }
    }
}
