/*
 * Mutable public box around one ValueWrapper, set by the constructor.
 */
package unnamed;

public class DelegateHolder {
    public ValueWrapper delegate;

    public DelegateHolder(ValueWrapper delegate) {
        this.delegate = delegate;
    }
}
