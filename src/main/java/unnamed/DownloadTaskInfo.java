/*
 * Read-only accessors for one download task's identity, status, byte progress, error and file
 * location.
 */
package unnamed;

public interface DownloadTaskInfo {
    boolean isPaused();

    long getTotalBytes();

    boolean isCompleted();

    Throwable getError();

    int getId();

    long getSoFarBytes();

    boolean isLargeFile();

    byte getStatus();

    int getRetryCount();

    String getTargetPath();

    String getFileName();

    int getPriority();

    int getFlags();


}
