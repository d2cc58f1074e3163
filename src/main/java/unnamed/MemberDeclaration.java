package unnamed;

import org.jetbrains.annotations.NotNull;

public interface MemberDeclaration extends Annotatable {

    @NotNull
    MemberVisibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isStatic();
}
