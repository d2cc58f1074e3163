package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Any type that can provide a description of itself.
 */
public interface Describable {

    @NotNull
    public String getDescription();

}
