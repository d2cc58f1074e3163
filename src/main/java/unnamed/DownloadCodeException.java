/*
 * Download error carrying a numeric code and optional message through BaseCodeException's
 * constructors.
 */
package unnamed;

public class DownloadCodeException extends BaseCodeException {

    /**
     * Zero denotes success; the constructors never set or check it.
     */
    public static final int SUCCESS_CODE = 0;

    public DownloadCodeException() {
    }

    public DownloadCodeException(int code) {
        super(code);
    }

    public DownloadCodeException(int code, String msg) {
        super(code, msg);
    }
}
