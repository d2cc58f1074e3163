/*
 * Activity lifecycle hooks forwarded to a presenter; onActivityResult carries the activity's
 * request code, result code and intent unchanged.
 */
package unnamed;

import android.content.Intent;

/**
 * A page's presenter, told of its activity's pause, resume, results and end.
 */
public interface IPresenter {

    void pause();

    void resume();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void destroy();
}
