/*
 * A MemberHolder that can return a non-null original MemberHolder.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface WrappedDescriptor extends MemberHolder {
    @NotNull
    MemberHolder getOriginal();
}
