/*
 * Gathers permission checks and request constants. Runtime permissions are tested through
 * ContextCompat, request results through allGranted, and all-files access through the app op for
 * this uid. Three flags are public static fields, also exposed through getters and setters.
 */
package app.util;

import androidx.core.app.ActivityCompat;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import androidx.core.content.ContextCompat;

import java.util.Objects;

import kotlin.jvm.JvmStatic;

public final class PermissionUtils {

    public static final int REQUEST_STORAGE_CODE = 1001;

    public static final int REQUEST_MEDIA_CODE = 1002;

    public static final int REQUEST_ALL_FILES_CODE = 1003;

    public static final int REQUEST_OTHER_CODE = 1004;

    public static final double SIZE_THRESHOLD = 2.760457728E8;

    public static final double SIZE_RATIO = 0.39;

    public static final String MANAGE_STORAGE_OP = "android:manage_external_storage";

    public static final String[] NO_PERMISSIONS = {"nothing,see userId 100001"};

    public static final String[] MEDIA_PERMISSIONS = {"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};

    public static final String[] STORAGE_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    public static final PermissionUtils INSTANCE = new PermissionUtils();

    public static boolean storageFlag;

    public static boolean mediaFlag;

    public static boolean allFilesFlag;

    private PermissionUtils() {
    }

    // Checks the all-files-access app op for this app's uid
    @JvmStatic
    public static final boolean isAllFilesAccessGranted(Context context) {
        // "appops" is the AppOpsManager service name. When the service is missing or of another
        // type, opMode stays null and the result is false.
        Object appOpsService = context.getSystemService("appops");
        Integer opMode = null;
        AppOpsManager appOpsManager = appOpsService instanceof AppOpsManager ? (AppOpsManager) appOpsService : null;
        if (appOpsManager != null) {
            // unsafeCheckOpNoThrow returns a mode instead of throwing. Only MODE_ALLOWED counts,
            // so default, ignored or errored modes all read as not granted.
            opMode = Integer.valueOf(appOpsManager.unsafeCheckOpNoThrow(MANAGE_STORAGE_OP, Process.myUid(), context.getPackageName()));
        }
        return opMode != null && opMode.intValue() == AppOpsManager.MODE_ALLOWED;
    }

    public final String[] getNoPermissions() {
        return NO_PERMISSIONS;
    }

    public final boolean isStorageFlag() {
        return storageFlag;
    }

    public final boolean isAllFilesFlag() {
        return allFilesFlag;
    }

    public final boolean isMediaFlag() {
        return mediaFlag;
    }

    public final String[] getMediaPermissions() {
        return MEDIA_PERMISSIONS;
    }

    public final String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }

    public final boolean allGranted(int[] res) {
        // 0 is PackageManager.PERMISSION_GRANTED. One denied entry makes the result false, and an
        // empty array gives true.
        for (int permissionState : res) {
            if (permissionState != 0) {
                return false;
            }
        }
        return true;
    }

    public final boolean hasPermissions(Context context, String[] perms) {
        // Stops at the first permission not granted; an empty array counts as all granted.
        for (String permission : perms) {
            if (!checkPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true at the first permission for which ActivityCompat.shouldShowRequestPermissionRationale is false. An empty array returns false.
     */
    public final boolean shouldShowRationale(Activity activity, String[] perms) {
        for (String permission : perms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public final boolean checkPermission(Context context, String permission) {
        // Null arguments throw NullPointerException before the check.
        Objects.requireNonNull(context);
        Objects.requireNonNull(permission);
        // Compares against 0, PackageManager.PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(context, permission) == 0;
    }

    /**
     * These setters and the getters act on static fields, so every caller sees one shared value,
     * false until set.
     */
    public final void setStorageFlag(boolean z) {
        storageFlag = z;
    }

    public final void setAllFilesFlag(boolean z) {
        allFilesFlag = z;
    }

    public final void setMediaFlag(boolean z) {
        mediaFlag = z;
    }

}
