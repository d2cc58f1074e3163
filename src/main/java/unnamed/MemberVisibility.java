package unnamed;

/**
 * The visibility of a member or a class of the program model (public, protected, package, private).
 */
public interface MemberVisibility {
}
