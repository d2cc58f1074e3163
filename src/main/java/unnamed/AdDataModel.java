/*
 * Read-only data contract for an ad component: an optional extra owner plus required, non-null
 * content and footer types.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdDataModel extends BaseComponent {

    @Nullable
    ClassOwner getExtra();

    @NotNull
    KotlinType getContent();

    @NotNull
    KotlinType getFooter();

}
