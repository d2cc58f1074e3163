/*
 * Contract for an object that collects back-press listeners and is later destroyed;
 * BackPressListener is the callback for a back press.
 */
package unnamed;

public interface BackPressHandler2 {

    interface BackPressListener {
        void onBackPressed();
    }

    void addBackPressListener(BackPressListener backPressListener);

    void destroy();
}
