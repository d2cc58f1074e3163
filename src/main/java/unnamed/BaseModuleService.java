/*
 * Stores the Application passed to init and returns it from both getters, because an Application
 * is a Context. Both getters return null before init.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * Base of the SDK module services that {@link ServiceLocator} creates: keeps the application they were
 * initialised with.
 */
public abstract class BaseModuleService implements ApplicationHolder {

    private Application application;

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public Context getApplicationContext() {
        return application;
    }

    @Override
    public void init(Application application) {
        this.application = application;
    }
}
