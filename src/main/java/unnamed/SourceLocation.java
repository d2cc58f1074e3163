/*
 * A location in source: a non-null file path and a non-null Position within that file.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.incremental.components.Position;

import org.jetbrains.annotations.NotNull;

public interface SourceLocation {
    @NotNull
    String getFilePath();

    @NotNull
    Position getPosition();
}
