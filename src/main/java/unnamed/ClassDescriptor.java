/*
 * Describes a class through read-only queries for its enclosing class, type parameters, members,
 * supertypes and kind flags, combining the contracts of DeclarationElement, MemberDeclaration and
 * ModifierOwner.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ClassDescriptor extends DeclarationElement, MemberDeclaration, ModifierOwner {
    @Nullable
    ClassDescriptor getOuterClass();

    @NotNull
    Collection<TypedFlagged> getTypeParameters();

    @Nullable
    ClassDescriptor2 getCompanionObject();

    boolean isInner();

    boolean isData();

    boolean isEnum();

    boolean isAnnotation();

    @NotNull
    Collection<TypedItem3> getFields();

    /**
     * Yields Name values only, not declaration objects.
     */
    @NotNull
    Collection<Name> getInitializers();

    @NotNull
    Collection<MethodDescriptor> getNestedClasses();

    @NotNull
    Collection<TypeReference2> getInterfaces();

    boolean isInterface();

    /**
     * May return null, so callers must handle a class that has no LightClassOriginKind.
     */
    @Nullable
    LightClassOriginKind getOriginKind();

    @NotNull
    Collection<ItemSource> getConstructors();

    @NotNull
    Collection<TypeReference2> getSupertypes();

    boolean isSealed();
}
