package unnamed;

/**
 * A value parameter of a function or constructor: a declaration with a type (read through {@link #getType()}).
 */
public interface ValueParameter extends ConstantDeclaration {
}
