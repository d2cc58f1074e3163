package unnamed;

/**
 * A function of one argument (a filter on names, a computation of a value, a handler of an interruption).
 */
public interface DescriptorFilter<P, R> {

    R invoke(P p);
}
