/*
 * Runs real commands through ShellRunner.execute and reads each CommandResult: the exit code from
 * its result field, the output lines from successMsg and the error lines from errorMsg.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

/** ShellRunner runs commands in one shell and gives its exit code and its output and error lines, each joined with '|'. */
public class ShellRunnerTest {

    /**
     * Reads the result field by reflection to get the exit code.
     */
    private static int exitCode(CommandResult result) throws Exception {
        Field field = CommandResult.class.getDeclaredField("result");
        field.setAccessible(true);
        return field.getInt(result);
    }

    @Test
    public void givesTheExitCodeAndTheOutputLines() throws Exception {
        CommandResult result = ShellRunner.execute(
                new String[]{"echo one; echo two; echo bad 1>&2; false"}, false, true);
        assertEquals(1, exitCode(result));
        assertEquals("one|two", result.successMsg);
        assertEquals("bad", result.errorMsg);

        CommandResult quiet = ShellRunner.execute(new String[]{"true"}, false, true);
        assertEquals(0, exitCode(quiet));
        // No output gives empty strings, not null.
        assertEquals("", quiet.successMsg);
        assertEquals("", quiet.errorMsg);

        CommandResult several = ShellRunner.execute(new String[]{"echo one", "echo two"}, false, true);
        // Output of separate commands run in the same shell is joined into one string.
        assertEquals("one|two", several.successMsg);
    }

    @Test(timeout = 30000)
    public void anOutputLargerThanThePipeIsReadWhileTheCommandRuns() throws Exception {
        // About 169 KB of output, more than a usual 64 KiB pipe buffer; reading it only after exit
        // would leave the command blocked, and the 30 s timeout would fail the test.
        CommandResult result = ShellRunner.execute(new String[]{"seq 1 30000"}, false, true);
        assertEquals(0, exitCode(result));
        assertEquals(30000, result.successMsg.split("\\|").length);
    }
}
