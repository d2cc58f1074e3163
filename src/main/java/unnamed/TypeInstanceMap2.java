package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.reflect.TypeToken;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Map;

/**
 * A map, each entry of which maps a {@link TypeToken} of {@code <? extends B>} to an instance of
 * that type. In addition to implementing {@code Map}, the additional type-safe operations {@link
 * #getInstance2} and {@link #putInstance2} are available.
 *
 * @param <B> The common supertype that this map can contain.
 */
@Beta
public interface TypeInstanceMap2<B> extends Map<TypeToken<? extends B>, B> {

    /**
     * Returns the value the specified type is mapped to.
     *
     * @param type The type to search for
     */
    <T extends B> T getInstance2(TypeToken<T> type);

    /**
     * Maps the specified type to the specified value.
     *
     * @param type The type to store the value under
     * @param trustedInstance The value to be stored
     */
    @CanIgnoreReturnValue
    <T extends B> T putInstance2(TypeToken<T> type, T trustedInstance);

    <T extends B> T getInstance(Class<T> type);

    @CanIgnoreReturnValue
    <T extends B> T putInstance(Class<T> type, T trustedInstance);

}
