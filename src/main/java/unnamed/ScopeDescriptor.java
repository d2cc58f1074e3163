/*
 * Declares an annotated descriptor that exposes its scope, its nested descriptors and the class
 * descriptors selected by a Name predicate.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlin.reflect.jvm.internal.impl.name.Name;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public interface ScopeDescriptor extends HasAnnotations {
    @NotNull
    DescriptorScope getScope();

    @NotNull
    Collection<ScopeDescriptor> getSubDescriptors();

    @NotNull
    Collection<ClassDescriptor> getFilteredDescriptors(@NotNull Function1<? super Name, Boolean> descriptorFilter);
}
