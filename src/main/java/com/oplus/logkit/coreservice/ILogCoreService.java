/*
 * Holds only an abstract stub base. The in-app service supplies executeAction and
 * registerLogStateListener, and the remaining transactions of the shared stub are answered here,
 * either forwarded or refused.
 */
package com.oplus.logkit.coreservice;

import android.os.Bundle;

import java.util.List;

import app.olc.coreservice.EventObserver;
import app.olc.coreservice.LogCallback;
import app.olc.coreservice.LogStateListener;
import app.olc.coreservice.ProcessTaskCallback;

/**
 * Binder base of the in-app LogCoreService. It speaks the log core AIDL of
 * app.olc.coreservice.LogCoreService (same descriptor and transactions) and maps
 * registerStateListener to registerLogStateListener. The in-app service keeps no task queue and
 * no event observers, so those calls fail with UnsupportedOperationException, which the binder
 * passes back to the caller.
 */
public interface ILogCoreService {

    /**
     * Nested in the interface, so it is implicitly static and usable without an ILogCoreService
     * instance.
     */
    abstract class LogServiceStubBase extends app.olc.coreservice.LogCoreService.Stub {

        public abstract void registerLogStateListener(LogStateListener listener);

        /**
         * Redeclared abstract so that every concrete service must implement the action channel,
         * the one call path this base does not settle.
         */
        @Override
        public abstract void executeAction(String action, String args, int requestCode, LogCallback callback);

        /**
         * Forwarding keeps the AIDL name and the in-app name pointing at one implementation, so a
         * subclass overrides only registerLogStateListener.
         */
        @Override
        public void registerStateListener(LogStateListener listener) {
            registerLogStateListener(listener);
        }

        @Override
        public void addTask(String taskFom, ProcessTaskCallback callback) {
            throw unsupported("addTask");
        }

        @Override
        public void cancelTask(String taskUUID, ProcessTaskCallback callback) {
            throw unsupported("cancelTask");
        }

        @Override
        public void queryTask(String taskFom, ProcessTaskCallback callback) {
            throw unsupported("queryTask");
        }

        @Override
        public void queryTasks(List<String> taskUUIDList, ProcessTaskCallback callback) {
            throw unsupported("queryTasks");
        }

        @Override
        public void removeTask(String taskUUID, ProcessTaskCallback callback) {
            throw unsupported("removeTask");
        }

        @Override
        public void registerObserver(EventObserver observer) {
            throw unsupported("registerObserver");
        }

        @Override
        public void unregisterObserver(EventObserver observer) {
            throw unsupported("unregisterObserver");
        }

        @Override
        public void executeCommand(Bundle data, LogCallback callback) {
            throw unsupported("executeCommand");
        }

        @Override
        public void sendCommand(Bundle data) {
            throw unsupported("sendCommand");
        }

        /**
         * Returns instead of throwing, so each call site can write throw, which lets the compiler
         * see that those methods end there; the method name in the message tells which transaction
         * was refused.
         */
        private static UnsupportedOperationException unsupported(String method) {
            return new UnsupportedOperationException(method + " is not served by the in-app log core service");
        }
    }
}
