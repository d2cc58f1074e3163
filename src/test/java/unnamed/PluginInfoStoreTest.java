/*
 * Checks PluginInfoStore, a singleton built from the application. Added files come back as their
 * path strings in the order added, and the list is null both before the first add and after
 * clearing. A number under a key reads 0 until it is set. The singleton is cleared before and
 * after each test so every test gets a newly built instance.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

/** The plugin table gathers the files to delete into one list until cleared, and keeps numbers under plugin keys. */
@RunWith(RobolectricTestRunner.class)
public class PluginInfoStoreTest {

    @Before
    @After
    public void forgetTheInstance() throws Exception {
        Field instance = PluginInfoStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void gathersFilesToDeleteAndKeepsNumbers() {
        PluginInfoStore store = PluginInfoStore.getInstance(RuntimeEnvironment.getApplication());
        // Null, not an empty array, when nothing has been added.
        assertNull(store.getDeleteList());
        store.addToDeleteList(new File("/data/p/a.apk"));
        store.addToDeleteList(new File("/data/p/b.apk"));
        assertArrayEquals(new String[]{"/data/p/a.apk", "/data/p/b.apk"}, store.getDeleteList());
        store.clearDeleteList();
        assertNull(store.getDeleteList());

        // A key never set reads as 0.
        assertEquals(0, store.getInt("game"));
        store.putInt("game", 3);
        assertEquals(3, store.getInt("game"));
    }
}
