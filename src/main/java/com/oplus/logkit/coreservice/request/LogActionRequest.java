/*
 * Carries one client action with its arguments and request code, and routes the result back
 * through the client's callback. The fields are final, so a request can be handed between threads
 * and answered from whichever handler processes it.
 */
package com.oplus.logkit.coreservice.request;

import android.os.RemoteException;
import android.util.Log;

import app.olc.coreservice.LogCallback;

/**
 * One action queued by LogCoreService: the action name, its argument string, the client's request
 * code and the callback that gets the result. Result code 1 means success, as the clients read it.
 */
public class LogActionRequest {
    private static final String TAG = "LogActionRequest";
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = -1;

    private final String action;
    private final String args;
    private final int requestCode;
    private final LogCallback callback;

    private LogActionRequest(String action, String args, int requestCode, LogCallback callback) {
        this.action = action;
        this.args = args;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    public static LogActionRequest create(String action, String args, int requestCode, LogCallback callback) {
        return new LogActionRequest(action, args, requestCode, callback);
    }

    public String getAction() {
        return action;
    }

    public String getArgs() {
        return args;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * Sends the result to the client; a request without a callback (internal ones) sends nothing.
     */
    public void reply(int resultCode, String message) {
        if (callback == null) {
            return;
        }
        try {
            // The request code is echoed back so the client can match the answer to its call; a
            // failed remote call, such as one to a client whose process has died, is logged and
            // dropped.
            callback.onLogResult(requestCode, resultCode, message);
        } catch (RemoteException e) {
            Log.e(TAG, "reply " + action + " failed: " + e.getMessage());
        }
    }
}
