package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdDataModel extends BaseComponent {

    @Nullable
    ClassOwner getExtra();

    @NotNull
    DataStream getContent();

    @NotNull
    DataStream getFooter();

}
