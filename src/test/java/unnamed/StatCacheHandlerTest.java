package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.room.Room;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The statistics cache keeps each recorded event in the database on its own thread; a flush with at least the
 * asked number of pending events takes them all for one upload, and a reset drops what is cached. An event that finds
 * the database locked is stored on a later try.
 */
@RunWith(RobolectricTestRunner.class)
public class StatCacheHandlerTest {

    private StatDatabase database;
    private final BlockingQueue<JSONObject> uploads = new LinkedBlockingQueue<>();
    private final List<Integer> states = new CopyOnWriteArrayList<>();
    private StatCacheHandler cache;

    private static void useDatabase(StatDatabase database) throws Exception {
        Field field = StatDatabaseProvider.class.getDeclaredField("database");
        field.setAccessible(true);
        field.set(null, database);
    }

    @Before
    public void setUp() throws Exception {
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), StatDatabase.class).build();
        useDatabase(database);
        cache = new StatCacheHandler(uploads::add, states::add);
    }

    @After
    public void tearDown() throws Exception {
        useDatabase(null);
        database.close();
    }

    /** The events of an upload: its one array, whatever its (hidden) key. */
    private static JSONArray events(JSONObject upload) throws Exception {
        return upload.getJSONArray(upload.keys().next());
    }

    private JSONObject nextUpload() throws Exception {
        JSONObject upload = uploads.poll(10, TimeUnit.SECONDS);
        if (upload == null) throw new AssertionError("no upload");
        return upload;
    }

    @Test
    public void uploadsThePendingEventsOnceThereAreEnough() throws Exception {
        cache.recordStat("open", new JSONObject().put("page", "home"));
        cache.recordStat("click", null);
        cache.requestFlushWithThreshold(3);
        cache.requestFlush();

        assertEquals(2, events(nextUpload()).length());
        // the flush asking for three events sent nothing; each flush that found events told the state
        assertTrue(uploads.isEmpty());
        assertEquals(List.of(2, 2), states);

        // taken events are not sent again
        cache.recordStat("close", null);
        cache.requestFlush();
        assertEquals(1, events(nextUpload()).length());
        assertEquals(0, database.statDao().count());
    }

    @Test
    public void aResetDropsTheCachedEvents() throws Exception {
        cache.recordStat("open", null);
        cache.recordStat("click", null);
        cache.sendReset();
        cache.recordStat("close", null);
        cache.requestFlush();
        assertEquals(1, events(nextUpload()).length());
    }

    @Test
    public void anEventRecordedWhileTheDatabaseIsLockedIsStoredOnceTheLockGoes() throws Exception {
        StatDatabase onFile = Room.databaseBuilder(RuntimeEnvironment.getApplication(), StatDatabase.class, "locked.db")
                .build();
        useDatabase(onFile);
        SQLiteDatabase other = SQLiteDatabase.openDatabase(onFile.getOpenHelper().getWritableDatabase().getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        other.beginTransaction(); // holds the write lock: the insert and its first retry find the database locked
        cache.recordStat("open", null);
        Thread.sleep(4000); // the database waits 2.5 s for a lock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(4000);
        other.endTransaction();
        other.close();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        DownloadManager2Test.waitFor(() -> onFile.statDao().count() == 1);
        cache.requestFlush();
        assertEquals(1, events(nextUpload()).length());
        onFile.close();
    }
}
