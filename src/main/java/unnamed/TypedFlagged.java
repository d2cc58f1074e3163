/*
 * Extension of TypedBase that adds a resolved flag and a non-null MemberHolder type.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypedFlagged extends TypedBase {
    boolean isResolved();

    @NotNull
    MemberHolder getType();
}
