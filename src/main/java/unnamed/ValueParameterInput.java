/*
 * Immutable pair of a value parameter's new KotlinType and its default-value flag.
 * ValueParameterUtils reads these by position when it builds enhanced parameters.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/**
 * The new data of a value parameter when a function's signature is enhanced: its type and whether it has a default
 * value.
 */
public final class ValueParameterInput {
    private final KotlinType type;
    private final boolean hasDefaultValue;

    public ValueParameterInput(KotlinType type, boolean hasDefaultValue) {
        this.type = type;
        this.hasDefaultValue = hasDefaultValue;
    }

    public KotlinType getType() {
        return type;
    }

    public boolean getHasDefaultValue() {
        return hasDefaultValue;
    }
}
