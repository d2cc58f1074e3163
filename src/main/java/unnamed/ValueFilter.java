/*
 * Contract for a switchable transform from a non-null TypeValue to another.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ValueFilter {

    boolean isEnabled();

    @NotNull
    TypeValue transform(@NotNull TypeValue input);
}
