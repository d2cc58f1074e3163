/*
 * Checks DownloadStore2 as a plain in-memory store. It keeps connection records grouped by
 * download id, and one FileDownloadModel per id, which update replaces, remove deletes and clear
 * empties. The helpers build records and models that carry only the ids the store keys on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.liulishuo.filedownloader.model.FileDownloadModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The download engine's in-memory store keeps each download's connection records and its task model until removed. */
@RunWith(RobolectricTestRunner.class)
public class DownloadStore2Test {

    /**
     * index is the connection's position within download id.
     */
    private static DownloadRecord record(int id, int index) {
        DownloadRecord record = new DownloadRecord();
        record.setId(id);
        record.setIndex(index);
        return record;
    }

    private static FileDownloadModel model(int id) {
        FileDownloadModel model = new FileDownloadModel();
        model.setId(id);
        return model;
    }

    @Test
    public void keepsTheConnectionRecordsOfEachDownload() {
        DownloadStore2 store = new DownloadStore2();
        DownloadRecord first = record(4, 0);
        DownloadRecord second = record(4, 1);
        DownloadRecord other = record(5, 0);
        store.addRecord(first);
        store.addRecord(second);
        store.addRecord(other);

        List<DownloadRecord> records = store.getRecordsById(4);
        // Records of one id come back in the order they were added, with no records of other ids.
        assertEquals(Arrays.asList(first, second), records);
        // Clearing the returned list leaves the store's records intact, so callers get their own
        // list.
        records.clear();
        assertEquals(2, store.getRecordsById(4).size());
        // An id with no records gives an empty list, not null.
        assertTrue(store.getRecordsById(6).isEmpty());

        // Removing id 4 drops all its connection records and leaves id 5 alone.
        store.removeTaskRecord(4);
        assertTrue(store.getRecordsById(4).isEmpty());
        assertEquals(Arrays.asList(other), store.getRecordsById(5));
    }

    @Test
    public void keepsTheModelOfEachDownloadUntilRemoved() {
        DownloadStore2 store = new DownloadStore2();
        FileDownloadModel model = model(4);
        store.update(model);
        assertSame(model, store.getModelById(4));
        FileDownloadModel newer = model(4);
        // A second model with the same id replaces the first.
        store.update(newer);
        assertSame(newer, store.getModelById(4));
        // A null model is accepted without throwing.
        store.update(null);

        store.insert(model(5));
        // remove returns true for a stored id.
        assertTrue(store.remove(4));
        assertNull(store.getModelById(4));
        assertEquals(5, store.getModelById(5).getId());
        store.clear();
        assertNull(store.getModelById(5));
        // After clear, getModels yields nothing.
        assertFalse(store.getModels().iterator().hasNext());
    }
}
