package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ConfigProvider {
    @NotNull
    KotlinType2 getRepository();

    @NotNull
    KotlinType getSettings();
}
