/*
 * A plain holder of an event code and payload, both fixed at construction. The no-argument form
 * leaves what at 0 and data null.
 */
package unnamed;

/**
 * An event that carries a code ({@code what}) and optional data, posted on the event bus.
 */
public class IntValueBase {

    private int what;
    private Object data;

    public IntValueBase() {
    }

    public IntValueBase(int what) {
        this.what = what;
    }

    public IntValueBase(int what, Object data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public Object getData() {
        return data;
    }
}
