package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;

/**
 * A declaration of the program's model (class, function, parameter, ...): the root of the descriptor types.
 */
public interface Body {

    /** The declaration's simple name. */
    Name getName();

    /** The declaration this one was made from (itself when it is not a substituted copy). */
    Body getBody();
}
