/*
 * Polls AppInfoUtil.getDuid on one background thread until it returns a non-empty id or the
 * attempt limit is reached, then reports to a listener. restartPolling starts a run: it shuts down
 * any earlier executor, resets the shared pollCount, and schedules a PollTask every 200 ms,
 * starting at once. The static executor and pollCount are shared by all callers, so a restart
 * cancels any poll in progress without calling back its listener. The task calls stopPolling
 * itself when it finishes.
 */
package app.util;

import java.lang.ref.SoftReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.log.LogKit;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 单例轮询类：每 200ms 轮询 DUID，最多 10 次。
 * 使用方法：DuidPoller.INSTANCE.restartPolling(listener);
 */
public final class DuidPoller {
    @NotNull
    public static final DuidPoller INSTANCE = new DuidPoller();

    @NotNull
    public static final String TAG = "HeyTapSdkHelper";
    public static final long POLL_INTERVAL_MS = 200L;
    public static final int MAX_POLL_COUNT = 10;

    /**
     * Set by schedule and cleared by shutdownExecutor; it is null whenever no executor is running.
     */
    @Nullable
    public static ScheduledExecutorService executor;
    /**
     * Counts runs that found a live listener. Runs 1 to 10 query the id and run 11 reports a
     * timeout, about 2000 ms after the first run at 0 ms.
     */
    public static int pollCount = 0;

    public interface Listener {
        void onDuidReceived(@NotNull String duid);
        void onTimeout(@NotNull String message);
    }

    public static final class PollTask implements Runnable {
        /**
         * Held softly so the poller does not keep the listener reachable; once the reference is
         * cleared, a run returns at once without counting.
         */
        @NotNull
        public SoftReference<Listener> listenerRef;

        public PollTask(@NotNull Listener listener) {
            this.listenerRef = new SoftReference<Listener>(listener);
        }
        @NotNull
        public final SoftReference<Listener> getListenerRef() {
            return this.listenerRef;
        }

        public final void setListenerRef(@NotNull SoftReference<Listener> listenerRef) {
            Intrinsics.checkNotNullParameter(listenerRef, "\u003cset-?\u003e");
            this.listenerRef = listenerRef;
        }
        @Override
        public void run() {
            // Everything is caught because a run that throws would make scheduleAtFixedRate
            // suppress all later runs.
            try {
                final Listener listener = listenerRef.get();
                if (listener == null) return;
                pollCount++;
                if (pollCount <= MAX_POLL_COUNT) {
                    String id = AppInfoUtil.getDuid();
                    if (id.length() > 0) {
                        listener.onDuidReceived(id);

                        pollCount = MAX_POLL_COUNT + 1; // 标记轮询已结束
                        // shutdownNow, called from inside the running task, cancels the later
                        // runs; this run still goes on to log.
                        stopPolling(INSTANCE);
                        LogKit.debug(TAG, "ScheduledExecutor get duid success");
                    }
                } else {
                    stopPolling(INSTANCE);
                    listener.onTimeout("Time out");
                    LogKit.error(TAG, "ScheduledExecutor get id time out");
                }
            } catch (Exception e) {
                LogKit.error(TAG, "ScheduledExecutor error " + e.getMessage());
            }
        }
    }

    /**
     * 启动轮询
     */
    public final void schedule(Listener listener) {
        // schedule neither stops an earlier executor nor resets pollCount; restartPolling does
        // both before calling it.
        executor = Executors.newScheduledThreadPool(1);
        if (executor != null) {
            executor.scheduleAtFixedRate(new PollTask(listener),
                    0, POLL_INTERVAL_MS, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 停止轮询并释放资源
     */
    public static final void stopPolling(DuidPoller instance) {
        instance.shutdownExecutor();
    }

    /**
     * 统一关闭并清理 executor
     */
    public final void shutdownExecutor() {
        ExecutorService e = executor;
        if (e != null) {
            e.shutdownNow();
            executor = null;
        }
    }

    /**
     * 重启轮询：关闭旧的 executor 并新建一个
     */
    public final void restartPolling(@NotNull Listener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        shutdownExecutor();
        pollCount = 0;
        schedule(listener);
    }
}
