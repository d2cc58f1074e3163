/*
 * Contract for testing two KotlinType values for a match or an overlap, with a nested matcher for
 * TypeSubstitutable pairs and a shared default from ComparatorFactory.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import org.jetbrains.annotations.NotNull;

public interface ItemComparator {
    ItemComparator defaultComparator = ComparatorFactory.Companion.getDefault();

    interface PairMatcher {
        boolean matches(@NotNull TypeSubstitutable type1, @NotNull TypeSubstitutable type2);
    }

    boolean matches(@NotNull KotlinType type1, @NotNull KotlinType type2);

    boolean overlaps(@NotNull KotlinType type1, @NotNull KotlinType type2);
}
