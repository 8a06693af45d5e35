/*
 * Finds a file path not yet on disk by inserting an increasing number before the extension, trying
 * at most MAX_ATTEMPTS names. generateUniqueFile reports the result through UniqueFileCallback,
 * while generateUniqueFilePath returns a path string and also handles existing directories.
 */
package app.util;

import java.io.File;

import kotlin.io.FilesKt;
import org.jetbrains.annotations.NotNull;

public final class UniqueFileUtil {
    public static final int MAX_ATTEMPTS = 10000;
    @NotNull
    public static final String EXTENSION_SEPARATOR = ".";
    @NotNull
    public static final UniqueFileUtil INSTANCE = new UniqueFileUtil();

    // Appends an increasing number before the extension until no file of that name exists
    public final void generateUniqueFile(@NotNull String defaultPath, @NotNull UniqueFileCallback listener) {
        int index = 0;
        File file = new File(defaultPath);
        String suffix = extensionSuffix(file);
        // The prefix keeps the full path, so report.txt becomes report1.txt, then report2.txt; for
        // archive.tar.gz only gz counts as the extension, giving archive.tar1.gz.
        String prefix = kotlin.text.StringsKt.removeSuffix(defaultPath, suffix);
        while (index < MAX_ATTEMPTS && file.exists()) {
            // Candidates are numbered from 1 and keep the original extension.
            file = new File(prefix + (index + 1) + suffix);
            index++;
        }
        // A path that does not exist yet leaves index at 0 and is passed back as is.
        if (index != MAX_ATTEMPTS) {
            listener.onFileAvailable(file);
        } else {
            listener.onNoAvailableName();
        }
    }

    @NotNull
    public final String generateUniqueFilePath(@NotNull String filePath) {
        int index = 0;
        File file = new File(filePath);
        if (file.isDirectory()) {
            String basePath = file.getAbsolutePath();
            while (index < MAX_ATTEMPTS && file.exists()) {
                // Directories get the number appended straight to the absolute path, so /tmp/logs
                // becomes /tmp/logs1; a path that does not exist falls through to the file branch.
                file = new File(basePath + (index + 1));
                index++;
            }
            return file.getAbsolutePath();
        }

        String suffix = extensionSuffix(file);
        String prefix = kotlin.text.StringsKt.removeSuffix(filePath, suffix);
        while (index < MAX_ATTEMPTS && file.exists()) {
            file = new File(prefix + (index + 1) + suffix);
            index++;
        }
        return file.getAbsolutePath();
    }

    private static String extensionSuffix(File file) {
        String extension = FilesKt.getExtension(file);
        // A name with no dot gets an empty suffix, so the number goes at the end of the name.
        return extension.isEmpty() ? "" : EXTENSION_SEPARATOR + extension;
    }

    public interface UniqueFileCallback {
        void onFileAvailable(@NotNull File file);

        void onNoAvailableName();
    }
}
