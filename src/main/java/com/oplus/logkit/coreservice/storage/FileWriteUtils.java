/*
 * Writes a whole byte array in one call and syncs the descriptor, so the bytes reach storage
 * before the stream closes.
 */
package com.oplus.logkit.coreservice.storage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bytes to a file, replacing it; missing parent directories are created.
 */
public class FileWriteUtils {

    public static void write(byte[] data, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        // A bare relative name has no parent and skips this check; if mkdirs fails, the file is
        // never opened.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            out.getFD().sync();
        }
    }
}
