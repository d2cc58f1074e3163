/*
 * Answers download queries (bytes so far, total bytes, status) and starts foreground mode through
 * the DownloadFacade singleton. Each public method calls the facade directly when the service is
 * connected. Otherwise it wraps the call in a ServiceCall and hands a BlockingRunnable to
 * bindService. It then blocks the calling thread until run() executes the call and notifies, and
 * reads the result back from the ServiceCall.
 */
package unnamed;

import android.app.Notification;
import android.os.Looper;

import java.io.File;

public class FileDownloadBridge {

  /**
   * The runnable's monitor is held across bindService, so run() on another thread cannot set
   * finished or notify until this thread enters wait, and the signal is not lost. If run()
   * executes synchronously on this thread, the reentrant lock lets it finish and the wait is
   * skipped. The wait ends after 200 000 ms (200 s) or on interrupt, even if the call never ran.
   */
  private void awaitServiceCall(final ServiceCall call) {
    final BlockingRunnable runnable = new BlockingRunnable(call);
    synchronized (runnable) {
      DownloadFacade.getInstance().bindService(runnable);
      if (!runnable.isFinished()) {
        // Waiting on the main thread is refused with an exception whose message gives the reason.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
          throw new IllegalThreadStateException(
          "Sorry, FileDownloader can not block the main thread, because the system is also " +
          " callbacks ServiceConnection#onServiceConnected method in the main thread.");
        }

        try {
          runnable.wait(200000);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
  }


  public long getSoFarBytes(final int id) {
    if (DownloadFacade.getInstance().isServiceConnected()) {
      return DownloadFacade.getInstance().getSoFarBytes(id);
    }

    ServiceCall serviceCall = new ServiceCall() {
      private long result;

      @Override
      public void execute() {
        result = DownloadFacade.getInstance().getSoFarBytes(id);
      }

      @Override
      public Object getValue() {
        return result;
      }
    };

    // After a timeout or interrupt, result still holds its default 0. getValue autoboxes the long
    // to a Long, so the cast matches.
    awaitServiceCall(serviceCall);
    return ((Long) serviceCall.getValue()).longValue();
  }

  public byte getStatus(final int id, final String path) {
    if (DownloadFacade.getInstance().isServiceConnected()) {
      return DownloadFacade.getInstance().getStatus2(id, path);
    }

    // the target file already exists
    if (path != null && new File(path).exists()) {
      // This is reached only while the service is unbound, so it returns without binding or
      // waiting.
      return -3;
    }

    ServiceCall serviceCall = new ServiceCall() {
      private byte result;

      @Override
      public void execute() {
        result = DownloadFacade.getInstance().getStatus2(id, path);
      }

      @Override
      public Object getValue() {
        return result;
      }
    };

    awaitServiceCall(serviceCall);
    // getValue autoboxes the byte to a Byte, so the cast matches; after a timed-out wait the value
    // is 0.
    return ((Byte) serviceCall.getValue()).byteValue();
  }

  public long getTotalBytes(final int id) {
    if (DownloadFacade.getInstance().isServiceConnected()) {
      return DownloadFacade.getInstance().getTotalBytes(id);
    }

    ServiceCall serviceCall = new ServiceCall() {
      private long result;

      @Override
      public void execute() {
        result = DownloadFacade.getInstance().getTotalBytes(id);
      }

      @Override
      public Object getValue() {
        return result;
      }
    };

    awaitServiceCall(serviceCall);
    return ((Long) serviceCall.getValue()).longValue();
  }

  public void startForeground(final int id, final Notification notification) {
    if (DownloadFacade.getInstance().isServiceConnected()) {
      DownloadFacade.getInstance().startForegroundWithNotification(id, notification);
      return;
    }

    ServiceCall serviceCall = new ServiceCall() {
      @Override
      public void execute() {
        DownloadFacade.getInstance().startForegroundWithNotification(id, notification);
      }

      @Override
      public Object getValue() {
        return null;
      }
    };

    // This returns after the wait even if the facade call never ran.
    awaitServiceCall(serviceCall);
  }

  /**
   * execute runs inside BlockingRunnable.run while its monitor is held; getValue returns the boxed
   * result, or null when there is none.
   */
  public interface ServiceCall {
    void execute();

    Object getValue();
  }

  /**
   * run executes the call and sets finished under its own monitor, then wakes every waiting
   * thread. awaitServiceCall reads isFinished only while holding that same monitor.
   */
  public static class BlockingRunnable implements Runnable {
    private final ServiceCall callback;
    private boolean finished = false;

    public BlockingRunnable(ServiceCall callback) {
      this.callback = callback;
    }

    public boolean isFinished() {
      return finished;
    }

    @Override
    public void run() {
      synchronized (this) {
        callback.execute();
        finished = true;
        notifyAll();
      }
    }
  }
}
