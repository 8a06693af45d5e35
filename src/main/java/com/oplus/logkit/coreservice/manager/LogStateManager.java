/*
 * Keeps a single LogState saying whether the log core is idle or logging, and answers client
 * requests with it serialized as JSON. Reads and writes of the state happen under the manager's
 * lock, and reset replaces the whole object with a fresh idle one. Packing listeners are called
 * from reset only when the state being dropped was packing, and only after the lock is released,
 * so a listener may call back into the manager.
 */
package com.oplus.logkit.coreservice.manager;

import com.alibaba.fastjson2.JSON;
import com.oplus.logkit.coreservice.request.LogActionRequest;
import com.oplus.logkit.dependence.corelog.LogState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.core.util.Consumer;

/**
 * Holds the catch state of the log core (one LogState, multi-packing version) and serves the
 * get_log_state, reset_log_state and update_task_id actions. Packing listeners hear when packing
 * starts and ends.
 */
public class LogStateManager implements Consumer<LogActionRequest> {
    /** LogState.CatchEnableState codes: idle, logging, packing. */
    private static final int ENABLE_IDLE = 0;
    private static final int ENABLE_LOGGING = 1;
    private static final int ENABLE_PACKING = 2;
    /** LogState.CatchStateVersion.VERSION_MULTI_PACKING. */
    private static final int VERSION_MULTI_PACKING = 1;

    private static volatile LogStateManager instance;

    /**
     * Starts idle, so get_log_state before any capture reports NONE with catch-enable 0.
     */
    private LogState state = newIdleState();
    /**
     * Copy-on-write list: notifyPacking iterates a snapshot, so listeners may add or remove
     * themselves during a callback.
     */
    private final List<PackingListener> listeners = new CopyOnWriteArrayList<>();

    public interface PackingListener {
        void onPackingChanged(boolean packing);
    }

    private LogStateManager() {
    }

    public static LogStateManager getInstance() {
        if (instance == null) {
            synchronized (LogStateManager.class) {
                if (instance == null) {
                    instance = new LogStateManager();
                }
            }
        }
        return instance;
    }

    private static LogState newIdleState() {
        LogState logState = new LogState();
        logState.setCatchStateVersion(VERSION_MULTI_PACKING);
        logState.setState(LogState.GaiaLogState.NONE.getType());
        logState.setCatchEnableState(ENABLE_IDLE);
        return logState;
    }

    @Override
    public void accept(LogActionRequest request) {
        String action = request.getAction();
        if ("get_log_state".equals(action)) {
            request.reply(LogActionRequest.RESULT_SUCCESS, toJson());
        } else if ("reset_log_state".equals(action)) {
            reset();
            request.reply(LogActionRequest.RESULT_SUCCESS, toJson());
        } else if ("update_task_id".equals(action)) {
            synchronized (this) {
                // The task id is set on the current state object; a later reset drops it along
                // with that object.
                state.setTaskUUID(request.getArgs());
            }
            request.reply(LogActionRequest.RESULT_SUCCESS, toJson());
        }
    }

    /**
     * Returns the held object; after reset, a reference taken earlier no longer tracks the
     * manager's state.
     */
    public synchronized LogState getState() {
        return state;
    }

    public synchronized String toJson() {
        return JSON.toJSONString(state);
    }

    /**
     * Back to idle; the task id is cleared with the rest.
     */
    public void reset() {
        boolean wasPacking;
        synchronized (this) {
            wasPacking = isPacking();
            // Replaced rather than cleared field by field, so start time, stop time and task id
            // all go back to whatever a new LogState holds.
            state = newIdleState();
        }
        // Notified after leaving the lock so listener code never runs while holding it.
        if (wasPacking) {
            notifyPacking(false);
        }
    }

    public synchronized void setCatching() {
        state.setState(LogState.GaiaLogState.LOGGING.getType());
        state.setCatchEnableState(ENABLE_LOGGING);
        // Stop time is cleared and duration zeroed so a new capture doesn't show the previous
        // one's figures.
        state.setStartTime(System.currentTimeMillis());
        state.setStopTime(null);
        state.setDuration(0);
    }

    public synchronized void resetCatching() {
        // Only state and catch-enable go back to idle; start time, stop time and task id are kept.
        state.setState(LogState.GaiaLogState.NONE.getType());
        state.setCatchEnableState(ENABLE_IDLE);
    }

    public synchronized boolean isLogging() {
        return state.getState() == LogState.GaiaLogState.LOGGING.getType();
    }

    public synchronized boolean isPacking() {
        return state.getState() == LogState.GaiaLogState.PACKING.getType();
    }

    private void notifyPacking(boolean packing) {
        for (PackingListener listener : listeners) {
            listener.onPackingChanged(packing);
        }
    }

    public void addListener(PackingListener listener) {
        // Null and duplicate listeners are ignored, so each listener is called at most once per
        // change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PackingListener listener) {
        listeners.remove(listener);
    }
}
