/*
 * Both accessors resolve the field through findField. It walks from the runtime class up the
 * superclass chain and returns the first field of that name that a class declares, made
 * accessible.
 */
package unnamed;

import java.lang.reflect.Field;

/**
 * Reads and writes a field of an object by name, whatever its access, looking through the object's class and its
 * superclasses.
 */
public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    public static Object getFieldValue(Object target, String name) throws NoSuchFieldException, IllegalAccessException {
        return findField(target.getClass(), name).get(target);
    }

    public static void setFieldValue(Object target, String name, Object value)
            throws NoSuchFieldException, IllegalAccessException {
        findField(target.getClass(), name).set(target, value);
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        // The loop ends after Object, whose superclass is null. A subclass field hides a field of
        // the same name higher up, because the walk stops at the first match.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                // setAccessible lets private and protected fields be read and written.
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        // Reached only when no class in the chain declares the name; the message carries just that
        // name.
        throw new NoSuchFieldException(name);
    }
}
