/*
 * Looks up text by integer id, with a check for whether an id is available; both getters return
 * non-null strings.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ResourceLookup {

    boolean isAvailable(int id);

    @NotNull
    String getText(int i);

    @NotNull
    String getString(int i);

}
