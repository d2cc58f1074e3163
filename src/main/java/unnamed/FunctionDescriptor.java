package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FunctionDescriptor extends CallableMemberDescriptor {
    @NotNull
    FunctionDescriptor getOriginal();

    @Override
    @NotNull
    o53 OooO0O0_4();

    @Override
    @NotNull
    Collection<? extends FunctionDescriptor> OooO0Oo();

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

    @Nullable
    FunctionDescriptor substitute(@NotNull TypeSubstitutor substitutor);

    public interface Builder<D extends FunctionDescriptor> {
        @Nullable
        D build();

        @NotNull
        FunctionDescriptor.Builder<D> setOriginal(@Nullable CallableMemberDescriptor original);

        @NotNull
        FunctionDescriptor.Builder<D> OooO(@NotNull ch3 value);

        @NotNull
        FunctionDescriptor.Builder<D> OooO0OO(@Nullable q63 value);

        @NotNull
        FunctionDescriptor.Builder<D> OooO0o0(@Nullable q63 value);

        @NotNull
        FunctionDescriptor.Builder<D> OooOOOo(@NotNull o53 value);

        @NotNull
        FunctionDescriptor.Builder<D> setCopyOverrides(boolean copyOverrides);

        @NotNull
        FunctionDescriptor.Builder<D> setKind(@NotNull CallableMemberDescriptor.Kind kind);

        @NotNull
        FunctionDescriptor.Builder<D> OooO0o(@NotNull ko3 value);

        @NotNull
        FunctionDescriptor.Builder<D> OooO00o();

        @NotNull
        FunctionDescriptor.Builder<D> OooO0O0(@NotNull List<z63> values);

        @NotNull
        FunctionDescriptor.Builder<D> OooOOOO(@NotNull List<x63> values);

        @NotNull
        FunctionDescriptor.Builder<D> setModality(@NotNull Modality modality);

        @NotNull
        FunctionDescriptor.Builder<D> OooO0oO(@NotNull w53 value);

        @NotNull
        FunctionDescriptor.Builder<D> OooOO0o(@NotNull on3 value);

        @NotNull
        FunctionDescriptor.Builder<D> OooO0Oo();

        @NotNull
        FunctionDescriptor.Builder<D> OooOOo(@NotNull j73 value);

        @NotNull
        FunctionDescriptor.Builder<D> OooO0oo();

        @NotNull
        FunctionDescriptor.Builder<D> OooOO0O();

        @NotNull
        FunctionDescriptor.Builder<D> OooOOoo();
    }
}
