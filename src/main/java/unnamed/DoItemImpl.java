package unnamed;

/**
 * The receiver parameter a {@link TypedItem2} was made from (its original).
 */
public interface DoItemImpl extends Body {
}
