/*
 * Keeps download models and per-task connection records in memory only, in two SparseArrays keyed
 * by task id, each guarded by locking on itself. Models go in through insert and update and come
 * back through getModelById. Records go in through addRecord, are copied out by getRecordsById and
 * have their offset changed by updateStatusAndSoFar. Most other update callbacks do nothing, and
 * getModels returns a collection that iterates as empty.
 */
package unnamed;

import android.util.SparseArray;

import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadStore2 implements DownloadStore {
    /**
     * Records per task id; every access locks this array, and the lists inside are touched only
     * under the same lock.
     */
    public final SparseArray<List<DownloadRecord>> listMap;
    /**
     * Models per task id, locked separately from listMap, so a change to a model and a change to a
     * record are never made as one atomic step.
     */
    public final SparseArray<FileDownloadModel> modelMap;

    public DownloadStore2() {
        this.modelMap = new SparseArray<>();
        this.listMap = new SparseArray<>();
    }

    public static DownloadStoreFactory newFactory() {
        return new DownloadStoreFactory();
    }

    @Override
    public DownloadModelCollection getModels() {
        return new ModelCollection();
    }

    @Override
    public void updateStatus(int i) {
    }

    @Override
    public void updateErrorAndProgress(int i, Throwable th, long j) {
    }

    @Override
    public void updateError(int i, Throwable th) {
    }

    /**
     * Unlike the other update callbacks, this one removes the model for the id entirely instead of
     * storing the progress.
     */
    @Override
    public void updateProgress(int id, long soFar) {
        remove(id);
    }

    @Override
    public void updateSoFar(int i, long j) {
    }

    @Override
    public void updateFileInfo(int i, long j, String str, String str2) {
    }

    @Override
    public void updateTotal(int i, long j) {
    }

    @Override
    public void updateConnectionCount(int i, int i2) {
    }

    @Override
    public void updateConnectionInfo(int i, String str, long j, long j2, int i2) {
    }

    @Override
    public void addRecord(DownloadRecord downloadRecord) {
        int id = downloadRecord.getId();
        synchronized (this.listMap) {
            List<DownloadRecord> list = this.listMap.get(id);
            if (list == null) {
                list = new ArrayList<>();
                this.listMap.put(id, list);
            }
            list.add(downloadRecord);
        }
    }

    @Override
    public List<DownloadRecord> getRecordsById(int id) {
        // A new list is returned even when no records exist, so callers get an empty list, not
        // null.
        ArrayList arrayList = new ArrayList();
        List<DownloadRecord> list = null;
        synchronized (this.listMap) {
            list = this.listMap.get(id);
        }
        if (list != null) {
            arrayList.addAll(list);
        }
        return arrayList;
    }

    @Override
    public FileDownloadModel getModelById(int id) {
        synchronized (this.modelMap) {
            return this.modelMap.get(id);
        }
    }

    @Override
    public void updateStatusAndSoFar(int id, int index, long currentOffset) {
        synchronized (this.listMap) {
            List<DownloadRecord> list = this.listMap.get(id);
            if (list == null) {
                return;
            }
            Iterator<DownloadRecord> it = list.iterator();
            while (true) {
                if (it.hasNext()) {
                    DownloadRecord next = it.next();
                    // Only the first record with a matching index is updated; an unknown id or
                    // index changes nothing.
                    if (next.getIndex() == index) {
                        next.setCurrentOffset(currentOffset);
                        break;
                    }
                } else {
                    break;
                }
            }
        }
    }

    @Override
    public void deleteTaskData(int i) {
    }

    @Override
    public void removeTaskRecord(int id) {
        synchronized (this.listMap) {
            this.listMap.remove(id);
        }
    }

    @Override
    public void clear() {
        // Clears only the models. Records in listMap stay and are removed one id at a time by
        // removeTaskRecord.
        synchronized (this.modelMap) {
            this.modelMap.clear();
        }
    }

    @Override
    public void insert(FileDownloadModel fileDownloadModel) {
        synchronized (this.modelMap) {
            this.modelMap.put(fileDownloadModel.getId(), fileDownloadModel);
        }
    }

    @Override
    public boolean remove(int id) {
        synchronized (this.modelMap) {
            this.modelMap.remove(id);
        }
        // Returns true whether or not the id was present.
        return true;
    }

    /**
     * An empty iterator: hasNext is always false and next returns null instead of throwing.
     */
    public class EmptyModelIterator implements Iterator<FileDownloadModel> {
        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public FileDownloadModel next() {
            return null;
        }

        @Override
        public void remove() {
        }
    }

    @Override
    public void update(FileDownloadModel fileDownloadModel) {
        if (fileDownloadModel == null) {
            FileDownloadLogger.warn(this, "update but model == null!");
        } else if (getModelById(fileDownloadModel.getId()) != null) {
            synchronized (this.modelMap) {
                this.modelMap.remove(fileDownloadModel.getId());
                this.modelMap.put(fileDownloadModel.getId(), fileDownloadModel);
            }
        } else {
            insert(fileDownloadModel);
        }
    }

    /**
     * Every change method ignores its input, so models passed in here never reach modelMap.
     */
    public class ModelCollection implements DownloadModelCollection {
        @Override
        public void insertAt(int i, FileDownloadModel fileDownloadModel) {
        }

        @Override
        public void clearModels() {
        }

        @Override
        public void addModel(FileDownloadModel fileDownloadModel) {
        }

        @Override
        public void removeModel(FileDownloadModel fileDownloadModel) {
        }

        @Override
        public Iterator<FileDownloadModel> iterator() {
            return new EmptyModelIterator();
        }
    }

    /**
     * Builds a fresh DownloadStore2 on each create call, so each store starts with its own empty
     * maps.
     */
    public static class DownloadStoreFactory implements AppContext.StoreMaker {
        @Override
        public DownloadStore create() {
            return new DownloadStore2();
        }
    }
}
