package unnamed;

/**
 * A declaration a visitor treats as a plain declaration (a package view).
 */
public interface QueryNode extends Body {
}
