/*
 * Builds download task controllers as dynamic proxies that answer only the id, listener and alive
 * flag, adds them to the pool from DownloadTaskPool.obtain(), and checks each lookup against the
 * order of adds. Emptying runs before and after every test so that each test starts from, and
 * leaves behind, an empty pool.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;

/** The pool of started downloads finds a download's tasks (first, still running) and a listener's tasks, each task once. */
public class DownloadTaskPoolTest {

    private final DownloadTaskPool pool = DownloadTaskPool.obtain();

    /**
     * Makes a controller whose task reports the given id and listener and whose isAlive returns
     * alive; any other method on either proxy throws UnsupportedOperationException naming that
     * method.
     */
    private static DownloadTask.TaskController task(int id, TaskListener listener, boolean alive) {
        DownloadTask download = (DownloadTask) Proxy.newProxyInstance(DownloadTask.class.getClassLoader(),
                new Class<?>[]{DownloadTask.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getId": return id;
                        case "getListener": return listener;
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                });
        return (DownloadTask.TaskController) Proxy.newProxyInstance(DownloadTask.TaskController.class.getClassLoader(),
                new Class<?>[]{DownloadTask.TaskController.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getTask": return download;
                        case "isAlive": return alive;
                        // Equality and hash go by proxy identity, so adding the same controller
                        // twice is a duplicate, while two controllers with the same id stay
                        // distinct.
                        case "equals": return proxy == args[0];
                        case "hashCode": return System.identityHashCode(proxy);
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    @Before
    @After
    public void emptyPool() {
        // Loops over the array returned before any removal, so removing tasks does not change what
        // the loop visits.
        for (DownloadTask.TaskController task : pool.getAllTasksArray()) pool.remove(task);
    }

    @Test
    public void findsTheTasksOfADownloadAndOfAListener() {
        TaskListener listener = new TaskListener() {
            @Override public void onStart(DownloadTask task) { }
            @Override public void onError(DownloadTask task, Throwable ex) { }
            @Override public void onProgress(DownloadTask task, int soFar, int total) { }
            @Override public void onPaused(DownloadTask task, int soFar, int total) { }
            @Override public void onCompleted(DownloadTask task, int soFar, int total) { }
            @Override public void onFinish(DownloadTask task) { }
        };
        // Two tasks share id 7: the first is stopped, the second is running but has no listener;
        // the task with id 8 shares the listener.
        DownloadTask.TaskController stopped = task(7, listener, false);
        DownloadTask.TaskController running = task(7, null, true);
        DownloadTask.TaskController other = task(8, listener, true);
        pool.add(stopped);
        pool.add(running);
        pool.add(other);
        // The second add of stopped is a duplicate and must not appear again in the array or lists
        // below.
        pool.add(stopped);

        assertArrayEquals(new Object[]{stopped, running, other}, pool.getAllTasksArray());
        // The first task of id 7 is the earliest one added, even though it is stopped; an unknown
        // id gives null.
        assertSame(stopped, pool.getFirstTaskOf(7));
        assertNull(pool.getFirstTaskOf(9));
        // Only alive tasks of id 7 count, and an unknown id gives an empty list rather than null.
        assertEquals(Collections.singletonList(running), pool.getActiveTasksOf(7));
        assertTrue(pool.getActiveTasksOf(9).isEmpty());
        // Tasks are matched by listener in add order, so running, with its null listener, is left
        // out.
        assertEquals(Arrays.asList(stopped, other), pool.getTasksByListener(listener));
    }

    @Test
    public void removedTasksLeaveThePool() {
        DownloadTask.TaskController task = task(3, null, true);
        assertTrue(pool.isEmpty());
        pool.add(task);
        assertFalse(pool.isEmpty());
        // remove reports whether the task was there: true the first time, false the second.
        assertTrue(pool.remove(task));
        assertFalse(pool.remove(task));
        assertTrue(pool.isEmpty());
        assertNull(pool.getFirstTaskOf(3));
    }
}
