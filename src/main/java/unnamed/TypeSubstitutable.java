package unnamed;

/**
 * A type (or type constructor) that two descriptors are matched on when one may stand for the other.
 */
public interface TypeSubstitutable {
}
