/*
 * Contract: init receives an Application, and the getters expose an Application and a Context.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public interface ApplicationHolder {
    Application getApplication();

    Context getApplicationContext();

    void init(Application application);
}
