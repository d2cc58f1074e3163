package unnamed;

/**
 * The footer of a pull-to-refresh layout, shown while more items load.
 */
public interface RefreshFooter extends RefreshComponent {
}
