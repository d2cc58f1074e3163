/*
 * Wraps a recording AbstractInvocationHandler in a java.lang.reflect.Proxy for Supplier and calls
 * through it. get reaches handleInvocation and returns its answer. toString, hashCode and equals
 * are answered without being recorded. Two proxies over the same handler are equal and proxies
 * over different handlers are not; equals on null or on a non-proxy is false.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * A proxy's invocation handler answers hashCode, equals and toString itself (two proxies are equal when their
 * handlers are) and hands every other call, with its arguments, to handleInvocation.
 */
public class AbstractInvocationHandlerTest {

    /**
     * Records each call it is handed as name/argument-count and answers "answer"; its own toString
     * supplies the proxy's text.
     */
    private static class Recorder extends AbstractInvocationHandler {
        final List<String> calls = new ArrayList<>();

        @Override
        public Object handleInvocation(Object proxy, Method method, Object[] args) {
            // Proxy passes null args for a no-argument method, so the recorded "get/0" shows
            // handleInvocation received an empty array instead.
            calls.add(method.getName() + "/" + args.length);
            return "answer";
        }

        @Override
        public String toString() {
            return "recorder";
        }
    }

    @SuppressWarnings("unchecked")
    private static Supplier<String> proxy(AbstractInvocationHandler handler) {
        // A proxy for the single Supplier interface, with every call dispatched to handler.
        return (Supplier<String>) Proxy.newProxyInstance(
                Supplier.class.getClassLoader(), new Class<?>[]{Supplier.class}, handler);
    }

    @Test
    public void handsOtherCallsOnAndAnswersObjectMethodsItself() {
        Recorder handler = new Recorder();
        Supplier<String> supplier = proxy(handler);
        assertEquals("answer", supplier.get());
        assertEquals("recorder", supplier.toString());
        // The proxy's hash code is the handler's.
        assertEquals(handler.hashCode(), supplier.hashCode());
        assertTrue(supplier.equals(supplier));
        assertEquals(1, handler.calls.size());
        assertEquals("get/0", handler.calls.get(0));
    }

    @Test
    public void proxiesAreEqualOnlyWhenTheirHandlersAre() {
        Recorder handler = new Recorder();
        Supplier<String> one = proxy(handler);
        Supplier<String> sameHandler = proxy(handler);
        Supplier<String> otherHandler = proxy(new Recorder());

        assertTrue(one.equals(sameHandler));
        assertNotEquals(one, otherHandler);
        assertFalse(one.equals(null));
        assertFalse(one.equals("recorder"));
        // None of the equals calls above reached handleInvocation.
        assertTrue(handler.calls.isEmpty());
    }
}
