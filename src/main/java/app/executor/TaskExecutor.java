/*
 * Holds process-wide executors and a main-thread handler in static fields, each created on first
 * use. Every getter uses double-checked locking on the class: the volatile field is read without a
 * lock, and only when it is null is it read again and set under the lock. Concurrent first calls
 * therefore build one instance. execute sends work to the fixed pool, while the I/O pool grows
 * threads on demand.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared task executor: a worker pool for background work, a pool for blocking I/O and
 * a handler on the main thread for posting UI work back.
 */
public class TaskExecutor {
    private static volatile TaskExecutor instance;
    private static volatile ExecutorService executor;
    private static volatile ExecutorService ioExecutor;
    private static volatile Handler mainHandler;

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public static ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (TaskExecutor.class) {
                if (executor == null) {
                    // At least two threads: with 8 cores the pool has 8, and with 1 core it still
                    // has 2.
                    executor = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
                }
            }
        }
        return executor;
    }

    public static ExecutorService getIoExecutor() {
        if (ioExecutor == null) {
            synchronized (TaskExecutor.class) {
                if (ioExecutor == null) {
                    // A cached pool adds threads as needed and reuses idle ones, so blocking calls
                    // don't hold up the fixed pool.
                    ioExecutor = Executors.newCachedThreadPool();
                }
            }
        }
        return ioExecutor;
    }

    /** Handler on the main looper; callers post UI work (dialogs, toasts, view refreshes) to it. */
    public static Handler getHandler() {
        return getMainHandler();
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (TaskExecutor.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /** Runs the task on the worker pool. */
    public void execute(Runnable task) {
        getExecutor().execute(task);
    }
}
