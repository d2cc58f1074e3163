/*
 * Declares what a store must do: hand out its task collection, take per-task updates keyed by the
 * task id (status, progress, error, file info, total, connection count and connection info), add
 * and look up connection records by task id, and insert, update, remove or clear whole tasks;
 * which fields each update writes is up to the implementation.
 */
package unnamed;

import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.util.List;

/**
 * Where the download engine keeps its tasks ({@link FileDownloadModel}) and their connections' records
 * ({@link DownloadRecord}), and what it tells it as a download goes on.
 */
public interface DownloadStore {

    DownloadModelCollection getModels();

    void updateStatus(int id);

    void updateErrorAndProgress(int id, Throwable th, long soFar);

    void updateError(int id, Throwable th);

    void updateProgress(int id, long soFar);

    void updateSoFar(int id, long soFar);

    void updateFileInfo(int id, long total, String etag, String filename);

    void updateTotal(int id, long total);

    void updateConnectionCount(int id, int count);

    void updateConnectionInfo(int id, String etag, long soFar, long total, int index);

    void addRecord(DownloadRecord record);

    List<DownloadRecord> getRecordsById(int id);

    FileDownloadModel getModelById(int id);

    void updateStatusAndSoFar(int id, int index, long currentOffset);

    void deleteTaskData(int id);

    void removeTaskRecord(int id);

    void clear();

    void insert(FileDownloadModel model);

    boolean remove(int id);

    void update(FileDownloadModel model);
}
