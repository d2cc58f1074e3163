/*
 * Declares the six lifecycle calls of such a task; nothing in the interface enforces their order.
 */
package unnamed;

import android.content.Context;

/**
 * The steps of an ad task of the inside guide: set up its trigger, start, the trigger firing (pause), showing the
 * guide (resume), and stopping.
 */
public interface AdLifecycle {

    void init(Context context);

    void start();

    void pause();

    void resume();

    void pause2();

    void destroy();
}
