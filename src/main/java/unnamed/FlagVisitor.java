/*
 * A ConstantDeclaration that also reports whether it is enabled.
 */
package unnamed;

public interface FlagVisitor extends ConstantDeclaration {

    boolean isEnabled();
}
