/*
 * Builds maps with the builder, using Class keys through putInstance3 and TypeToken keys through
 * put2, and reads them back with getInstance and getInstance2. A generic helper yields a token
 * that still holds its type variable T. That token shows that both the builder and the lookup
 * reject such keys. The built map also rejects both putInstance and put.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.google.common.reflect.TypeToken;

import java.util.List;

import org.junit.Test;

/** An immutable map from types to instances of them: generic types are keys of their own, types with a type variable are refused, and the map can't be changed. */
public class TypeInstanceMapTest {

    /**
     * T is captured inside the anonymous subclass, so the token's type stays List<T> whatever
     * argument the caller passes, and it is never a concrete type.
     */
    static <T> TypeToken<List<T>> listOf() {
        return new TypeToken<List<T>>() { };
    }

    @Test
    public void returnsTheInstanceOfEachType() {
        TypeInstanceMap<Object> map = TypeInstanceMap.builder()
                .putInstance3(Integer.class, 7)
                .put2(new TypeToken<List<String>>() { }, List.of("a"))
                .put2(new TypeToken<List<Integer>>() { }, List.of(1))
                .build();

        assertEquals(Integer.valueOf(7), map.getInstance(Integer.class));
        assertEquals(List.of("a"), map.getInstance2(new TypeToken<List<String>>() { }));
        assertEquals(List.of(1), map.getInstance2(new TypeToken<List<Integer>>() { }));
        // A type that was never put gives null rather than throwing.
        assertNull(map.getInstance(String.class));
        assertEquals(3, map.size());
        assertEquals(0, TypeInstanceMap.empty().size());
    }

    @Test
    public void refusesTypeVariablesAndChanges() {
        TypeInstanceMap.Builder<Object> builder = TypeInstanceMap.builder();
        // The refusal happens at put2, so the builder can still be built on the next line.
        assertThrows(IllegalArgumentException.class, () -> builder.put2(TypeInstanceMapTest.<String>listOf(), List.of()));
        TypeInstanceMap<Object> map = builder.build();
        assertThrows(IllegalArgumentException.class, () -> map.getInstance2(TypeInstanceMapTest.<String>listOf()));
        // Both putInstance and put throw, so neither the Class route nor the TypeToken route can
        // add to a built map.
        assertThrows(UnsupportedOperationException.class, () -> map.putInstance(Integer.class, 1));
        assertThrows(UnsupportedOperationException.class, () -> map.put(TypeToken.of(Integer.class), 1));
    }
}
