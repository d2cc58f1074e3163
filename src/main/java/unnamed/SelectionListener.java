/*
 * Contract for selecting DownloadTask.TaskController entries, querying whether one is selected and
 * hearing about changes.
 */
package unnamed;

public interface SelectionListener {
    boolean select(DownloadTask.TaskController task);

    boolean isSelected(DownloadTask.TaskController task);

    void onSelectionChanged(DownloadTask.TaskController task);
}
