/*
 * Replaces, by reflection, an object held inside a static singleton found on ActivityManager with
 * a dynamic proxy that logs every call. For two methods chosen by name, the proxy turns an
 * exception or a null result into false. installProxy does nothing outside API levels 24 to 28.
 * Every failure is caught and only logged, so the original object stays in place whenever a step
 * before the final set fails. The class, field and method names come from StringLookup.decodeText.
 */
package unnamed;

import android.app.ActivityManager;
import android.os.Build;

import com.lorvaria.base.utils.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class LockScreenCompat {


    public static final String logTag = StringLookup.decodeText("");

    /**
     * 插入代理
     */
    public void installProxy() {
        // Build.VERSION_CODES.N is API 24, so only levels 24 through 28 go on; all other levels
        // return before any logging.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || Build.VERSION.SDK_INT > 28) {
            return;
        }

        LogUtils.log(logTag, StringLookup.decodeText(""));

        try {

            Class<?> targetClass = Class.forName(StringLookup.decodeText(""));

            // 取第一个类型匹配的静态字段的值
            Object staticInstance = null;
            // Takes the first declared field whose type is exactly targetClass. field.get(null)
            // expects a static field; a non-static match throws and ends in the catch.
            Field[] fields = ActivityManager.class.getDeclaredFields();
            for (Field field : fields) {
                if (field.getType() == targetClass) {
                    field.setAccessible(true);
                    staticInstance = field.get(null);
                    break;
                }
            }

            String resultMessage;
            // Both early outcomes only choose a log message; no proxy is installed.
            if (staticInstance == null) {
                resultMessage = StringLookup.decodeText("");
            } else {
                Field instanceField = targetClass.getDeclaredField(StringLookup.decodeText(""));
                instanceField.setAccessible(true);

                Object originalInstance = instanceField.get(staticInstance);

                if (originalInstance == null) {
                    resultMessage = StringLookup.decodeText("");
                } else {
                    // 生成代理对象
                    ProxyHandler proxyHandler = new ProxyHandler(originalInstance);
                    Class<?> proxyInterface = Class.forName(StringLookup.decodeText(""));
                    // The proxy implements the single interface loaded by name and uses that
                    // interface's class loader. Calls on the proxy reach ProxyHandler, which
                    // forwards them to originalInstance.
                    Object proxyInstance = Proxy.newProxyInstance(
                            proxyInterface.getClassLoader(),
                            new Class[]{proxyInterface},
                            proxyHandler
                    );

                    // 替换成代理对象
                    instanceField.set(staticInstance, proxyInstance);

                    LogUtils.log(logTag, StringLookup.decodeText(""));
                    resultMessage = "";
                }
            }
            LogUtils.log(logTag, resultMessage);
        } catch (Throwable t) {
            // Catches Throwable, so a missing class or field, an access failure, or any other
            // error all end in the same single log line.
            LogUtils.log(logTag, StringLookup.decodeText(""));
        }
    }

    /**
     * Non-static inner class, so each handler also holds a reference to its enclosing
     * LockScreenCompat.
     */
    public class ProxyHandler implements InvocationHandler {

        private Object target;

        public ProxyHandler(Object target) {
            this.target = target;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String methodName = method.getName();
            LogUtils.log(StringLookup.decodeText(""), StringLookup.decodeText("") + methodName + StringLookup.decodeText(""));
            // Every method except the two named ones passes straight through. Unwrapping
            // InvocationTargetException rethrows the target's own exception unchanged.
            if (!StringLookup.decodeText("").equals(methodName)
                    && !StringLookup.decodeText("").equals(methodName)) {
                try {
                    return method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            // 仅对这两个方法处理返回值和异常
            Object obj = null;
            try {
                obj = method.invoke(target, args);
                // A non-Boolean result throws ClassCastException, which the catch turns into
                // false. A null result also becomes false; for example, a target returning null
                // gives the caller false rather than null, so unboxing does not fail.
                Boolean b = (Boolean) obj;
                LogUtils.log(StringLookup.decodeText(""), StringLookup.decodeText(""));
                return b == null ? false : b.booleanValue();
            } catch (Exception e) {
                LogUtils.log(StringLookup.decodeText(""), StringLookup.decodeText(""));
                // Any Exception from the call, including the target's own wrapped in
                // InvocationTargetException, is swallowed and reported as false; Errors are not
                // caught here.
                return false;
            }
        }
    }
}
