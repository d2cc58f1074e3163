/*
 * Gives the stored tasks as an iterable and lets the start-up pass insert a task at an id, add
 * one, remove one or clear them all.
 */
package unnamed;

import com.liulishuo.filedownloader.model.FileDownloadModel;

/**
 * The tasks a {@link DownloadStore} holds, gone through when the engine starts, with the changes it makes on the way.
 */
public interface DownloadModelCollection extends Iterable<FileDownloadModel> {

    void insertAt(int id, FileDownloadModel model);

    void clearModels();

    void addModel(FileDownloadModel model);

    void removeModel(FileDownloadModel model);
}
