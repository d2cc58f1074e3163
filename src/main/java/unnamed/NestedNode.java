package unnamed;

import org.jetbrains.annotations.Nullable;

/**
 * A property: a declaration with a type, read (and perhaps written) through accessors.
 */
public interface NestedNode extends ConstantDeclaration {

    /** The receiver of an extension property; null for a plain property. */
    @Nullable
    TypedItem2 getContainingDeclaration();
}
