/*
 * A singleton facade over ARouter whose getInstance also runs ARouter's one-time init with the
 * application from Utils.getApp. Because the instance is reachable only through getInstance or
 * getRouter, every build, service lookup or injection goes through a router that has been
 * initialised. The path and uri builders and their aliases all return an ARouter postcard, and
 * navigation is left to the caller.
 */
package unnamed;

import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;

/**
 * The app's entry to ARouter: builds postcards for paths and uris, looks up services and fills
 * {@code @Autowired} fields. ARouter is initialised with the application on first use.
 */
public final class ARouterHelper {

    private static final ARouterHelper INSTANCE = new ARouterHelper();

    /**
     * Volatile, so a thread that sees true also sees the finished init.
     */
    private static volatile boolean initialized;

    private ARouterHelper() {
    }

    public static ARouterHelper getInstance() {
        // Checked twice, so ARouter.init runs once even when several threads ask at the same time.
        if (!initialized) {
            synchronized (ARouterHelper.class) {
                if (!initialized) {
                    ARouter.init(Utils.getApp());
                    initialized = true;
                }
            }
        }
        return INSTANCE;
    }

    public static ARouterHelper getRouter() {
        return getInstance();
    }

    public Postcard build(String path) {
        return ARouter.getInstance().build(path);
    }

    public Postcard build(Uri uri) {
        return ARouter.getInstance().build(uri);
    }

    public Postcard withPath(String path) {
        return build(path);
    }

    public Postcard withUri(Uri uri) {
        return build(uri);
    }

    public Postcard route(String path) {
        return build(path);
    }

    public Postcard route(Uri uri) {
        return build(uri);
    }

    public <T> T getService(Class<? extends T> service) {
        return ARouter.getInstance().navigation(service);
    }

    /**
     * Fills the target's {@code @Autowired} fields through its generated
     * {@code $$ARouter$$Autowired} class, found by name as ARouter does; a target without one is left as it is.
     */
    public void inject(Object target) {
        Class<?> syringeClass;
        try {
            syringeClass = Class.forName(target.getClass().getName() + "$$ARouter$$Autowired");
        } catch (ClassNotFoundException e) {
            return;
        }
        try {
            ((ISyringe) syringeClass.getConstructor().newInstance()).inject(target);
        } catch (ReflectiveOperationException e) {
            // A helper class that exists but cannot be built is rethrown as an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
