/*
 * A constructor descriptor read from Java that records two flags about its parameter names,
 * synthesized and stable, through getter and setter pairs. It can also produce an enhanced
 * descriptor from new receiver, parameter and return types; the receiver type and the user data
 * pair may be null.
 */
package unnamed;

import java.util.List;

import kotlin.Pair;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A constructor read from Java code: its parameter names can be marked stable or made up, and a copy of it can be
 * made with enhanced (nullability-aware) types.
 */
public interface MutableConstructorDescriptor {

    boolean getSynthesizedParameterNames();

    boolean getStableParameterNames();

    void setSynthesizedParameterNames(boolean synthesizedParameterNames);

    void setStableParameterNames(boolean stableParameterNames);

    /** A copy of this constructor with the given receiver, parameter and return types and the user data attached. */
    @NotNull
    MutableConstructorDescriptor enhance(@Nullable KotlinType receiverType, @NotNull List<ValueParameterInput> enhancedValueParameters, @NotNull KotlinType returnType, @Nullable Pair<UserDataHolder.Key<?>, ?> userData);
}
