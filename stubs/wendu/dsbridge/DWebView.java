// Stand-in for wendu.dsbridge.DWebView (DSBridge for Android, not served): a WebView whose page calls methods of the
// Java objects registered with it, by namespace.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import unnamed.ValueWrapper;

/**
 * WebView with DSBridge's Java side. The page calls {@code _dsbridge.call("namespace.method", argsJson)}, where the
 * arguments are {@code {"data": ..., "_dscbstub": "callbackName"}}; {@link #call(String, String)} finds the
 * {@code @JavascriptInterface} method of the object registered under the namespace and invokes it with the data,
 * and, when the method takes a second parameter, with the completion handler ({@link ValueWrapper}, the app's name
 * for DSBridge's CompletionHandler) that hands its answers to the page's callback.
 */
public class DWebView extends WebView {

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DWebView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Only the _dsbridge entry point is registered here. DSBridge's own DWebView also adds its
        // internal _dsb namespace object, so page calls into _dsb answer code -1 in this stub.
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return DWebView.this.call(methodName, argStr);
            }
        }, "_dsbridge");
    }

    /** Registers an object whose {@code @JavascriptInterface} methods the page may call under the namespace. */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace, object);
        }
    }

    /**
     * Dispatches a call of the page: "namespace.method" (or "method" for the empty namespace) and the arguments'
     * JSON text. Answers {"code": 0, "data": result} for a synchronous method, {"code": 0} for an asynchronous
     * one, and {"code": -1} when no such method is registered.
     */
    public String call(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            String name = methodName.trim();
            int dot = name.lastIndexOf('.');
            String namespace = dot == -1 ? "" : name.substring(0, dot);
            name = name.substring(dot + 1);
            Object jsb = javaScriptNamespaceInterfaces.get(namespace);
            if (jsb == null) {
                return ret.toString();
            }
            Object arg = null;
            String callback = null;
            if (argStr != null) {
                JSONObject args = new JSONObject(argStr);
                if (args.has("_dscbstub")) {
                    callback = args.getString("_dscbstub");
                }
                if (args.has("data")) {
                    arg = args.get("data");
                }
            }
            if (arg == JSONObject.NULL) {
                arg = null;
            }
            // Any @JavascriptInterface method with this name and two parameters of any type
            // matches, else one with one parameter, taking the first that getMethods returns.
            // DSBridge looks up only the exact signatures (Object, CompletionHandler) and
            // (Object).
            Method method = findMethod(jsb.getClass(), name, 2);
            boolean async = method != null;
            if (method == null) {
                method = findMethod(jsb.getClass(), name, 1);
            }
            if (method == null) {
                return ret.toString();
            }
            Class<?>[] types = method.getParameterTypes();
            // A data value that is not an instance of the first parameter's type is passed as
            // null. DSBridge passes it unchanged, since its parameter is always Object.
            if (arg != null && !types[0].isInstance(arg)) {
                arg = null;
            }
            method.setAccessible(true);
            if (async) {
                method.invoke(jsb, arg, new PageCallback(callback));
                ret.put("code", 0);
            } else {
                Object retData = method.invoke(jsb, arg);
                ret.put("code", 0);
                ret.put("data", retData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    /** Runs a script in the page, on the main thread (DSBridge's evaluateJavascript(String)). */
    public void OooOOO(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }

    private static Method findMethod(Class<?> cls, String name, int parameterCount) {
        for (Method method : cls.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == parameterCount
                    && method.getAnnotation(JavascriptInterface.class) != null) {
                return method;
            }
        }
        return null;
    }

    /** Hands a method's answers to the page's callback. */
    private class PageCallback implements ValueWrapper {
        private final String callback;

        PageCallback(String callback) {
            this.callback = callback;
        }

        /** Sends the final answer; the page's callback is then removed. */
        @Override
        public void reply(String value) {
            send(value, true);
        }

        /** Sends an answer and keeps the page's callback for more. */
        @Override
        public void replySuccess(String value) {
            send(value, false);
        }

        private void send(Object value, boolean done) {
            if (callback == null) {
                return;
            }
            JSONObject answer = new JSONObject();
            try {
                answer.put("code", 0);
                answer.put("data", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String script = String.format("%s(%s.data);", callback, answer.toString());
            if (done) {
                script += "delete window." + callback;
            }
            OooOOO(script);
        }
    }
}
