/*
 * Passes a Kotlin reflection SimpleType through makeSimpleTypeDefinitelyNotNullOrNotNull with the
 * flag false and returns the result. wrap is the public entry point and delegates to
 * applyDefaults.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.SpecialTypesKt;

public final class ObjectWrapUtil {
    public static final SimpleType wrap(SimpleType $this$wrap) {
        return applyDefaults($this$wrap);
    }

    private static final SimpleType applyDefaults(SimpleType $this$applyDefaults) {
        return SpecialTypesKt.makeSimpleTypeDefinitelyNotNullOrNotNull($this$applyDefaults, false);
    }
}
