/*
 * Exposes an AnnotationSet that implementers must never return as null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface HasAnnotations {
    @NotNull
    AnnotationSet getAnnotations();
}
