/*
 * Runs a batch of commands through one sh or su shell and returns its exit code with the collected
 * output. The AdStateController methods are fixed stubs that store nothing, report ready and not
 * loading, and give an empty name.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ShellRunner implements AdStateController{

    @Override
    public void setListener(ConsentRequest listener) {
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void show() {

    }

    @Override
    public String getName() {
        return "";
    }

    public static CommandResult execute(String[] commands, boolean requestRoot, boolean isNeedResultMsg) {
        int result = -1;
        DataOutputStream os = null;
        Process process = null;
        String successMsg = null;
        String errorMsg = null;
        BufferedReader esr = null;
        BufferedReader sr = null;
        try {
            // requestRoot picks su, so all commands run in one root shell; if exec throws, result
            // stays -1.
            process = Runtime.getRuntime().exec(requestRoot ? "su" : "sh");
            os = new DataOutputStream(process.getOutputStream());
            for (int i = 0; i < commands.length; i++) {
                String command = commands[i];
                // Null entries are skipped, and each command ends with a newline so the shell runs
                // it as its own line.
                if (command != null) {
                    os.write(command.getBytes());
                    os.writeBytes("\n");
                    os.flush();
                }
            }
            // Without the trailing exit, the shell would wait for more input and the reads below
            // would never reach the end of the stream.
            os.writeBytes("exit\n");
            os.flush();
            StringBuilder successMsgBuilder = new StringBuilder();
            StringBuilder errorMsgBuilder = new StringBuilder();
            sr = new BufferedReader(new InputStreamReader(process.getInputStream()));
            esr = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String s;
            while ((s = sr.readLine()) != null) {
                // Lines are joined with '|' and the trailing separator is dropped, so output lines
                // a and b give "a|b".
                successMsgBuilder.append(s).append("|");
            }
            successMsg = successMsgBuilder.toString();
            if (successMsg.length() > 0) {
                successMsg = successMsg.substring(0, successMsg.length() - 1);
            }
            while ((s = esr.readLine()) != null) {
                errorMsgBuilder.append(s).append("|");
            }
            errorMsg = errorMsgBuilder.toString();
            if (errorMsg.length() > 0) {
                errorMsg = errorMsg.substring(0, errorMsg.length() - 1);
            }
            // An exception before this point leaves result at -1, and any message not yet read
            // stays null.
            result = process.waitFor();
        } catch (IOException e) {
            SdkLogUtils.printError(e);
        } catch (Exception e) {
            SdkLogUtils.printError(e);
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (sr != null) {
                    sr.close();
                }
                if (esr != null) {
                    esr.close();
                }
            } catch (IOException e) {
                SdkLogUtils.printError(e);
            }
            // destroy runs even after a normal exit, releasing the process on every path.
            if (process != null) {
                process.destroy();
            }
        }
        return new CommandResult(result, successMsg, errorMsg);
    }

}
