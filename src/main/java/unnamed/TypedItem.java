package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypedItem {
    @NotNull
    KotlinType getType();
}
