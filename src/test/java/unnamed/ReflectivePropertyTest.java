/*
 * Checks how a reflective property finds its accessors on a class: a getter or is-getter to read,
 * a setter to write, and otherwise a public field for both. A property with only a getter is
 * read-only and refuses writes. A name with no accessor or field is refused when the property is
 * built, and an exception thrown inside an accessor comes back wrapped.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/** A reflective property reads and writes through getter/is-getter and setter, else through a public field; a missing accessor is refused. */
public class ReflectivePropertyTest {

    /**
     * Each field gives one case: title has a getter and setter, shown has only an is-getter, size
     * has a setter that always throws, and stamp is a public field with no accessors.
     */
    public static class Bean {
        private String title = "a";
        private boolean shown = true;
        private int size = 4;
        public long stamp = 7L;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public boolean isShown() { return shown; }
        public int getSize() { return size; }
        public void setSize(int size) { throw new IllegalArgumentException("no"); }
    }

    @Test
    public void readsAndWritesThroughAccessorsOrField() {
        Bean bean = new Bean();
        ReflectiveProperty<Bean, String> title = new ReflectiveProperty<>(Bean.class, String.class, "title");
        title.setValue(bean, "b");
        assertEquals("b", title.getValue(bean));
        assertFalse(title.isReadOnly());

        // stamp has no accessors, so reads and writes go through the public field.
        ReflectiveProperty<Bean, Long> stamp = new ReflectiveProperty<>(Bean.class, Long.class, "stamp");
        assertEquals(Long.valueOf(7L), stamp.getValue(bean));
        stamp.setValue(bean, 9L);
        assertEquals(9L, bean.stamp);
        assertFalse(stamp.isReadOnly());

        ReflectiveProperty<Bean, Boolean> shown = new ReflectiveProperty<>(Bean.class, Boolean.class, "shown");
        assertEquals(Boolean.TRUE, shown.getValue(bean));
        // shown has an is-getter but no setter, so the property is read-only and a write throws.
        assertTrue(shown.isReadOnly());
        try {
            shown.setValue(bean, false);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void refusesMissingPropertiesAndWrapsAccessorFailures() {
        try {
            new ReflectiveProperty<>(Bean.class, String.class, "missing");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // The property type is the primitive int.class, yet the getter's value comes back boxed as
        // an Integer.
        ReflectiveProperty<Bean, Integer> size = new ReflectiveProperty<>(Bean.class, int.class, "size");
        assertEquals(Integer.valueOf(4), size.getValue(new Bean()));
        try {
            // The setter's IllegalArgumentException is not passed on as is; it comes back as an
            // IllegalStateException whose cause is the reflective InvocationTargetException.
            size.setValue(new Bean(), 5);
            fail();
        } catch (IllegalStateException expected) {
            assertTrue(expected.getCause() instanceof java.lang.reflect.InvocationTargetException);
        }
    }
}
