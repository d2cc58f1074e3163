/*
 * Offers one shared ItemComparator, reached through Companion.getDefault. It asks the default
 * Kotlin type checker whether two types are equal or whether one is a subtype of the other.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeChecker;

/**
 * Gives the default comparator of Kotlin types: equal types match; a type overlaps the types it is a subtype of.
 */
public final class ComparatorFactory {

    public static final Companion Companion = new Companion();

    private ComparatorFactory() {
    }

    /** The factory's entry point, as the Kotlin companion object the callers know. */
    public static final class Companion {

        /**
         * Built once when the class loads and shared by every caller; it holds no state.
         */
        private static final ItemComparator DEFAULT = new ItemComparator() {
            @Override
            public boolean matches(KotlinType type1, KotlinType type2) {
                return KotlinTypeChecker.DEFAULT.equalTypes(type1, type2);
            }

            @Override
            public boolean overlaps(KotlinType type1, KotlinType type2) {
                // Order matters: Int overlaps Any, but Any does not overlap Int.
                return KotlinTypeChecker.DEFAULT.isSubtypeOf(type1, type2);
            }
        };

        private Companion() {
        }

        public ItemComparator getDefault() {
            return DEFAULT;
        }
    }
}
