/*
 * Redirects the ad SDK's network traffic and service lookups for the length of a test. The
 * constructor swaps three static slots, saving each old value: the queue held by
 * RequestQueueProvider, the ad service entry in ServiceLocator's map, and the SDK's params.
 * Because close writes them back, the object belongs in a try-with-resources block.
 */
package unnamed;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NoCache;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.services.IModuleSceneAdService;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test helper: stands in for the ad SDK's server side. The app's Volley queue is replaced by one that keeps each request
 * and answers it in process with the given failure (nothing is sent); the ad service answers with its defaults and the
 * SDK has (empty) parameters. {@link #close()} puts everything back.
 */
final class InProcessAdServer implements AutoCloseable {
    /**
     * Filled on the queue's network thread and read by the test thread, hence a copy-on-write
     * list.
     */
    final List<Request<?>> requests = new CopyOnWriteArrayList<>();
    private final RequestQueue queue;
    private final Object previousQueue;
    private final Object previousService;
    private final SceneAdParams previousParams;

    InProcessAdServer(VolleyError failure) throws Exception {
        // The network step records the request, then throws the given error, which Volley reports
        // to the request's error listener. With one network thread, delivery runs that listener
        // inline on the delivering thread.
        queue = new RequestQueue(new NoCache(), request -> {
            requests.add(request);
            throw failure;
        }, 1, new ExecutorDelivery(Runnable::run));
        queue.start();
        previousQueue = field(RequestQueueProvider.class, "requestQueue").get(null);
        field(RequestQueueProvider.class, "requestQueue").set(null, queue);
        // put returns the entry it displaced, or null if there was none, which tells close whether
        // to restore or remove.
        previousService = services().put(IModuleSceneAdService.class.getCanonicalName(), defaultsOf(IModuleSceneAdService.class));
        previousParams = SceneAdSdk.getParams();
        field(SceneAdSdk.class, "params").set(null, new SceneAdParams());
    }

    @Override
    public void close() throws Exception {
        field(RequestQueueProvider.class, "requestQueue").set(null, previousQueue);
        queue.stop();
        if (previousService == null) {
            services().remove(IModuleSceneAdService.class.getCanonicalName());
        } else {
            services().put(IModuleSceneAdService.class.getCanonicalName(), previousService);
        }
        field(SceneAdSdk.class, "params").set(null, previousParams);
    }

    /**
     * getDeclaredField sees only fields declared on that exact class; setAccessible lets private
     * static fields be read and set with a null owner.
     */
    static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> services() throws Exception {
        return (Map<String, Object>) field(ServiceLocator.class, "services").get(null);
    }

    /** A service whose methods all answer false, 0 or null. */
    static Object defaultsOf(Class<?> service) {
        return Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            Class<?> type = method.getReturnType();
            // Primitive return types need non-null answers, because a proxy handler that returns
            // null for them throws NullPointerException.
            if (type == boolean.class) return false;
            if (type == int.class) return 0;
            if (type == long.class) return 0L;
            if (type == float.class) return 0f;
            if (type == double.class) return 0d;
            return null;
        });
    }
}
