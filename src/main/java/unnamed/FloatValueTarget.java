package unnamed;

/**
 * A convenience class extending {@link Property} that is used to provide a
 * quicker way to implement property as a float.
 * <p>
 * 一个扩展{@link Property}的便利类，用于提供一种更快的方式来实现 property 为 float。
 *
 * @param <T> The class on which the Property is declared.
 */
public abstract class FloatValueTarget<T> extends Property<T, Float> {

    public FloatValueTarget(String name) {
        super(Float.class, name);
    }

    /**
     * A type-specific variant of {@link #setValue(Object, Float)} for values of type {@code float}.
     */
    public abstract void writeFloat(T object, float value);

    @Override
    public final void setValue(T object, Float value) {
        writeFloat(object, value);
    }
}
