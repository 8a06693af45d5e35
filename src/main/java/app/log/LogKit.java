/*
 * Sends each message to Android logcat under a tag built from TAG_ROOT plus an optional suffix,
 * and also to the DmaBufferManager singleton's print under the same tag. debug, info and verbose
 * reach logcat only after init has run, while warn and error always do; the buffer copy is written
 * in every case. init reads a system setting and the logcat debug level once into static flags.
 * The one- and two-letter methods forward to the longer ones.
 */
package app.log;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import app.logkit.service.DmaBufferManager;

/**
 * Writes log messages to logcat and to the shared log buffer.
 */
public class LogKit {
    public static final String TAG_ROOT = "LogKit";
    public static final String TAG_SEPARATOR = "_";

    public static final String SWITCH_KEY = "log_switch_type";

    /**
     * Set by init and never reset. It gates logcat output for debug, info and verbose.
     */
    public static boolean initialized;
    public static boolean qeLogOn = false;
    public static boolean debugTagOn = false;


    public static void init(Context context) {
        // A missing setting reads as 0, so qeLogOn stays false by default.
        qeLogOn = Settings.System.getInt(context.getContentResolver(), SWITCH_KEY ,0) != 0;
        // Captured once at init, so later changes to the tag's log level are not seen by this
        // flag.
        debugTagOn = Log.isLoggable(TAG_ROOT, Log.DEBUG);
        initialized = true;
        Log.i(TAG_ROOT, "SampleLog init(), sQELogOn = " + qeLogOn + ", sIsDebugTagOn = " + debugTagOn);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void debug(String msg) {
        if (isInitialized()) {
            Log.d(TAG_ROOT, msg);
        }
        // Runs even before init, so early messages reach the buffer but not logcat.
        DmaBufferManager.getInstance().print(TAG_ROOT, msg);
    }

    public static void debug(String tag, String msg) {
        if (isInitialized()) {
            Log.d(TAG_ROOT + TAG_SEPARATOR + tag, msg);
        }
        DmaBufferManager.getInstance().print( TAG_ROOT+TAG_SEPARATOR+tag, msg);
    }


    public static void info(String msg) {
        if (isInitialized()) {
            Log.i(TAG_ROOT, msg);
        }
        DmaBufferManager.getInstance().print(TAG_ROOT, msg);
    }

    public static void info(String tag, String msg) {
        if (isInitialized()) {
            Log.i(TAG_ROOT + TAG_SEPARATOR + tag, msg);
        }

        DmaBufferManager.getInstance().print(TAG_ROOT+TAG_SEPARATOR+tag, msg);
    }

    public static void verbose(String msg) {
        if (isInitialized()) {
            Log.v(TAG_ROOT, msg);
        }

        DmaBufferManager.getInstance().print(TAG_ROOT, msg);
    }

    public static void verbose(String tag, String msg) {
        if (isInitialized()) {
            Log.v(TAG_ROOT + TAG_SEPARATOR + tag, msg);
        }

        DmaBufferManager.getInstance().print( TAG_ROOT+TAG_SEPARATOR+tag, msg);
    }

    public static void warn(String msg) {

        Log.w(TAG_ROOT, msg);

        DmaBufferManager.getInstance().print(TAG_ROOT, msg);
    }

    public static void warn(String tag, String msg) {

        Log.w(TAG_ROOT + TAG_SEPARATOR + tag, msg);

        DmaBufferManager.getInstance().print( TAG_ROOT+TAG_SEPARATOR+tag, msg);
    }

    public static void warn(String msg, Throwable t) {
        Log.w(TAG_ROOT, msg, t);
        // The buffer gets msg followed directly by the throwable's message, with no separator and
        // no stack trace. For example, "load failed" plus "timeout" gives "load failedtimeout". A
        // null t adds nothing, but a throwable whose message is null appends the text "null".
        DmaBufferManager.getInstance().print( TAG_ROOT, msg+(null == t ? "" : t.getMessage()));

    }

    public static void warn(String tag, String msg, Throwable t) {
        Log.w(TAG_ROOT + TAG_SEPARATOR + tag, msg, t);
        DmaBufferManager.getInstance().print( TAG_ROOT+TAG_SEPARATOR+tag, msg+(null == t ? "" : t.getMessage()));

    }

    public static void error(String msg) {
        Log.e(TAG_ROOT, msg);
        DmaBufferManager.getInstance().print(TAG_ROOT, msg);

    }

    public static void error(String tag, String msg) {
        Log.e(TAG_ROOT + TAG_SEPARATOR + tag, msg);
        DmaBufferManager.getInstance().print(TAG_ROOT+TAG_SEPARATOR+tag, msg);

    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG_ROOT, msg, t);
        DmaBufferManager.getInstance().print(TAG_ROOT, msg+(null == t ? "" : t.getMessage()));

    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(TAG_ROOT + TAG_SEPARATOR + tag, msg, t);
        DmaBufferManager.getInstance().print(TAG_ROOT+TAG_SEPARATOR+tag, msg+(null == t ? "" : t.getMessage()));

    }

    // Short names used by callers.
    public static void d(String tag, String msg) { debug(tag, msg); }
    /**
     * Unlike the other short forms, this appends a newline and the full stack trace text to msg,
     * so both logcat and the buffer receive it. Log.getStackTraceString yields an empty string for
     * a null t.
     */
    public static void d(String tag, String msg, Throwable t) { debug(tag, msg + '\n' + Log.getStackTraceString(t)); }
    public static void i(String tag, String msg) { info(tag, msg); }
    public static void v(String tag, String msg) { verbose(tag, msg); }
    public static void w(String tag, String msg) { warn(tag, msg); }
    public static void e(String tag, String msg) { error(tag, msg); }
    public static void e(String tag, String msg, Throwable t) { error(tag, msg, t); }
    /**
     * log, logException and exception are aliases of info and error, and they keep the tag suffix.
     */
    public static void log(String tag, String msg) { info(tag, msg); }
    public static void logException(String tag, String msg, Throwable t) { error(tag, msg, t); }
    public static void exception(String tag, String msg, Throwable t) { error(tag, msg, t); }
    public static void init2(Context context) { init(context); }
}
