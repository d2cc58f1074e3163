package unnamed;

/**
 * The members a package or class scope of the program model holds.
 */
public interface DescriptorScope {
}
