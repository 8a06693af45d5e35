package com.oplus.logkit.atomiclog.helper;

import android.text.TextUtils;

import app.util.PropertyUtil;

import java.io.File;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class AtomicLogHelper {

    /**
     * 获取原子日志 assert_panic状态
     */
    public static boolean isAssertPanic() {
        // True when either the general or the camera panic property is set; an unset property
        // counts as false.
        return PropertyUtil.getBooleanProperty("persist.sys.assert.panic", false)
                || PropertyUtil.getBooleanProperty("persist.sys.assert.panic.camera", false);
    }

    /**
     * The full system log capture runs while the assert-panic switch is on; an atomic log must
     * not start then.
     */
    public static boolean isSystemLogging() {
        return isAssertPanic();
    }

    /**
     * A path the packed atomic log can be written to: an existing, writable directory.
     */
    public static boolean isValidPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() && dir.canWrite();
    }

    /**
     * Zip name without extension, e.g. atomic_log_2024-01-31-08-15-00.
     */
    public static String getZipFileName() {
        return "atomic_log_" + formatTimestamp();
    }

    public static boolean isFileReadable(String path) {
        File file = new File(path);
        // An empty path is reported unreadable whatever the file check says.
        return !TextUtils.isEmpty(path) && file.canRead();
    }

    public static String formatTimestamp() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.ENGLISH);
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        return dateFormat.format(timestamp);
    }
}
