package unnamed;

/**
 * A {@link Property} whose setter receives an integer value.
 * @param <T> The class on which the Property is declared.
 */
public abstract class IntegerKeyedStore<T> extends Property<T, Integer> {
	
	public IntegerKeyedStore(String name) {
        super(Integer.class, name);
    }

    /**
     * A type-specific variant of {@link #setValue(Object, Integer)} for fields of type <code>int</code>.
     */
    public abstract void setIntValue(T object, int value);

    @Override
    final public void setValue(T object, Integer value) {
        setIntValue(object, value);
    }
}
