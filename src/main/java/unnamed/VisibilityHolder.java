/*
 * Lets declarations of the program model report their non-null MemberVisibility through
 * getVisibility.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * A declaration of the program model that has a visibility.
 */
public interface VisibilityHolder {

    @NotNull
    MemberVisibility getVisibility();
}
