/*
 * Parses the item as JSON and checks its type field against an expected value. When they match, it
 * reads a class name and a method name from the nested parameter object and invokes that public
 * static method with the context and the parameter object's text. Every key and the expected type
 * come from StringLookup.decodeText. Any failure in parsing, lookup or invocation is logged and
 * reported as not handled.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Hands the launch item to a static method that the item names (class and method taking a Context and the
 * item's parameters as JSON text), found by reflection; the method's answer says if it opened something.
 */
public class ReflectiveRouteHandler extends UrlHandler {

    @Override
    public boolean handleUrl(Context context, String item) {
        try {
            JSONObject object = new JSONObject(item);
            String type = object.optString(StringLookup.decodeText(""));
            JSONObject param = object.optJSONObject(StringLookup.decodeText(""));
            if (TextUtils.isEmpty(type) || !type.equals(StringLookup.decodeText("")) || param == null) {
                return false;
            }
            String className = param.optString(StringLookup.decodeText(""));
            String methodName = param.optString(StringLookup.decodeText(""));
            // The method must be public, for getMethod, and take exactly (Context, String);
            // invoking it with a null receiver requires it to be static.
            Method method = Class.forName(className).getMethod(methodName, Context.class, String.class);
            Object handled = method.invoke(null, context, param.toString());
            // A void or non-Boolean return counts as handled; only a Boolean false means not
            // handled.
            return !(handled instanceof Boolean) || (Boolean) handled;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
