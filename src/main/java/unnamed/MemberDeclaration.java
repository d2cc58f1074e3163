package unnamed;

import org.jetbrains.annotations.NotNull;

public interface MemberDeclaration extends Annotatable {

    @NotNull
    Visibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isStatic();
}
