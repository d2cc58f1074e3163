/*
 * Hook that takes a method's return type, optional receiver type, value parameters and type
 * parameters and returns a PropagatedSignature. That result carries the types, a list of error
 * messages and a flag for stable parameter names. reportSignatureErrors receives errors for a
 * callable descriptor. DEFAULT hands the input back with no errors and names marked unstable, and
 * it refuses error reports. Null @NotNull arguments and null getter results raise exceptions whose
 * message names the parameter or getter and a class path.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SignaturePropagator {
    @NotNull
    SignaturePropagator.PropagatedSignature propagateSignature(
            @NotNull MethodDescriptor method,
            @NotNull ClassOwner owner,
            @NotNull KotlinType returnType,
            @Nullable KotlinType receiverType,
            @NotNull List<ValueParameter> valueParameters,
            @NotNull List<TypeParameterDescriptor> typeParameters
    );

    void reportSignatureErrors(@NotNull CallableMemberDescriptor descriptor, @NotNull List<String> signatureErrors);

    /**
     * Result value whose lists are stored as passed, with no copy. Four fields are checked for
     * null at construction; the receiver type may be null.
     */
    public static class PropagatedSignature {
        private final KotlinType returnType;
        private final KotlinType receiverType;
        private final List<ValueParameter> valueParameters;
        private final List<TypeParameterDescriptor> typeParameters;
        private final List<String> errors;
        private final boolean stableParameterNames;

        public PropagatedSignature(@NotNull KotlinType returnType, @Nullable KotlinType receiverType, @NotNull List<ValueParameter> valueParameters, @NotNull List<TypeParameterDescriptor> typeParameters, @NotNull List<String> errors, boolean stableParameterNames) {
            // Null arguments map to codes 0–3 and raise IllegalArgumentException. For example,
            // null errors gives code 3, and the message names parameter 'signatureErrors' of the
            // PropagatedSignature class path with method <init>.
            if (returnType == null) {
                throwNullError(0);
            }

            if (valueParameters == null) {
                throwNullError(1);
            }

            if (typeParameters == null) {
                throwNullError(2);
            }

            if (errors == null) {
                throwNullError(3);
            }

            this.returnType = returnType;
            this.receiverType = receiverType;
            this.valueParameters = valueParameters;
            this.typeParameters = typeParameters;
            this.errors = errors;
            this.stableParameterNames = stableParameterNames;
        }

        @NotNull
        public KotlinType getReturnType() {
            KotlinType result = this.returnType;
            // The getters use codes 4–7, which become IllegalStateException naming the getter; the
            // constructor already rejects these nulls.
            if (result == null) {
                throwNullError(4);
            }

            return result;
        }

        @Nullable
        public KotlinType getReceiverType() {
            return this.receiverType;
        }

        @NotNull
        public List<ValueParameter> getValueParameters() {
            List<ValueParameter> result = this.valueParameters;
            if (result == null) {
                throwNullError(5);
            }

            return result;
        }

        @NotNull
        public List<TypeParameterDescriptor> getTypeParameters() {
            List<TypeParameterDescriptor> result = this.typeParameters;
            if (result == null) {
                throwNullError(6);
            }

            return result;
        }

        @NotNull
        public List<String> getErrors() {
            List<String> result = this.errors;
            if (result == null) {
                throwNullError(7);
            }

            return result;
        }

        public boolean isStableParameterNames() {
            return this.stableParameterNames;
        }

        /**
         * Builds the message in steps from one code: pick the format, fill slot 0, fill slot 1,
         * then fill slot 2 and throw as needed. Example: code 5 gives the "must not return null"
         * format with the class path and "getValueParameters", thrown as IllegalStateException.
         */
        private static void throwNullError(int param) {
            String format;
            Object[] arr;

            // Codes 4–7 use the two-slot return format; every other code, unknown ones included,
            // uses the three-slot argument format.
            switch (param) {
                case 4:
                case 5:
                case 6:
                case 7:
                    format = "@NotNull method %s.%s must not return null";
                    arr = new Object[2];
                    break;
                default:
                    format = "Argument for @NotNull parameter '%s' of %s.%s must not be null";
                    arr = new Object[3];
                    break;
            }

            // For argument codes slot 0 holds the parameter name, and an unknown code names
            // returnType. For getter codes slot 0 holds the class path.
            switch (param) {
                case 0:
                default:
                    arr[0] = "returnType";
                    break;
                case 1:
                    arr[0] = "valueParameters";
                    break;
                case 2:
                    arr[0] = "typeParameters";
                    break;
                case 3:
                    arr[0] = "signatureErrors";
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    arr[0] = "kotlin/reflect/jvm/internal/impl/load/java/components/SignaturePropagator$PropagatedSignature";
                    break;
            }

            // For getter codes slot 1 holds the getter name; otherwise it holds the class path.
            switch (param) {
                case 0:
                case 1:
                case 2:
                case 3:
                default:
                    arr[1] = "kotlin/reflect/jvm/internal/impl/load/java/components/SignaturePropagator$PropagatedSignature";
                    break;
                case 4:
                    arr[1] = "getReturnType";
                    break;
                case 5:
                    arr[1] = "getValueParameters";
                    break;
                case 6:
                    arr[1] = "getTypeParameters";
                    break;
                case 7:
                    arr[1] = "getErrors";
                    break;
            }

            // Only argument messages fill the third slot, with <init> for the constructor.
            switch (param) {
                case 4:
                case 5:
                case 6:
                case 7:
                    throw new IllegalStateException(String.format(format, arr));
                default:
                    arr[2] = "<init>";
                    throw new IllegalArgumentException(String.format(format, arr));
            }
        }
    }

    /**
     * Pass-through implementation: it returns the given types and lists unchanged, an empty error
     * list and stableParameterNames false.
     */
    SignaturePropagator DEFAULT = new SignaturePropagator() {
        @Override
        @NotNull
        public SignaturePropagator.PropagatedSignature propagateSignature(@NotNull MethodDescriptor method, @NotNull ClassOwner owner, @NotNull KotlinType returnType, @Nullable KotlinType receiverType, @NotNull List<ValueParameter> valueParameters, @NotNull List<TypeParameterDescriptor> typeParameters) {
            if (method == null) {
                this.throwNullError(0);
            }

            if (owner == null) {
                this.throwNullError(1);
            }

            if (returnType == null) {
                this.throwNullError(2);
            }

            if (valueParameters == null) {
                this.throwNullError(3);
            }

            if (typeParameters == null) {
                this.throwNullError(4);
            }

            // Collections.emptyList() is immutable, so nothing can be added to this error list.
            return new PropagatedSignature(returnType, receiverType, valueParameters, typeParameters, Collections.emptyList(), false);
        }

        @Override
        public void reportSignatureErrors(@NotNull CallableMemberDescriptor descriptor, @NotNull List<String> signatureErrors) {
            if (descriptor == null) {
                this.throwNullError(5);
            }

            if (signatureErrors == null) {
                this.throwNullError(6);
            }

            // Even with valid arguments this always throws, since DEFAULT never produces errors to
            // report.
            throw new UnsupportedOperationException("Should not be called");
        }

        // Codes 0–4 are reported against method name resolvePropagatedSignature and codes 5–6
        // against reportSignatureErrors, with the class slot SignaturePropagator$1. Example: a
        // null owner gives code 1, and the message names parameter 'owner' of
        // SignaturePropagator$1.resolvePropagatedSignature.
        private void throwNullError(int param) {
            Object[] array = new Object[3];
            switch (param) {
                default:
                    array[0] = "method";
                    break;
                case 1:
                    array[0] = "owner";
                    break;
                case 2:
                    array[0] = "returnType";
                    break;
                case 3:
                    array[0] = "valueParameters";
                    break;
                case 4:
                    array[0] = "typeParameters";
                    break;
                case 5:
                    array[0] = "descriptor";
                    break;
                case 6:
                    array[0] = "signatureErrors";
            }

            array[1] = "kotlin/reflect/jvm/internal/impl/load/java/components/SignaturePropagator$1";
            switch (param) {
                default:
                    array[2] = "resolvePropagatedSignature";
                    break;
                case 5:
                case 6:
                    array[2] = "reportSignatureErrors";
            }

            String format = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", array);
            throw new IllegalArgumentException(format);
        }
    };
}
