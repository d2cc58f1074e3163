/*
 * Matches download models and finds an id from a path and a connection count.
 */
package unnamed;

import com.liulishuo.filedownloader.model.FileDownloadModel;

public interface DownloadRecordStore {
    boolean matchesModel(FileDownloadModel model);

    int findId(String path, int connectionCount);
}
