package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public interface ScopeDescriptor extends Annotated, Annotatable {
    @NotNull
    DescriptorScope getScope();

    @NotNull
    Collection<ScopeDescriptor> getSubDescriptors();

    @NotNull
    Collection<ClassDescriptor> getFilteredDescriptors(@NotNull DescriptorFilter<? super Name, Boolean> descriptorFilter);
}
