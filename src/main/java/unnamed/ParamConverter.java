package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A memoized function whose results are never null: each key is computed once.
 */
public interface ParamConverter<K, V> extends Function1<K, V> {
}
