/*
 * Declares a startable and stoppable source of drawables that notifies each added listener once a
 * drawable has loaded.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableController extends Controllable {

    interface DrawableListener {

        void onDrawableLoaded(Drawable drawable);

    }

    @Override
    void start();

    void stop();


    void addListener(DrawableListener listener);

}
