/*
 * onResult gives an int progress with the file's path; onFail gives only text.
 */
package unnamed;

/**
 * Answer of a file download: the progress reached with the file's path, or the failure's message.
 */
public interface ResultListener2 {

    void onResult(int progress, String filePath);

    void onFail(String message);
}
