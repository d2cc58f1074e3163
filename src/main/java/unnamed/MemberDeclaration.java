/*
 * Describes a declared member by its annotations, a non-null visibility, and its abstract, final
 * and static flags.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface MemberDeclaration extends HasAnnotations {

    @NotNull
    MemberVisibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isStatic();
}
