package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ConfigSource extends BaseSource {
    @NotNull
    KotlinType getConfig();
}
