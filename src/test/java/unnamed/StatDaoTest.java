/*
 * Exercises StatDao on an in-memory Room StatDatabase that allows main-thread queries, so every
 * call runs synchronously on the test thread. Rows are Stat entities made by a local helper. The
 * test inserts them singly and in bulk, reads the pending ones, marks whole sessions as taken, and
 * purges or deletes rows, checking the count after each step.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.room.Room;

import com.xmiles.sceneadsdk.statistics.cache.repository.Stat;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Cached statistics events stay pending until their session is taken for an upload, and taken ones are purged. */
@RunWith(RobolectricTestRunner.class)
public class StatDaoTest {

    private StatDatabase database;
    private StatDao dao;

    @Before
    public void setUp() {
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), StatDatabase.class)
                .allowMainThreadQueries().build();
        dao = database.statDao();
    }

    @After
    public void tearDown() {
        database.close();
    }

    /**
     * The content is a small JSON text holding the same number as statCacheTime, so each row's
     * content and time can be matched by that number.
     */
    private static Stat stat(String session, String name, long time) {
        Stat stat = new Stat();
        stat.sessionId = session;
        stat.eventName = name;
        stat.content = "{\"n\":" + time + "}";
        stat.statCacheTime = time;
        return stat;
    }

    @Test
    public void keepsEventsPendingUntilTakenAndPurged() {
        dao.insert(stat("s1", "open", 1));
        dao.insertAll(Arrays.asList(stat("s2", "click", 2), stat("s1", "close", 3)));
        assertEquals(3, dao.count());

        List<Stat> pending = dao.queryPending();
        // Pending rows come back in their order of cache time, which here is also insertion order:
        // s1 open, s2 click, s1 close.
        assertEquals(Arrays.asList("open", "click", "close"),
                Arrays.asList(pending.get(0).eventName, pending.get(1).eventName, pending.get(2).eventName));
        assertEquals("{\"n\":2}", pending.get(1).content);
        assertEquals(3L, pending.get(2).statCacheTime);
        // A freshly inserted Stat reads back with uploadEnable false.
        assertFalse(pending.get(0).uploadEnable);

        dao.markSessions(Collections.singletonList("s1"));
        // Marking session s1 takes both its rows, open and close, out of the count, which leaves
        // only the click from s2.
        assertEquals(1, dao.count());
        assertEquals("s2", dao.queryPending().get(0).sessionId);

        dao.purge();
        // Marking s2 after the purge leaves nothing counted. The s3 row inserted next survives a
        // second purge, so the count stays at one until deleteAll empties the table.
        dao.markSessions(Collections.singletonList("s2"));
        assertEquals(0, dao.count());
        dao.insert(stat("s3", "show", 4));
        dao.purge();
        assertEquals(1, dao.count());
        dao.deleteAll();
        assertEquals(0, dao.count());
    }
}
