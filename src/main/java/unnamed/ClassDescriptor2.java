/*
 * Wraps a dotted qualified name as a string, compared and hashed by that string; the empty string
 * stands for the root package, shared as ROOT.
 */
package unnamed;

/**
 * A fully qualified name, such as {@code kotlin.Metadata}: its dotted segments; the root package is the empty name.
 */
public final class ClassDescriptor2 {

    public static final ClassDescriptor2 ROOT = new ClassDescriptor2("");

    private final String fqName;

    public ClassDescriptor2(String fqName) {
        // No check is made here; isRoot, equals and hashCode read the string, so it must not be
        // null.
        this.fqName = fqName;
    }

    /** Whether this is the root package's name. */
    public boolean isRoot() {
        return fqName.isEmpty();
    }

    /** The dotted form of the name. */
    public String asString() {
        return fqName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ClassDescriptor2 && fqName.equals(((ClassDescriptor2) o).fqName);
    }

    @Override
    public int hashCode() {
        return fqName.hashCode();
    }

    @Override
    public String toString() {
        // The root prints as <root> so it shows up in output instead of as nothing.
        return isRoot() ? "<root>" : fqName;
    }
}
