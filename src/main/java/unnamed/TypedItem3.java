/*
 * Extends TypedBase with cached and default flags and a non-null MemberHolder type.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypedItem3 extends TypedBase {
    boolean isCached();

    boolean isDefault();

    @NotNull
    MemberHolder getType();
}
