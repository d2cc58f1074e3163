package unnamed;

/**
 * A declaration a visitor treats as a plain declaration (a package fragment).
 */
public interface JoinNode extends Body {
}
