/*
 * Holds the outcome of a command: an integer result code plus success and error text, and toString
 * prints all three.
 */
package unnamed;

public final class CommandResult {
    public String errorMsg;
    private int result;
    public String successMsg;

    public CommandResult(int result, String successMsg, String errorMsg) {
        this.result = result;
        this.successMsg = successMsg;
        this.errorMsg = errorMsg;
    }

    @Override
    public final String toString() {
        return "CommandResult{result=" + this.result + ", successMsg='" + this.successMsg + '\'' + ", errorMsg='" + this.errorMsg + '\'' + '}';
    }
}
