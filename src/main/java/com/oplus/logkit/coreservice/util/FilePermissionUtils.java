/*
 * Applies a Unix mode to a path and reports failure as false plus a log line instead of throwing.
 */
package com.oplus.logkit.coreservice.util;

import android.system.ErrnoException;
import android.system.Os;
import android.util.Log;

import java.io.File;

/**
 * chmod for files the app writes for the device side.
 */
public class FilePermissionUtils {
    private static final String TAG = "FilePermissionUtils";

    /**
     * mode is written as its octal digits, e.g. 660 for rw-rw----.
     */
    public static boolean setPermission(File file, int mode) {
        try {
            // The int's decimal digits are reread in base 8, so 660 gives 432 (0660); a digit 8 or
            // 9, as in 680, fails parsing and returns false.
            Os.chmod(file.getAbsolutePath(), Integer.parseInt(String.valueOf(mode), 8));
            return true;
        } catch (ErrnoException | NumberFormatException e) {
            Log.e(TAG, "setPermission " + file + " " + mode + " failed: " + e.getMessage());
            return false;
        }
    }
}
