/*
 * Integer result codes as interface constants, usable unqualified by implementing classes.
 */
package unnamed;

public interface ResultCodes {
    static final int RESULT_ERROR = 10029;
    static final int RESULT_SCAN = 10030;
    static final int RESULT_DONE = 6;
    static final int RESULT_PROGRESS = 10;
    static final int RESULT_START = 5;
    static final int RESULT_CANCEL = 7;
}
