/*
 * Extends BaseSource with a required, non-null KotlinType configuration accessor.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import org.jetbrains.annotations.NotNull;

public interface ConfigSource extends BaseSource {
    @NotNull
    KotlinType getConfig();
}
