package unnamed;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * 将 {@link Consumer} 与 {@link Consumer} 串联，依次执行
 */
public final class ConsumerChain {

    public static Consumer andThen(Consumer before, Consumer after) {
        Objects.requireNonNull(after);
        return t -> {
          before.accept(t);
          after.accept(t);
        };
    }
}
