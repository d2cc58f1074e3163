/*
 * Narrows newCopyBuilder so a buildable item's copy builder produces the same kind of item.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface BuildableItem extends FunctionDescriptor {
    @NotNull
    @Override
    Builder<? extends BuildableItem> newCopyBuilder();
}
