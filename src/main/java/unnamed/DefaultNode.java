package unnamed;

/**
 * A declaration of the program model that a visitor handles as a plain declaration ({@link ResultVisitor#visitDefault}).
 */
public interface DefaultNode extends Body {
}
