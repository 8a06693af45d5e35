/*
 * Sends exception reports to the platform OlcManager through a lazily created singleton.
 * reportException stamps each report with the current wall-clock time, the given id and an atomic
 * log size.
 */
package app.logkit.service;

import android.os.olc.ExceptionInfo;
import android.os.olc.OlcManager;

import app.log.LogKit;

/**
 * A utility class that provides support for OlcManager.
 */
public class OlcManagerHelper {
    public static final String TAG = "OlcManagerHelper";
    /**
     * Assigned under the class lock. It is volatile so that the unlocked first check in
     * getInstance sees a fully built object.
     */
    public static volatile OlcManagerHelper instance;
    public static final int EXCEPTION_ID_1 = 0x10026001;
    public static final int EXCEPTION_ID_2 = 0x10026006;
    public final static long LOG_SIZE_SMALL = 32;
    public final static long LOG_SIZE_LARGE = 2048;

    public static OlcManagerHelper getInstance() {
        if (instance == null) {
            synchronized (OlcManagerHelper.class) {
                if (instance == null) {
                    instance = new OlcManagerHelper();
                }
            }
        }
        return instance;
    }

    /**
     * reports exceptions to OlcManager
     *
     * @param id          Exception id.
     * @param atomicLogsSize Size of atomic logs.
     */
    public void reportException(int id, long atomicLogsSize) {
        LogKit.debug(TAG, "raiseException: " + id);
        ExceptionInfo olcExceptionInfo = new ExceptionInfo();
        olcExceptionInfo.setTime(System.currentTimeMillis());
        olcExceptionInfo.setId(id);
        olcExceptionInfo.setAtomicLogs(atomicLogsSize);
        // The call is not wrapped in a try block, so any exception thrown by OlcManager reaches
        // the caller.
        OlcManager.raiseException(olcExceptionInfo);
    }
}
