/*
 * Names a class by its package name and its name inside that package, both ClassDescriptor2
 * values. Equality and the hash use both parts, and toString joins the slash form of the package
 * to the dotted relative name.
 */
package unnamed;

/**
 * The id of a class: the name of its package and its name relative to the package ({@code Outer.Inner}).
 */
public final class ClassIdentifier {

    private final ClassDescriptor2 packageFqName;
    private final ClassDescriptor2 relativeClassName;

    public ClassIdentifier(ClassDescriptor2 packageFqName, ClassDescriptor2 relativeClassName) {
        this.packageFqName = packageFqName;
        this.relativeClassName = relativeClassName;
    }

    public ClassDescriptor2 getPackageFqName() {
        return packageFqName;
    }

    public ClassDescriptor2 getRelativeClassName() {
        return relativeClassName;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ClassIdentifier)) {
            return false;
        }
        ClassIdentifier that = (ClassIdentifier) o;
        return packageFqName.equals(that.packageFqName) && relativeClassName.equals(that.relativeClassName);
    }

    @Override
    public int hashCode() {
        // Combines both parts with the factor 31, in line with equals, which compares the same two
        // parts.
        return 31 * packageFqName.hashCode() + relativeClassName.hashCode();
    }

    @Override
    public String toString() {
        // Package kotlin.collections with Map.Entry gives kotlin/collections/Map.Entry; in the
        // root package the result is just Map.Entry, with no leading slash.
        return packageFqName.isRoot() ? relativeClassName.asString()
                : packageFqName.asString().replace('.', '/') + "/" + relativeClassName.asString();
    }
}
