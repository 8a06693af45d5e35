/*
 * Holds static logging switches and thin wrappers over Android Log; the debug wrappers default to
 * TAG, while logDebugTagged and logError take the caller's tag.
 */
package physics;

import android.util.Log;

public class PhysicsLog {
    public static final String TAG = "PhysicsWorld";
    public static final String FRAME_TAG = "PhysicsWorld-Frame";
    public static boolean debugEnabled = false;
    public static boolean verboseEnabled = false;

    public static boolean isVerboseEnabled() {
        return verboseEnabled;
    }

    /**
     * 是否开启DBG日志
     * @return true-开启，false-未开启
     */
    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void debugWithTrace(String message) {
        // The fresh Throwable makes Log print the caller's stack trace along with the message.
        Log.d(TAG, message, new Throwable());
    }

    public static void logDebug(String message) {
        logDebugTagged(TAG, message);
    }

    public static void logDebugTagged(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logDebugMessage(String message) {
        logDebugTagged(TAG, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logThrowable(Throwable throwable) {
        // Only the message is logged, not the stack trace; String.valueOf turns a null message
        // into the text null.
        Log.d(TAG, String.valueOf(throwable.getMessage()));
    }

    public static void setDebugEnabled(boolean enabled) {
        // One call drives both flags, so they stay equal unless the public fields are written
        // directly.
        PhysicsLog.debugEnabled = enabled;
        PhysicsLog.verboseEnabled = enabled;
    }
}
