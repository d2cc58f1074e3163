/*
 * Checks that the reflection helper reads and writes private fields declared on the object's own
 * class or on a superclass. When no class in the chain has the field, it throws
 * NoSuchFieldException carrying the field's name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/** The reflection helper reads and writes a private field found in the object's class or a superclass, and names a missing one. */
public class ReflectionUtilsTest {

    static class Base {
        /**
         * This field is declared only on the superclass, so finding it needs the search to walk up
         * from Child.
         */
        private String secret = "base";
    }

    static class Child extends Base {
        private int count = 1;
    }

    @Test
    public void readsAndWritesPrivateFieldsUpTheClassChain() throws Exception {
        Child child = new Child();
        assertEquals(1, ReflectionUtils.getFieldValue(child, "count"));
        assertEquals("base", ReflectionUtils.getFieldValue(child, "secret"));
        ReflectionUtils.setFieldValue(child, "secret", "changed");
        ReflectionUtils.setFieldValue(child, "count", 5);
        // The cast is needed because a private field of Base is not a member of Child.
        assertEquals("changed", ((Base) child).secret);
        assertEquals(5, child.count);
    }

    @Test
    public void aMissingFieldIsNamedInTheError() throws Exception {
        try {
            ReflectionUtils.getFieldValue(new Child(), "absent");
            fail("found a missing field");
        } catch (NoSuchFieldException e) {
            // The message is exactly the field name.
            assertEquals("absent", e.getMessage());
        }
    }
}
