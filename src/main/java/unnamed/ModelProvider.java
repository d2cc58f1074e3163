package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ModelProvider extends TypedItem {

    /**
     * Returns the model, never null.
     */
    @NotNull
    ClassOwner getModel();

}
