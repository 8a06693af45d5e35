/*
 * Shared by all statements of a run. It holds a volatile cancel flag that any thread can set and
 * read, and runWrapped, which lets unchecked exceptions through unchanged and wraps checked ones.
 */
package app.framework;

/**
 * Runs statements' work and carries the cancel flag they check between runs.
 */
public class Context {
    private volatile boolean mCancelled;

    public boolean isCancelled() {
        return mCancelled;
    }

    public void cancel() {
        mCancelled = true;
    }

    /**
     * Runs the task for the statement. A checked exception is rethrown unchecked, with the
     * statement named in the message.
     */
    public void runWrapped(Statement statement, ThrowingTask task) {
        try {
            task.run();
        } catch (RuntimeException e) {
            // Rethrown as it is, so its type and message are not buried under a wrapper.
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("Statement failed: " + statement, e);
        }
    }
}
