/*
 * Base handler for java.lang.reflect.Proxy instances that answers hashCode, equals and toString
 * itself and passes every other call to the subclass's handleInvocation. invoke first replaces a
 * null argument array with a shared empty one, then dispatches on method name and argument count,
 * so subclasses never see those three Object methods.
 */
package unnamed;

import com.google.common.annotations.Beta;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

@Beta
public abstract class AbstractInvocationHandler implements InvocationHandler {
    /**
     * Shared empty array used when the proxy runtime passes null for a no-argument call, so
     * handleInvocation always receives a non-null args.
     */
    private static final Object[] NO_ARGS = new Object[0];

    public abstract Object handleInvocation(Object proxy, Method method, Object[] args) throws Throwable;

    public AbstractInvocationHandler() {
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (args == null) {
            args = NO_ARGS;
        }

        if (args.length == 0 && method.getName().equals("hashCode")) {
            return this.hashCode();
        } else if (args.length == 1 && method.getName().equals("equals")
                && method.getParameterTypes()[0] == Object.class) {
            Object arg = args[0];
            if (arg == null) {
                return false;
            } else if (proxy == arg) {
                return true;
            } else {
                // A non-identical argument is equal only if it is a proxy of the same class, or of
                // a proxy class with the same interfaces in the same order, and its handler equals
                // this one.
                return isProxyOrInstance(arg, proxy.getClass())
                        && this.equals(Proxy.getInvocationHandler(arg)) ? true : false;
            }
        } else if (args.length == 0 && method.getName().equals("toString")) {
            return this.toString();
        } else {
            return this.handleInvocation(proxy, method, args);
        }
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return super.toString();
    }

    private static boolean isProxyOrInstance(Object object, Class<?> proxyClass) {
        return proxyClass.isInstance(object) || Proxy.isProxyClass(object.getClass())
                && Arrays.equals(object.getClass().getInterfaces(), proxyClass.getInterfaces());
    }
}
