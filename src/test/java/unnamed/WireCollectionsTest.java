/*
 * Tests the WireCollections helpers that messages and their builders use. A builder's mutable list
 * is frozen into a read-only list for the message, and the message's list is copied back into a
 * new mutable list. Null list elements and null map values are refused, with the field name in the
 * error message. A missing required field is reported in an exception. These are plain JUnit tests
 * with no Android runtime.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The Wire collection helpers give messages frozen copies of their builders' lists and maps and check required fields. */
public class WireCollectionsTest {

    @Test
    public void builderListIsFrozenIntoAMessageAndCopiedBackWithoutTouchingIt() {
        List<String> builderList = WireCollections.newMutableList();
        builderList.add("a");
        builderList.add("b");
        List<String> frozen = WireCollections.immutableList("names", builderList);
        assertEquals(Arrays.asList("a", "b"), frozen);
        // Freezing a list that is already frozen returns the same object rather than wrapping it
        // again.
        assertSame(frozen, WireCollections.immutableList("names", frozen));
        try {
            frozen.add("c");
            fail("a message's list is read-only");
        } catch (UnsupportedOperationException expected) {
        }

        List<String> newBuilderList = WireCollections.copyList("names", frozen);
        // The copy is writable and separate from the frozen list: setting index 0 to "z" leaves
        // frozen as [a, b].
        newBuilderList.set(0, "z");
        assertEquals(Arrays.asList("z", "b"), newBuilderList);
        assertEquals(Arrays.asList("a", "b"), frozen);
    }

    @Test
    public void nullElementsAndNullValuesAreRejected() {
        try {
            WireCollections.immutableList("names", new ArrayList<>(Arrays.asList("a", null)));
            fail();
        } catch (IllegalArgumentException e) {
            // For a list, the error message is the field name followed by ".contains(null)". For a
            // map, the next check shows it is the name followed by ".containsValue(null)".
            assertEquals("names.contains(null)", e.getMessage());
        }
        Map<String, String> map = new LinkedHashMap<>();
        map.put("k", null);
        try {
            WireCollections.immutableMap("tags", map);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("tags.containsValue(null)", e.getMessage());
        }
    }

    @Test
    public void missingRequiredFieldsNamesEachUnsetField() {
        // Arguments come in value-then-name pairs, and a null value counts as missing. From (null,
        // id), (3, count) and (null, name), the message names id and then name, each on its own
        // line indented by two spaces, and count is skipped.
        assertEquals("Required fields not set:\n  id\n  name", missingMessage(null, "id", 3, "count", null, "name"));
        // With only one field missing, the heading says "field" rather than "fields".
        assertEquals("Required field not set:\n  id", missingMessage(null, "id", 3, "count"));
    }

    /**
     * Returns the IllegalStateException's message, or throws an AssertionError if
     * missingRequiredFields does not throw.
     */
    private static String missingMessage(Object... valuesAndNames) {
        try {
            WireCollections.missingRequiredFields(valuesAndNames);
        } catch (IllegalStateException e) {
            return e.getMessage();
        }
        throw new AssertionError("no exception");
    }
}
