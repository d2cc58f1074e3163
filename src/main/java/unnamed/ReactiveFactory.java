/*
 * Declares factory methods for keyed functions, caches and lazily computed holders. Methods taking
 * a Function1 build key-to-value objects. Methods taking a ValueProvider2 build LazyValue or
 * NullableLazyValue holders. compute returns the provider's result directly.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ReactiveFactory {

    @NotNull
    <K, V> ParamConverter<K, V> createParamConverter(@NotNull Function1<? super K, ? extends V> compute);

    @NotNull
    <K, V> KeyValueCache<K, V> createCache();

    @NotNull
    <T> LazyValue<T> createLazyValueWithFallback(@NotNull ValueProvider2<? extends T> computable, @NotNull T fallbackValue);

    @NotNull
    <T> LazyValue<T> createLazyValue(@NotNull ValueProvider2<? extends T> computable);

    <T> T compute(@NotNull ValueProvider2<? extends T> computable);

    /**
     * onRecursiveCall may be null, and postCompute receives the computed value and returns Unit.
     */
    @NotNull
    <T> LazyValue<T> createLazyValueWithPostCompute(@NotNull ValueProvider2<? extends T> computable, @Nullable Function1<? super Boolean, ? extends T> onRecursiveCall, @NotNull Function1<? super T, kotlin.Unit> postCompute);

    @NotNull
    <T> NullableLazyValue<T> createNullableLazyValue(@NotNull ValueProvider2<? extends T> computable);

    @NotNull
    <K, V> ParamResultFunction<K, V> createParamResultFunction(@NotNull Function1<? super K, ? extends V> compute);

    @NotNull
    <K, V> KeyValueTag<K, V> createKeyValueTag();
}
