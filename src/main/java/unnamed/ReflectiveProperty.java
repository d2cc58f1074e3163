/*
 * Resolves the accessors once, in the constructor, and dispatches each read and write to them.
 * Reads prefer a public getX method, then isX, then a public field X. Writes prefer setX taking
 * exactly the value type, then that field. A property with neither getter nor field is rejected at
 * construction, one with no setter and no field is read-only, and reflection failures at call time
 * come back as IllegalStateException.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * A property of a class read and written by reflection: through its getter (getName or isName) and setter (setName),
 * or else through the public field of that name.
 */
public class ReflectiveProperty<T, V> extends Property<T, V> {

    private Method getter;
    private Method setter;
    private Field field;

    public ReflectiveProperty(Class<T> ownerType, Class<V> valueType, String name) {
        super(valueType, name);
        // An empty name throws StringIndexOutOfBoundsException here; name "visible" gives
        // "Visible" for getVisible, isVisible and setVisible.
        String capitalized = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        try {
            getter = ownerType.getMethod("get" + capitalized);
        } catch (NoSuchMethodException e) {
            try {
                getter = ownerType.getMethod("is" + capitalized);
            } catch (NoSuchMethodException noIsGetter) {
                try {
                    // The field is looked up only when neither getter exists. A property that has
                    // a getter therefore never has field set, and writing to it needs the setter.
                    field = ownerType.getField(name);
                } catch (NoSuchFieldException noField) {
                    throw new IllegalArgumentException("No accessor method or field found for property with name " + name);
                }
            }
        }
        try {
            // getMethod matches the parameter type exactly, so a setter taking a primitive is not
            // found when valueType is the wrapper class.
            setter = ownerType.getMethod("set" + capitalized, valueType);
        } catch (NoSuchMethodException ignored) {
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public V getValue(T target) {
        try {
            if (getter != null) {
                return (V) getter.invoke(target);
            }
            // field is non-null here, because the constructor throws when both getters and the
            // field are missing.
            return (V) field.get(target);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void setValue(T target, V value) {
        try {
            if (setter != null) {
                setter.invoke(target, value);
            } else if (field != null) {
                field.set(target, value);
            } else {
                throw new UnsupportedOperationException("Property " + getName() + " is read-only");
            }
        } catch (UnsupportedOperationException e) {
            // Rethrown first so that the read-only error is not wrapped in the
            // IllegalStateException below.
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean isReadOnly() {
        // True exactly when setValue would throw UnsupportedOperationException.
        return setter == null && field == null;
    }
}
