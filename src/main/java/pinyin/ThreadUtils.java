/*
 * Provides one lazily built background executor and one lazily built main-thread Handler as static
 * shared instances, with submit2 and postToMainThread as shortcuts for running work on each.
 */
package pinyin;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {
    public static volatile ThreadPoolExecutor executor;
    public static volatile Handler mainHandler;

    /**
     * 获取ExecutorService对象
     *
     * @return 线程池
     */
    public synchronized static ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (ThreadUtils.class) {
                if (executor == null) {
                    // One thread and a queue of one: while a task runs, at most one more waits,
                    // and a newer submission evicts the waiting task under DiscardOldestPolicy, so
                    // the evicted task never runs.
                    executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(1));
                    executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardOldestPolicy());
                }
            }
        }
        return executor;
    }

    /**
     * 获取MainHandler
     *
     * @return MainHandler实例
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            // Bound to the main Looper, so posted runnables run on the main thread.
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * 线程池提交
     * @param runnable 待提交的Runnable
     * @return Future对象
     */
    public static Future submit2(Runnable runnable) {
        return getExecutor().submit(runnable);
    }

    /**
     * 提交至主线程
     * @param runnable 待提交的Runnable
     */
    public static void postToMainThread(Runnable runnable) {
        getMainHandler().post(runnable);
    }
}
