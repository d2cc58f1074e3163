/*
 * Readable element that exposes one value, which may be null.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface ReadableValue extends ReadableElement {
    @Nullable
    Object getValue();
}
