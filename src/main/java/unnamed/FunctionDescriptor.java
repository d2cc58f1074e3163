/*
 * Describes a callable function in the Kotlin reflection descriptor layer, extending the
 * callable-member descriptor and Body. It exposes the original and unwrapped forms, the overridden
 * descriptors, modifier flags and type substitution. Copies are made through the nested Builder,
 * whose setters each return a builder so calls chain before a final build.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FunctionDescriptor extends CallableMemberDescriptor, Body {
    @NotNull
    FunctionDescriptor getOriginal();

    @Override
    @NotNull
    DeclarationDescriptor getContainingDeclaration();

    @Override
    @NotNull
    Collection<? extends FunctionDescriptor> getOverriddenDescriptors();

    /**
     * Returns a builder typed to some FunctionDescriptor subtype; set only the fields to change,
     * then call build to get the copy.
     */
    @NotNull
    FunctionDescriptor.Builder<? extends FunctionDescriptor> newCopyBuilder();

    @Nullable
    FunctionDescriptor getUnwrapped();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();

    boolean OooOo0o();

    boolean o00oO0o();

    boolean o0ooOO0();

    /**
     * May return null, so callers must check the result before using it.
     */
    @Nullable
    FunctionDescriptor substitute(@NotNull TypeSubstitutor substitutor);

    /**
     * Every setter returns a Builder of the same D so calls can be chained; build itself is
     * nullable, so a finished copy may be absent.
     */
    public interface Builder<D extends FunctionDescriptor> {
        @Nullable
        D build();

        @NotNull
        FunctionDescriptor.Builder<D> setOriginal(@Nullable CallableMemberDescriptor original);

        @NotNull
        FunctionDescriptor.Builder<D> setName(@NotNull Name name);

        @NotNull
        FunctionDescriptor.Builder<D> OooO0OO(@Nullable ReceiverParameterDescriptor value);

        @NotNull
        FunctionDescriptor.Builder<D> OooO0o0(@Nullable ReceiverParameterDescriptor value);

        @NotNull
        FunctionDescriptor.Builder<D> setOwner(@NotNull DeclarationDescriptor owner);

        @NotNull
        FunctionDescriptor.Builder<D> setCopyOverrides(boolean copyOverrides);

        @NotNull
        FunctionDescriptor.Builder<D> setKind(@NotNull CallableMemberDescriptor.Kind kind);

        /**
         * Takes a TypeSubstitution for the copy, whereas substitute on the descriptor takes a
         * ready TypeSubstitutor and returns a result at once.
         */
        @NotNull
        FunctionDescriptor.Builder<D> setSubstitution(@NotNull TypeSubstitution substitution);

        @NotNull
        FunctionDescriptor.Builder<D> OooO00o();

        @NotNull
        FunctionDescriptor.Builder<D> setValueParameters(@NotNull List<ValueParameterDescriptor> parameters);

        @NotNull
        FunctionDescriptor.Builder<D> setTypeParameters(@NotNull List<kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor> parameters);

        @NotNull
        FunctionDescriptor.Builder<D> setModality(@NotNull Modality modality);

        @NotNull
        FunctionDescriptor.Builder<D> setVisibility(@NotNull DescriptorVisibility visibility);

        @NotNull
        FunctionDescriptor.Builder<D> setReturnType(@NotNull KotlinType type);

        @NotNull
        FunctionDescriptor.Builder<D> OooO0Oo();

        @NotNull
        FunctionDescriptor.Builder<D> setAdditionalAnnotations(@NotNull Annotations additionalAnnotations);

        @NotNull
        FunctionDescriptor.Builder<D> OooO0oo();

        @NotNull
        FunctionDescriptor.Builder<D> OooOO0O();

        @NotNull
        FunctionDescriptor.Builder<D> OooOOoo();
    }
}
