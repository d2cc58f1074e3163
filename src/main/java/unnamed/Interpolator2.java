package unnamed;

/**
 * The easing curve a delayed write of the store is run with.
 */
public interface Interpolator2 {
}
