/*
 * Subscribes to RxAdapter.dataChanges on an empty ArrayAdapter. It checks what the observer
 * receives around one data change and a dispose.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.ArrayAdapter;

import io.reactivex.observers.TestObserver;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An adapter's data changes: the adapter is emitted on subscribing and at each change, until disposed. */
@RunWith(RobolectricTestRunner.class)
public class RxAdapterTest {

    @Test
    public void emitsTheAdapterNowAndAtEachDataChange() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, new ArrayList<>());
        TestObserver<ArrayAdapter<String>> observer = RxAdapter.dataChanges(adapter).test();
        adapter.add("junk");
        observer.dispose();
        adapter.add("cache");

        // There are two values: the adapter on subscribing and again after the junk add. The cache
        // add comes after dispose and must not be emitted.
        assertEquals(2, observer.valueCount());
        assertSame(adapter, observer.values().get(1));
    }
}
