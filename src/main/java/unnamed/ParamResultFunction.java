package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A memoized function whose results may be null: each key is computed once.
 */
public interface ParamResultFunction<K, V> extends Function1<K, V> {
}
