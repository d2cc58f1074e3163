/*
 * Checked exception that carries an int code. new BaseCodeException(5) has code 5 and no message;
 * the no-argument form has code 0.
 */
package unnamed;

/**
 * An error or result with a code and a message.
 */
public class BaseCodeException extends Exception {

    public final int code;

    public BaseCodeException() {
        this(0);
    }

    public BaseCodeException(int code) {
        this(code, null);
    }

    public BaseCodeException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
