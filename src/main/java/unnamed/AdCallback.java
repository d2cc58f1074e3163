package unnamed;

/**
 * A declaration that a visitor treats as a plain declaration (see {@link ResultVisitor#visitFilter}).
 */
public interface AdCallback extends Body {
}
