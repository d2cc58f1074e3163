/*
 * Checks that a poll message gets the task manager's task prepared on the background executor only
 * while the foreground flag is off, trying first with the flag on and then with it off.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A poll message gets the task prepared on the background thread, only while the app is not in the foreground. */
@RunWith(RobolectricTestRunner.class)
public class PollMessageCallbackTest {

    @After
    public void forget() throws Exception {
        TaskManager.getManager().prepareTask();
        // The task manager is a shared singleton, so its ready flag is cleared by reflection;
        // otherwise one test's preparation would carry into the next.
        Field ready = TaskManager.class.getDeclaredField("taskReady");
        ready.setAccessible(true);
        ready.setBoolean(TaskManager.getManager(), false);
        InterProcessKvStore.removeValue("app_foreground_state");
    }

    @Test
    public void preparesTheTaskOnlyInTheBackground() throws Exception {
        PollMessageCallback callback = new PollMessageCallback(new PollScheduler());
        ForegroundState.setForeground(true);
        callback.handleMessage(Message.obtain());
        CountDownLatch ran = new CountDownLatch(1);
        // A marker task on the background executor gives work the callback queued earlier a chance
        // to run before the check that nothing was prepared.
        TaskExecutors.backgroundExecutor.execute(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertFalse(TaskManager.getManager().isTaskReady());

        ForegroundState.setForeground(false);
        callback.handleMessage(Message.obtain());
        // Polls up to 100 times at 20 ms, about two seconds in all, because the preparation
        // finishes on another thread.
        for (int i = 0; i < 100 && !TaskManager.getManager().isTaskReady(); i++) {
            Thread.sleep(20);
        }
        assertTrue(TaskManager.getManager().isTaskReady());
    }
}
