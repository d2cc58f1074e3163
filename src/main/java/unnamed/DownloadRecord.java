/*
 * A plain mutable holder with no checks on its values; the read offset can be set here but has no
 * getter in this class.
 */
package unnamed;

/**
 * The record of one connection of a download task: the task's id, the connection's index and how far it has read.
 */
public class DownloadRecord {

    private int id;
    private int index;
    private long currentOffset;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCurrentOffset(long currentOffset) {
        this.currentOffset = currentOffset;
    }
}
