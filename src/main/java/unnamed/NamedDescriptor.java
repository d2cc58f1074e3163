/*
 * Pairs a name with a Describable and formats them. getDescription2 reads through getDescriptor,
 * so a subclass that overrides that getter also changes the description.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class NamedDescriptor {
    @NotNull
    private String name;
    @NotNull
    private Describable descriptor;

    public NamedDescriptor(@NotNull String name, @NotNull Describable descriptor) {
        this.name = name;
        this.descriptor = descriptor;
    }

    @NotNull
    public String getDescription2() {
        return getDescriptor().getDescription();
    }

    @NotNull
    public Describable getDescriptor() {
        return this.descriptor;
    }

    @Override
    @NotNull
    public String toString() {
        // Example: name "count" with description "items" prints "count (items)"; an empty
        // description prints just "count".
        String description;
        CharSequence charSequence = description = this.getDescription2();
        int n = 0;
        CharSequence charSequence2 = charSequence;
        boolean bl = charSequence2.length() > 0;
        if (bl) {
            n = 1;
        }
        if (n != 0) {
            return this.name + " (" + description + ')';
        }
        return this.name;
    }
}
