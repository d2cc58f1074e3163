/*
 * Base descriptor of a class constructor in the Kotlin reflection model. The identity parts
 * (owning class, original, annotations, primary flag, kind and source) are fixed by the
 * constructor. The signature is filled in later by initialize, which returns this so that building
 * and setting up chain in one expression; until it runs, the signature getters return null.
 * Subclasses supply createSubstitutedCopy to make versions owned by another declaration, and
 * putUserData attaches extra values under typed keys.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor.Kind;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.name.SpecialNames;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The base of a class constructor's descriptor (a callable named {@code <init>}): the class that owns it, the
 * descriptor it was copied from, its annotations, kind and source, whether it is the primary constructor, and the
 * signature set by {@link #initialize} (receivers, type and value parameters, return type, modality, visibility).
 * Subclasses make their copies in {@link #createSubstitutedCopy}.
 */
public abstract class DeclaredCallableDescriptor implements CallableDescriptor {
    /**
     * Protected, so subclasses can read whether this is the primary constructor.
     */
    protected final boolean isPrimary;
    private final ClassOwner containingDeclaration;
    /**
     * Never null: the constructor stores this object itself when no original is given.
     */
    private final DeclaredCallableDescriptor original;
    private final AnnotationSet annotations;
    private final Kind kind;
    private final Describable2 source;
    /**
     * Keys match by the Key's equals, one value per key; a later put replaces the earlier value.
     */
    private final Map<UserDataHolder.Key<?>, Object> userData = new HashMap<>();
    /**
     * The signature fields are set only by initialize, and calling it again overwrites all of
     * them.
     */
    private TypedItem2 extensionReceiverParameter;
    private TypedItem2 dispatchReceiverParameter;
    private List<TypeParameterDescriptor> typeParameters;
    private List<ValueParameter> valueParameters;
    private KotlinType returnType;
    private Modality modality;
    private MemberVisibility visibility;

    protected DeclaredCallableDescriptor(@NotNull ClassOwner containingDeclaration, @Nullable DeclaredCallableDescriptor original, @NotNull AnnotationSet annotations, boolean isPrimary, @NotNull Kind kind, @NotNull Describable2 source) {
        this.containingDeclaration = containingDeclaration;
        // A descriptor made from scratch is its own original, so getBody never returns null.
        this.original = original == null ? this : original;
        this.annotations = annotations;
        this.isPrimary = isPrimary;
        this.kind = kind;
        this.source = source;
    }

    /** A copy of this constructor owned by {@code newOwner}, made from {@code original}, with the given kind, name, annotations and source. */
    @NotNull
    public abstract DeclaredCallableDescriptor createSubstitutedCopy(@NotNull Body newOwner, @Nullable FunctionDescriptor original, @NotNull Kind kind, @Nullable Name newName, @NotNull AnnotationSet annotations, @NotNull Describable2 source);

    /** Sets the signature; returns this descriptor. */
    @NotNull
    public DeclaredCallableDescriptor initialize(@Nullable TypedItem2 extensionReceiverParameter, @Nullable TypedItem2 dispatchReceiverParameter, @NotNull List<TypeParameterDescriptor> typeParameters, @NotNull List<ValueParameter> valueParameters, @Nullable KotlinType returnType, @Nullable Modality modality, @NotNull MemberVisibility visibility) {
        this.extensionReceiverParameter = extensionReceiverParameter;
        this.dispatchReceiverParameter = dispatchReceiverParameter;
        this.typeParameters = typeParameters;
        this.valueParameters = valueParameters;
        // Return type and modality may be null here; visibility and both lists are marked
        // non-null.
        this.returnType = returnType;
        this.modality = modality;
        this.visibility = visibility;
        return this;
    }

    /** A constructor's name: {@code <init>}. */
    @Override
    public Name getName() {
        // Every constructor has the same special name, so the name does not tell which class it
        // builds.
        return SpecialNames.INIT;
    }

    /** The constructor this one was copied from; itself when it is no copy. */
    @Override
    public Body getBody() {
        // Returns the original descriptor as the Body: for a copy, the descriptor passed as
        // original when it was built.
        return original;
    }

    /** The class this constructor belongs to. */
    @NotNull
    public ClassOwner getContainingDeclaration() {
        return containingDeclaration;
    }

    @NotNull
    public Kind getKind() {
        return kind;
    }

    @NotNull
    public AnnotationSet getAnnotations() {
        return annotations;
    }

    @NotNull
    public Describable2 getSource() {
        return source;
    }

    /** The receiver of an inner class's constructor (its outer instance); null otherwise. */
    @Override
    @Nullable
    public TypedItem2 getDispatchReceiverParameter() {
        return dispatchReceiverParameter;
    }

    @Override
    public List<TypeParameterDescriptor> getTypeParameters() {
        return typeParameters;
    }

    @Override
    public List<ValueParameter> getValueParameters() {
        return valueParameters;
    }

    public Modality getModality() {
        return modality;
    }

    public MemberVisibility getVisibility() {
        return visibility;
    }

    /** Keeps {@code value} under {@code key}. */
    public void putUserData(@NotNull UserDataHolder.Key<?> key, Object value) {
        // Stored in a plain HashMap, so puts from several threads need outside locking.
        userData.put(key, value);
    }
}
