package cn.k.mall;

import android.app.Activity;

import androidx.lifecycle.component.IActivityLifecycle;

import java.io.Serializable;
import java.util.HashMap;

import unnamed.StringLookup;

public class N implements Serializable {
    private static HashMap<String, String> classNameMap = new HashMap<>();

    static {
        classNameMap.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        classNameMap.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        classNameMap.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        classNameMap.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        classNameMap.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        classNameMap.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        classNameMap.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        classNameMap.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        classNameMap.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        classNameMap.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        classNameMap.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        classNameMap.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        classNameMap.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        classNameMap.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        classNameMap.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        classNameMap.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        classNameMap.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        classNameMap.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        classNameMap.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        classNameMap.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
    }

    public static String getClassName(String pkgName) {
        return classNameMap.get(pkgName);
    }

    public static IActivityLifecycle getProxy(String clazzName) {
        try {
            Class<?> clazz = Class.forName(clazzName);
            return (IActivityLifecycle) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isOA(Activity activity) {
        return classNameMap.containsValue(activity.getClass().getName());
    }
}
