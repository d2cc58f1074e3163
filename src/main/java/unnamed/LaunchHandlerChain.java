/*
 * Builds a singly linked chain of URL handlers by scanning class names under a package, and sends
 * each URL to the chain's head. loadLaunchHandles instantiates each qualifying class, making the
 * first the head and linking each later one with setNextLaunchHandle to the one before. handleUrl
 * returns false until a head exists; otherwise it returns the head's doLaunch result. Any passing
 * of a URL along the links happens inside ModuleLaunchHandle.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.utils.ClassUtils;
import com.xmiles.tool.web.BaseModuleProtocolHandle;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.Set;

/**
 * @描述: 模块协议处理器链
 */

public class LaunchHandlerChain extends UrlHandler {

    /**
     * Static, so shared by every instance; it is set by the first handler ever loaded, and later
     * loads keep it.
     */
    private static ModuleLaunchHandle headHandle;

    public static void loadLaunchHandles(Context context) {
        try {
            // The package name to scan comes from a decoded string; chain order follows this Set's
            // iteration order.
            Set<String> classNameList = ClassUtils.getFileNameByPackageName(context, StringLookup.decodeText(""));

            ModuleLaunchHandle plugin = null;
            for (String className : classNameList) {
                Class<?> cls = Class.forName(className);
                // Interfaces and classes without a superclass cannot be handlers and are skipped.
                if (cls.isInterface()) {
                    continue;
                }

                if (cls.getSuperclass() == null) {
                    continue;
                }

                boolean loadCls = false;
                int mo = cls.getModifiers();
                // The modifier bits must equal one of these four sets exactly. A public final
                // class (0x11) passes, but a public abstract class fails.
                if (mo == Modifier.PUBLIC || mo == (Modifier.PUBLIC | Modifier.STATIC) || mo == (Modifier.PUBLIC | Modifier.FINAL | Modifier.STATIC) || mo == (Modifier.PUBLIC | Modifier.FINAL)) {
                    loadCls = true;
                }

                // Only direct subclasses of BaseModuleProtocolHandle are taken. Each needs a
                // public no-argument constructor, or the NoSuchMethodException ends the scan.
                if (loadCls && cls.getSuperclass() != null && cls.getSuperclass().equals(BaseModuleProtocolHandle.class)) {
                    Class<ModuleLaunchHandle> launchClass = (Class<ModuleLaunchHandle>) Class.forName(className);
                    ModuleLaunchHandle newPlugin = launchClass.getConstructor().newInstance();
                    if (headHandle == null) {
                        headHandle = newPlugin;
                    } else if (plugin != null) {
                        plugin.setNextLaunchHandle(newPlugin);
                    }
                    plugin = newPlugin;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Any of these exceptions stops the scan early; handlers linked before it stay in the
            // chain.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleUrl(Context context, String url) {
        // Before loadLaunchHandles has found any handler, no URL is handled.
        if (headHandle == null) {
            return false;
        }
        return headHandle.doLaunch(context, url);
    }
}
