package unnamed;

/**
 * A part of a pull-to-refresh layout (a header or a footer).
 */
public interface RefreshComponent {
}
