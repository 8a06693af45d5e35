package app.framework;

/**
 * Work that may throw; Context.runWrapped runs it.
 */
public interface ThrowingTask {
    /**
     * Callback like Runnable whose run may throw checked exceptions, which runWrapped wraps.
     */
    void run() throws Exception;
}
