/*
 * Named, typed accessor for one value on a target object. Subclasses supply getValue, and setValue
 * fails unless a subclass overrides it. create builds a ReflectiveProperty for the given owner
 * type, value type and name.
 */
package unnamed;

public abstract class Property<T, V> {
    private final String name;
    private final Class<V> type;

    public Property(Class<V> type, String name) {
        this.name = name;
        this.type = type;
    }

    public static <T, V> Property<T, V> create(Class<T> ownerType, Class<V> valueType, String name) {
        return new ReflectiveProperty<>(ownerType, valueType, name);
    }

    public String getName() {
        return name;
    }

    /**
     * The default rejects writes with an UnsupportedOperationException naming the property, so
     * writable subclasses must override it.
     */
    public void setValue(T target, V value) {
        throw new UnsupportedOperationException("Property " + getName() + " is read-only");
    }

    public Class<V> getType() {
        return type;
    }

    public abstract V getValue(T target);

    public boolean isReadOnly() {
        return false;
    }
}
