/*
 * Holds one group of a cleaning list: a title, an int kind, a ready-made size text and the group's
 * child items, kept in the order addItem receives them. The title and size start as empty text and
 * the kind starts at 0 until a setter runs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of files of one kind in a cleaning list: its title, kind, the files and their total size text.
 */
public class FileGroup implements ListItem {

    /** List item type of a group; its files are {@link FileItem}s (type 22). */
    public static final int ITEM_TYPE = 21;

    private String title = "";

    private int kind;

    private String totalSize = "";

    /**
     * The list is handed out live by getItems, so callers that change it change the group.
     */
    private final List<ListItem> items = new ArrayList<>();

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public List<ListItem> getItems() {
        return items;
    }

    public void addItem(ListItem item) {
        items.add(item);
    }
}
