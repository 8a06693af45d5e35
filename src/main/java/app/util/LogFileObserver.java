/*
 * Watches a directory and passes each file moved into, out of or onto it to WaitPackingHelper as a
 * File under the watched path. Deletions are only logged, with a time and a call stack.
 */
package app.util;

import android.os.FileObserver;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.File;

import app.log.LogKit;
import app.logkit.service.WaitPackingHelper;

public class LogFileObserver extends FileObserver {

    public static final String TAG = "LogFileObserver";

    public String watchedPath;

    /**
     *
     * @param path 文件夹的路径
     */
    public LogFileObserver(String path, int mask) {
        super(path, mask);
        this.watchedPath = path;
        LogKit.info(TAG, "FileObserver.regist: " + "  " + path);
    }

    @Override
    public void onEvent(int event, String path) {
        // Masking with ALL_EVENTS drops extra flag bits the kernel adds, such as the directory
        // bit, so the cases still match.
        switch (event & FileObserver.ALL_EVENTS) {
            case FileObserver.MOVED_FROM:
                //fall through
            case FileObserver.MOVED_TO:
                //fall through
            case FileObserver.MOVE_SELF: {
                File file = new File(watchedPath, path);
                WaitPackingHelper.getInstance().onResultFileReady(file);
                break;
            }
            case FileObserver.DELETE: {
                // The stack trace is that of the thread delivering the event, not of whatever
                // deleted the file. The case then falls into default and does nothing more.
                LogKit.info(TAG, "FileObserver.DELETE: "
                        + path + ", currentTime = " + DateFormat.format("MM/dd HH:mm", System.currentTimeMillis())
                        + ", stackTrace: " + Log.getStackTraceString(new Throwable()));
                //do nothing
            }
            default:
                break;
        }
    }
}
