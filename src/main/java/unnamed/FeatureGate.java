/*
 * Declares a gate with three boolean checks, a singleton Companion holder exposed as DEFAULT, and
 * DisabledGate, a singleton gate whose three checks all return false.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface FeatureGate {
    /**
     * DEFAULT holds the Companion singleton, not a gate; the all-false gate is
     * DisabledGate.INSTANCE.
     */
    @NotNull
    Companion DEFAULT = Companion.INSTANCE;

    boolean isActive();

    boolean isEnabled();

    boolean isAllowed();

    public static final class Companion {
        public static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }

    public static final class DisabledGate implements FeatureGate {
        @NotNull
        public static final FeatureGate.DisabledGate INSTANCE = new FeatureGate.DisabledGate();

        @Override
        public boolean isActive() {
            return false;
        }

        @Override
        public boolean isEnabled() {
            return false;
        }

        @Override
        public boolean isAllowed() {
            return false;
        }

        private DisabledGate() {
        }
    }
}
