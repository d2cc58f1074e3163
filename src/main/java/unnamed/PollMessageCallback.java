package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * On each message, prepares the task on a background thread unless the app is in the foreground.
 */
public class PollMessageCallback implements Handler.Callback {

  public PollMessageCallback(PollScheduler scheduler) {
  }

  @Override public boolean handleMessage(Message msg) {
    TaskExecutors.backgroundExecutor.execute(new Runnable() {
      @Override public void run() {
        try {
          if (!TaskManager.getManager().isForeground()) {
            if (!TaskManager.getManager().isTaskReady()) {
              TaskManager.getManager().prepareTask();
            }
            TaskManager.getManager().waitFor(5000);
          }
        } catch (Throwable e) {
        }
      }
    });
    return false;
  }
}
