package unnamed;

import android.app.Activity;
import android.app.Application;

/**
 * Component that needs to be initialized with an activity.
 */
public interface ActivityInitializer {
    
    /**
     * Initializes the component with the given activity.
     *
     * @param application the application instance for global context access
     * @param activity the activity instance to use for initialization
     */
    void init(Application application, Activity activity);

}
