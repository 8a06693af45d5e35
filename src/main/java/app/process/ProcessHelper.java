/*
 * Logs the current process name under the ProcessHelper tag, then starts AppInitCenter's onCreate;
 * Application.getProcessName needs API level 28 or higher.
 */
package app.process;

import android.app.Application;

import app.init.AppInitCenter;
import app.log.LogKit;

/**
 * The main process's start: the modules registered with AppInitCenter for this process get their
 * onCreate, in priority order. Other processes never call this.
 */
public final class ProcessHelper {
    public static final String TAG = "ProcessHelper";

    private ProcessHelper() {
    }

    public static void init(Application application) {
        LogKit.info(TAG, "init process " + Application.getProcessName());
        AppInitCenter.INSTANCE.onCreate();
    }
}
