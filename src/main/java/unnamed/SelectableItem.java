package unnamed;

/**
 * An item that a {@link DownloadEngine} can add to or remove from its selection.
 */
public interface SelectableItem {
}
