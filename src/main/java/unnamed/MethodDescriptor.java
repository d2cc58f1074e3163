package unnamed;

/**
 * A method of a Java class of the program model.
 */
public interface MethodDescriptor extends MemberDeclaration {
}
