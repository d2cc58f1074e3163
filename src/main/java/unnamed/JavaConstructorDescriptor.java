/*
 * Describes a constructor of a Java class as a mutable descriptor that also records whether its
 * parameter names are stable or synthesized. createJavaConstructor builds a DECLARATION-kind
 * instance with no original. createSubstitutedCopy, which enhance also calls, goes through
 * createDescriptor to build a copy that keeps isPrimary and both name flags. enhance then
 * initializes that copy with new parameter, receiver and return types and optional user data. Each
 * @NotNull parameter is checked at runtime, and reportNullityViolation turns each numbered check
 * into a formatted exception.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import java.util.List;

import kotlin.Pair;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor.Kind;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JavaConstructorDescriptor extends DeclaredCallableDescriptor implements MutableConstructorDescriptor {
    /**
     * Both flags are boxed and start null; the boolean getters unbox them, so they throw
     * NullPointerException until the matching setter has run.
     */
    private Boolean stableParameterNames = null;
    private Boolean synthesizedParameterNames = null;

    @NotNull
    public static JavaConstructorDescriptor createJavaConstructor(@NotNull ClassOwner containingDeclaration, @NotNull AnnotationSet annotations, boolean isPrimary, @NotNull Describable2 source) {
        // Indices 4 to 6 tell reportNullityViolation to name a parameter of createJavaConstructor.
        if (containingDeclaration == null) {
            reportNullityViolation(4);
        }

        if (annotations == null) {
            reportNullityViolation(5);
        }

        if (source == null) {
            reportNullityViolation(6);
        }

        return new JavaConstructorDescriptor(containingDeclaration, (JavaConstructorDescriptor)null, annotations, isPrimary, Kind.DECLARATION, source);
    }

    public JavaConstructorDescriptor(@NotNull ClassOwner containingDeclaration, @Nullable JavaConstructorDescriptor original, @NotNull AnnotationSet annotations, boolean isPrimary, @NotNull Kind kind, @NotNull Describable2 source) {
        super(containingDeclaration, original, annotations, isPrimary, kind, source);
        // Java requires super(...) first, so these checks run only after the arguments have
        // already reached the superclass constructor.
        if (containingDeclaration == null) {
            reportNullityViolation(0);
        }

        if (annotations == null) {
            reportNullityViolation(1);
        }

        if (kind == null) {
            reportNullityViolation(2);
        }

        if (source == null) {
            reportNullityViolation(3);
        }

    }

    @Override
    public boolean getSynthesizedParameterNames() {
        return this.synthesizedParameterNames;
    }

    @Override
    public boolean getStableParameterNames() {
        return this.stableParameterNames;
    }

    @Override
    public void setSynthesizedParameterNames(boolean synthesizedParameterNames) {
        this.synthesizedParameterNames = synthesizedParameterNames;
    }

    @Override
    public void setStableParameterNames(boolean stableParameterNames) {
        this.stableParameterNames = stableParameterNames;
    }

    @Override
    @NotNull
    public JavaConstructorDescriptor createSubstitutedCopy(@NotNull Body newOwner, @Nullable FunctionDescriptor original, @NotNull Kind kind, @Nullable Name newName, @NotNull AnnotationSet annotations, @NotNull Describable2 source) {
        if (newOwner == null) {
            reportNullityViolation(7);
        }

        if (kind == null) {
            reportNullityViolation(8);
        }

        if (annotations == null) {
            reportNullityViolation(9);
        }

        if (source == null) {
            reportNullityViolation(10);
        }

        // Only DECLARATION and SYNTHESIZED kinds may be copied; any other kind throws
        // IllegalStateException before anything is built.
        if (kind != Kind.DECLARATION && kind != Kind.SYNTHESIZED) {
            throw new IllegalStateException("Attempt at creating a constructor that is not a declaration: \ncopy from: " + this + "\n" + "newOwner: " + newOwner + "\n" + "kind: " + kind);
        } else {
            // newOwner and original are cast to the narrower types, so another Body or
            // FunctionDescriptor subtype throws ClassCastException.
            JavaConstructorDescriptor cd = this.createDescriptor((ClassOwner)newOwner, (JavaConstructorDescriptor)original, kind, source, annotations);
            // createDescriptor returns a fresh instance whose flags start null, so copying them
            // here keeps them across copies; this descriptor's flags must already be set.
            cd.setStableParameterNames(this.getStableParameterNames());
            cd.setSynthesizedParameterNames(this.getSynthesizedParameterNames());
            if (cd == null) {
                reportNullityViolation(11);
            }

            return cd;
        }
    }

    @NotNull
    public JavaConstructorDescriptor createDescriptor(@NotNull ClassOwner containingDeclaration, @Nullable JavaConstructorDescriptor original, @NotNull Kind kind, @NotNull Describable2 source, @NotNull AnnotationSet annotations) {
        if (containingDeclaration == null) {
            reportNullityViolation(12);
        }

        if (kind == null) {
            reportNullityViolation(13);
        }

        if (source == null) {
            reportNullityViolation(14);
        }

        if (annotations == null) {
            reportNullityViolation(15);
        }

        // isPrimary is read from this descriptor, so every copy keeps its primary-constructor
        // status.
        return new JavaConstructorDescriptor(containingDeclaration, original, annotations, this.isPrimary, kind, source);
    }

    @Override
    @NotNull
    public JavaConstructorDescriptor enhance(@Nullable KotlinType receiverType, @NotNull List<ValueParameterInput> enhancedValueParameters, @NotNull KotlinType returnType, @Nullable Pair<UserDataHolder.Key<?>, ?> userData) {
        if (enhancedValueParameters == null) {
            reportNullityViolation(16);
        }

        if (returnType == null) {
            reportNullityViolation(17);
        }

        // The copy reuses this descriptor's owner, kind, annotations and source with a null
        // original, so it passes the kind check in createSubstitutedCopy only when this descriptor
        // is itself a declaration or synthesized.
        JavaConstructorDescriptor result = this.createSubstitutedCopy(this.getContainingDeclaration(), (FunctionDescriptor)null, this.getKind(), (Name)null, this.getAnnotations(), this.getSource());
        // A present receiver type is resolved against the new descriptor with the empty set's type
        // annotations. The dispatch receiver, type parameters, modality and visibility are reused,
        // and the value parameters are rebuilt from enhancedValueParameters and the current ones.
        result.initialize(receiverType == null ? null : TypeAnnotationResolver.resolve(result, receiverType, AnnotationSet.EMPTY.getTypeAnnotations()), this.getDispatchReceiverParameter(), this.getTypeParameters(), ValueParameterUtils.enhanceValueParameters(enhancedValueParameters, this.getValueParameters(), result), returnType, this.getModality(), this.getVisibility());
        // A null pair stores no user data.
        if (userData != null) {
            result.putUserData(userData.getFirst(), userData.getSecond());
        }

        if (result == null) {
            reportNullityViolation(18);
        }

        return result;
    }

    /**
     * Indices 11 and 18 are return-value checks that use a two-argument message and throw
     * IllegalStateException. Every other index names a parameter, the class and a method, and
     * throws IllegalArgumentException. Example: index 13 gives parameter 'kind' of
     * JavaClassConstructorDescriptor.createDescriptor.
     */
    private static void reportNullityViolation(int jsonindex) {
        String violationMessage = (jsonindex == 11 || jsonindex == 18) ?  "@NotNull method %s.%s must not return null" : "Argument for @NotNull parameter '%s' of %s.%s must not be null";
        Object[] args = new Object[(jsonindex == 11 || jsonindex == 18) ? 2 : 3];
        switch (jsonindex) {
            case 1:
            case 5:
            case 9:
            case 15:
                args[0] = "annotations";
                break;
            case 2:
            case 8:
            case 13:
                args[0] = "kind";
                break;
            case 3:
            case 6:
            case 10:
                args[0] = "source";
                break;
            case 7:
            case 12:
                args[0] = "newOwner";
                break;
            case 11:
            case 18:
                args[0] = "kotlin/reflect/jvm/internal/impl/load/java/descriptors/JavaClassConstructorDescriptor";
                break;
            case 14:
                args[0] = "sourceElement";
                break;
            case 16:
                args[0] = "enhancedValueParametersData";
                break;
            case 17:
                args[0] = "enhancedReturnType";
                break;
            // Of the indices used, only 0 and 4 reach this default, and both name
            // containingDeclaration.
            default:
                args[0] = "containingDeclaration";
                break;
        }

        switch (jsonindex) {
            case 11:
                args[1] = "createSubstitutedCopy";
                break;
            case 18:
                args[1] = "enhance";
                break;
            default:
                args[1] = "kotlin/reflect/jvm/internal/impl/load/java/descriptors/JavaClassConstructorDescriptor";
                break;
        }

        switch (jsonindex) {
            case 4:
            case 5:
            case 6:
                args[2] = "createJavaConstructor";
                break;
            case 7:
            case 8:
            case 9:
            case 10:
                args[2] = "createSubstitutedCopy";
                break;
            case 11:
            // Return checks fill no third slot, since their array has length 2.
            case 18:
                break;
            case 12:
            case 13:
            case 14:
            case 15:
                args[2] = "createDescriptor";
                break;
            case 16:
            case 17:
                args[2] = "enhance";
                break;
            // Indices 0 to 3 come from the constructor, reported under the JVM name <init>.
            default:
                args[2] = "<init>";
                break;
        }

        String descs = String.format(violationMessage, args);
        if (jsonindex != 11 && jsonindex != 18) {
            throw new IllegalArgumentException(descs);
        } else {
            throw new IllegalStateException(descs);
        }
    }
}
