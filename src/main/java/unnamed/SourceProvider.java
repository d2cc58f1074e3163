package unnamed;

import org.jetbrains.annotations.NotNull;

public interface SourceProvider extends Body {
    @NotNull
    Describable2 getSource();
}
