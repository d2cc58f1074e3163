/*
 * Declares operations for adding, removing and selecting SelectableItem entries by position, and
 * for starting them in parallel or serially with a TaskListener.
 */
package unnamed;

import java.util.List;

public interface DownloadEngine {
    boolean startParallel(TaskListener listener);
    boolean startSerial(TaskListener listener);
    boolean addItem(SelectableItem item);
    int getSelectedCount();
    boolean isSelected(int position);
    void clear();
    
    void setSelected(List<Integer> selected);
    
    boolean removeItem(SelectableItem item);
}
