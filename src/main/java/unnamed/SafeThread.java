/*
 * Thread whose final run calls doWork and hands any Throwable it throws, errors included, to
 * ErrorReporter instead of ending the thread uncaught; subclasses put their work in doWork.
 */
package unnamed;

/**
 * <p><b>安全线程，run方法会进行try</b><p>
 *
 */
public abstract class SafeThread extends Thread{

    @Override
    public final void run() {
        try {
            doWork();
        } catch (Throwable e) {
            ErrorReporter.getInstance().report(e);
        }
    }

    public abstract void doWork() throws Throwable;

}
