/*
 * Puts a single-thread executor behind a singleton, so all screen-recording tasks share one queue
 * and one worker thread named ScreenRecord.
 */
package com.oplus.logkit.coreservice.screenrecord;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for screen recording, so start and stop run one after the other in the
 * order they were asked for.
 */
public class ScreenRecordExecutor implements Executor {
    private static volatile ScreenRecordExecutor instance;

    /**
     * Tasks run one at a time in the order they were submitted, so a long task delays everything
     * queued after it; if a task throws, the pool replaces the worker and later tasks still run.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "ScreenRecord"));

    private ScreenRecordExecutor() {
    }

    public static ScreenRecordExecutor getInstance() {
        if (instance == null) {
            synchronized (ScreenRecordExecutor.class) {
                if (instance == null) {
                    instance = new ScreenRecordExecutor();
                }
            }
        }
        return instance;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
