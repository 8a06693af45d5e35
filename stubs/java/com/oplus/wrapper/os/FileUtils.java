// Stand-in for the device framework's FileUtils wrapper: sets a file's permission bits (mode as
// octal bits rwx for owner/group/others); uid/gid -1 leave the owner unchanged. Returns 0 on
// success, else an error code.
package com.oplus.wrapper.os;

import java.io.File;

public final class FileUtils {
    private FileUtils() {}

    public static int setPermissions(String path, int mode, int uid, int gid) {
        File f = new File(path);
        if (!f.exists()) {
            return 2; // ENOENT
        }
        // uid and gid are ignored and the group bits follow the others bits, whereas Android's
        // FileUtils sets the exact mode with chmod and the owner with chown.
        boolean ok = f.setReadable((mode & 0004) != 0, false) && f.setReadable((mode & 0400) != 0, true)
                && f.setWritable((mode & 0002) != 0, false) && f.setWritable((mode & 0200) != 0, true)
                && f.setExecutable((mode & 0001) != 0, false) && f.setExecutable((mode & 0100) != 0, true);
        return ok ? 0 : 1; // EPERM
    }
}
