/*
 * Resolves the app's "image" folder under its external files directory, creating the folder if
 * needed, and deletes a file only when its path falls under that folder.
 */
package app.util;

import android.content.Context;

import app.log.LogKit;

import java.io.File;

import kotlin.text.StringsKt;

public final class MediaExternalFiles {

    public static final String IMAGE_DIR_NAME = "image";

    public static final MediaExternalFiles INSTANCE = new MediaExternalFiles();

    public static final String TAG = "MediaExternalUtil";

    private MediaExternalFiles() {
    }

    // Deletes the file only when it lies inside the app's external image directory
    public final void deleteMediaFile(Context context, String path) {
        String imageDir;
        // Calling getImageDir here also creates the folder if it is missing. A null external
        // directory ends the method without deleting anything.
        if (context == null || path == null || (imageDir = getImageDir(context)) == null || !StringsKt.startsWith(path, imageDir, false)) {
            return;
        }
        LogKit.debug(TAG, "deleteMediaExternalFile = " + imageDir);
        new File(path).delete();
    }

    public final String getImageDir(Context context) {
        String imageDir = null;
        // getExternalFilesDir can return null when shared storage is unavailable; null is then
        // returned and no folder is made.
        File externalDir = context.getExternalFilesDir(null);
        if (externalDir != null) {
            imageDir = externalDir.getAbsolutePath() + File.separator + IMAGE_DIR_NAME;
            File imageDirectory = new File(imageDir);
            if (!imageDirectory.exists()) {
                imageDirectory.mkdirs();
            }
        }
        return imageDir;
    }

}
