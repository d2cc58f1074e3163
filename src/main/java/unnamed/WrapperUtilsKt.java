/*
 * Static form of an extension-style call returning the Wrapper's wrapped value.
 */
package unnamed;

public final class WrapperUtilsKt {
    public static final WrappedValue unwrap(Wrapper $this$unwrap) {
        return $this$unwrap.getWrapped();
    }
}
