/*
 * Groups file helpers for a log-collecting app: recursive size walks, file collection and listing,
 * copy and delete routines, permission changes, size formatting and settings-driven size limits.
 * Size queries share one path: getSizeInUnit and getFormattedPathSize choose getDirSize or
 * getFileSize, then pass the byte total to formatSizeToUnit or formatFileSize. getSizeFromSettings
 * builds on this by reading a pipe-separated global setting through getSettingsArray and, for
 * index 1, adding a folder size from getSizeInUnit. The object keeps no mutable state;
 * context-dependent helpers take the application context from AppUtils on each call.
 */
package app.util

import android.app.AppOpsManager
import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.Intent
import android.os.Process
import android.os.storage.StorageManager
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import app.log.LogKit
import com.oplus.logkit.dependence.R
import com.oplus.util.OplusUnitConversionUtils
import com.oplus.wrapper.os.FileUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.text.DecimalFormat

object FileUtil {

    /**
     * Unit codes accepted by formatSizeToUnit and getSizeInUnit; any other code makes
     * formatSizeToUnit return 0.0.
     */
    const val UNIT_BYTE = 1
    const val UNIT_KB = 2
    const val UNIT_MB = 3
    const val UNIT_GB = 4
    /**
     * The base is a Long, so the larger multiples are computed in Long arithmetic; TB_SIZE is
     * 1024^4 = 1,099,511,627,776, far beyond the Int range.
     */
    const val KB_SIZE = 1024L
    const val MB_SIZE = 1024 * KB_SIZE
    const val GB_SIZE = 1024 * MB_SIZE
    const val TB_SIZE = 1024 * GB_SIZE
    /**
     * 2048 * 1,048,576 = 2,147,483,648 bytes, one more than Int.MAX_VALUE, so this value only fits
     * in a Long.
     */
    const val TWO_GB_SIZE : Long = 2048 * MB_SIZE

    /**
     * Decimal forms of the octal masks: 448 = 7*64 selects the owner rwx bits, 56 = 7*8 the group
     * bits and 7 the other bits of a mode value.
     */
    const val OWNER_PERMISSION_MASK = 448 // 0700
    const val GROUP_PERMISSION_MASK = 56 // 0070
    const val OTHER_PERMISSION_MASK = 7 // 0007

    const val UNIT_SUFFIX_BYTE = "B"
    /**
     * With "#.00" DecimalFormat always writes two fraction digits but no forced integer digit, so
     * 0.5 becomes ".50".
     */
    const val DECIMAL_PATTERN_TWO_PLACES = "#.00"
    const val DECIMAL_PATTERN_INTEGER = "0"

    /**
     * 文件管理的Action
     */
    const val ACTION_BROWSE_FILE = "oplus.intent.action.filemanager.BROWSER_FILE"

    /**
     * Extra key that carries the directory path in the intent built by openDirInFileManager.
     */
    const val EXTRA_CURRENT_DIR = "CurrentDir"
    const val INVALID_VALUE = -1

    const val LOG_TAG = "LogKit.FileUtil"

    const val LOG_DIR_NAME = "Log"

    const val LOG_FOLDER_NAME = "Log"

    /**
     * Fixed root used by getOrCreateExternalDir; getLogFiles instead asks the context for its
     * external files directory.
     */
    const val EXTERNAL_LOG_ROOT_PATH = "/sdcard/Android/data/com.oplus.logkit/files"

    @JvmStatic
    fun getOrCreateExternalDir(dir: String): File {
        // The directory and any missing parents are created with mkdirs; its result is not
        // checked, and the File is returned in either case.
        val path = "$EXTERNAL_LOG_ROOT_PATH/$dir"
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    /**
     * 将String写入指定文件
     *
     * @param content          文件内容
     * @param desPath          文件名, 如/dir/result.txt
     */
    @JvmStatic
    fun writeStringToFile(content: String, desPath: String): Boolean {
        // The writer is declared outside the try so the finally block can close it even when write
        // throws. FileWriter replaces the existing content of desPath. The method returns true
        // only after write and flush both succeed; any exception is logged and yields false.
        var writer: FileWriter? = null
        try {
            writer = FileWriter(desPath)
            writer.write(content)
            writer.flush()
            Log.w(LOG_TAG, "writeToFile success ：$desPath")
            return true
        } catch (e: Exception) {
            LogKit.error(LOG_TAG, e.toString())
        } finally {
            try {
                writer?.close()
            } catch (e: IOException) {
                LogKit.error(LOG_TAG, e.toString())
            }
        }
        return false

    }

    /**
     * 根据大小格式化返回sting的B/KB/
     * MB/GB字符串
     *
     * @param size the size
     * @return the string
     */
    @JvmStatic
    fun formatBytesSimple(size: Long): String {
        // Each branch uses Long integer division, so fractions are truncated before formatting:
        // 1,610,612,736 bytes (1.5 GB) gives "1GB", and 1023 gives "1023B". Negative sizes fall
        // through to the byte branch.
        val df = DecimalFormat("0")
        val reSize: String = if (size / GB_SIZE >= 1) {
            "${df.format(size / GB_SIZE)}GB"
        } else if (size / MB_SIZE >= 1) {
            "${df.format(size / MB_SIZE)}MB"
        } else if (size / KB_SIZE >= 1) {
            "${df.format(size / KB_SIZE)}KB"
        } else {
            "${size}B"
        }
        return reSize
    }

    /**
     * Gives full access (read/write) to owner/group/other.
     *
     * @param path the file path
     */
    @JvmStatic
    fun grantFullPermission(path: String?) {
        // "0777" is parsed in base 8, giving 511, which grants read, write and execute to owner,
        // group and others.
        chmodPath(path, "0777".toInt(8))
    }

    /**
     * Sets data permissions to `path`. Calls to `chmod()`.
     *
     * @param path  the target path.
     * @param flags the permission flags to set.
     */
    @JvmStatic
    fun chmodPath(path: String?, flags: Int) {
        if (null == path) return
        // A result of zero is logged as success and any other value as failure; callers receive no
        // result either way.
        val error = FileUtils.setPermissions(path, flags, -1, -1)
        if (error != 0) {
            // maybe non-existing or wrong format.
            LogKit.debug(
                LOG_TAG,
                "failed to chmod path $path, error code: $error"
            )
        } else {
            // got it.
            LogKit.debug(
                LOG_TAG,
                "success to chmod path $path, success code: $error"
            )
        }
    }

    @JvmStatic
    fun deleteRecursive(fileOrDirectory: File?): Boolean {
        // A null or absent path counts as already deleted.
        if (fileOrDirectory == null || !fileOrDirectory.exists()) {
            return true
        }
        // Children are removed before the parent because File.delete fails on a non-empty
        // directory. The walk stops at the first failure and returns false, leaving the remaining
        // entries in place. A null listFiles result skips the children, and the parent delete is
        // still attempted.
        if (fileOrDirectory.isDirectory) {
            val childs = fileOrDirectory.listFiles()
            if (childs != null) {
                for (child in childs) {
                    if (!deleteRecursive(child)) {
                        return false
                    }
                }
            }
        }
        LogKit.debug(LOG_TAG, "deleteFile path = $fileOrDirectory")
        return fileOrDirectory.delete()
    }

    /**
     * get logs'List.
     * @return List<File>? = null
     */
    @JvmStatic
    fun getLogFiles(): MutableList<File>? {
        // Returns null when the external log directory is unavailable or missing. It returns an
        // empty list when listing fails. Only direct children are returned, with no recursion, in
        // whatever order listFiles yields.
        val appContext = AppUtils.getAppContext()
        val modulePathRoot = appContext.getExternalFilesDir(LOG_FOLDER_NAME)
        if (modulePathRoot == null || !modulePathRoot.exists()) {
            return null
        }
        val list = ArrayList<File>()
        if (modulePathRoot.isDirectory) {
            val files = modulePathRoot.listFiles()
            if (files == null) {
                return list
            } else {
                for (file in files) {
                    list.add(file)
                }
            }
        }
        return list
    }

    /**
     * get available Size
     *
     * @return Long availableSize
     */
    @JvmStatic
    fun getFreeStorageBytes(): Long {
        // Fallback of 2*1024*1,048,576 + 1 = 2,147,483,649 bytes, one byte above TWO_GB_SIZE. It
        // is returned when the query throws IOException or SecurityException.
        var size: Long = 2 * KB_SIZE * MB_SIZE + 1
        try {
            val context = AppUtils.getAppContext()
            val sm = context.getSystemService(
                Context.STORAGE_STATS_SERVICE
            ) as StorageStatsManager
            // 判断是否有qeryusage的权限  Check the QUERY_USAGE_STATS permission
            if (!hasUsageStatsPermission(context)) {
                LogKit.error(LOG_TAG, "do not have permission")
            }
            size = sm.getFreeBytes(StorageManager.UUID_DEFAULT)
        } catch (e: IOException) {
            LogKit.error(LOG_TAG, "getAvailableSize error:" + e.message)
        } catch (e: SecurityException) {
            LogKit.error(LOG_TAG, "getAvailableSize security error:" + e.message)
        }
        return size
    }

    /**
     * 获取文件或文件的大小 并依类型转换
     *
     * @param dirPath 目录
     * @param type    类型（UNIT_BYTE、UNIT_KB、UNIT_MB、UNIT_GB）
     * @return size 目录大小
     */
    @JvmStatic
    fun getSizeInUnit(dirPath: String?, type: Int): Double {
        // dirSize stays 0 when the size walk throws. The byte total is converted by
        // formatSizeToUnit; for example, 1,572,864 bytes with UNIT_MB yields 1.5.
        var dirSize: Long = 0
        val dir = File(dirPath)
        try {
            dirSize = if (dir.isDirectory) getDirSize(dir) else getFileSize(dir)
        } catch (e: Exception) {
            LogKit.error("getFileOrFilesSize", e.message)
        }
        return formatSizeToUnit(dirSize, type)
    }

    /**
     * 判断用户访问状态的权限
     *
     * @param context context
     * @return 状态的权限 true:有权限；false:无权限
     *         Determine the permission to cover the status
     */
    @JvmStatic
    fun hasUsageStatsPermission(context: Context): Boolean {
        val appOpsManager = context.getSystemService(
            Context.APP_OPS_SERVICE
        ) as AppOpsManager
        // checkOpNoThrow reports the mode instead of throwing. Only MODE_ALLOWED counts as
        // granted, so MODE_DEFAULT and MODE_IGNORED both return false.
        val mode = appOpsManager.checkOpNoThrow(
            "android:get_usage_stats",
            Process.myUid(),
            context.packageName
        )
        return mode == AppOpsManager.MODE_ALLOWED
    }

    /**
     * 递归收集文件列表（不改变外部 fileList 引用）
     * Recursively collect file list (does not modify the external fileList reference)
     *
     * @param file     文件或目录
     *                 the file or directory to collect from
     * @param fileList 收集结果列表
     *                 list to store collected files (modified in place)
     */
    @JvmStatic
    fun collectFiles(file: File?, fileList: MutableList<File>) {
        // Delegates with a null filter, so every file and directory under the root is collected.
        collectFilesFiltered(file, fileList, null)
    }

    /**
     * 递归收集文件列表，支持文件名过滤（不改变外部 fileList 引用）
     * Recursively collect file list with optional file name filter
     *
     * @param file     文件或目录
     *                 the file or directory to collect from
     * @param fileList 收集结果列表
     *                 list to store collected files (modified in place)
     * @param filter   文件名正则过滤，null 表示不过滤
     *                 optional filename regex filter, null means no filter
     */
    @JvmStatic
    fun collectFilesFiltered(file: File?, fileList: MutableList<File>, filter: Regex?) {
        // Directories are always added and descended into, whatever the filter; the filter applies
        // only to regular file names, and Regex.matches needs the whole name to match. For
        // example, ".*\\.log" accepts "a.log" but not "a.log.1". Order is pre-order, with each
        // directory ahead of its contents. A root directory is not added itself, but a plain file
        // passed as the root is added when it matches.
        if (null == file || !file.exists()) {
            return
        }
        if (file.isDirectory) {
            val childs = file.listFiles()
            if (childs != null) {
                for (child in childs) {
                    if (child.isDirectory) {
                        fileList.add(child)
                        collectFilesFiltered(child, fileList, filter)
                    } else if (filter == null || filter.matches(child.name)) {
                        fileList.add(child)
                    }
                }
            }
        } else if (filter == null || filter.matches(file.name)) {
            fileList.add(file)
        }
    }

    fun copyFile(src: String?, dest: String?, deleteSrcFile: Boolean): Boolean {
        var srcChannel: FileChannel? = null
        var destChannel: FileChannel? = null
        var result = false
        try {
            // FileOutputStream creates dest or truncates it before the transfer starts.
            srcChannel = FileInputStream(src).channel
            destChannel = FileOutputStream(dest).channel
            if (srcChannel != null) {
                val size = srcChannel.size()
                // transferTo may move fewer bytes than requested, so the loop resumes from the
                // running offset. For example, if the first call moves 8 MB of a 10 MB file, the
                // next call asks for the remaining 2 MB starting at 8 MB. A call that moves
                // nothing ends the loop so it cannot spin.
                var count = srcChannel.transferTo(0, srcChannel.size(), destChannel)
                while (count < size) {
                    val more = srcChannel.transferTo(count, size - count, destChannel)
                    if (more <= 0) break
                    count += more
                }
                if (count < size) {
                    Log.w(
                        LOG_TAG,
                        "srcChannel.transferTo only finish count $count of ${srcChannel.size()}"
                    )
                    // Returning here still runs the finally block, which closes both channels.
                    return false
                }
                // The source is removed only once the whole file was transferred without throwing.
                if (deleteSrcFile) {
                    val copyFile = File(src)
                    LogKit.debug(LOG_TAG, "copyFile = $copyFile")
                    // The outcome of delete does not change the return value.
                    copyFile.delete()
                }
                result = true
            } else {
                Log.e(LOG_TAG, "copyFile srcChannel create failed")
            }
        } catch (e: Exception) {
            LogKit.error(LOG_TAG, e.toString())
        } finally {
            try {
                srcChannel?.close()
                destChannel?.close()
            } catch (e: IOException) {
                LogKit.error(LOG_TAG, e.toString())
            }
        }
        return result
    }

    /**
     * Mirrors the source tree into dest. mkdir creates only one level, so the parent of dest must
     * already exist; the recursion creates each directory before its children. With deleteSrcFile,
     * only source files are removed and source directories remain. Failures are logged and not
     * reported to the caller.
     */
    fun copyFolder(src: File, dest: File, deleteSrcFile: Boolean) {
        if (src.isDirectory) {
            if (!dest.exists()) {
                dest.mkdir()
            }
            src.listFiles()?.forEach { copyFolder(it, File(dest, it.name), deleteSrcFile) }
        } else {
            var inputStream: FileInputStream? = null
            var outputStream: FileOutputStream? = null
            try {
                inputStream = FileInputStream(src)
                outputStream = FileOutputStream(dest)
                // read returns -1 at end of stream, which ends the loop; each pass writes only the
                // c bytes actually read into the 1 KB buffer.
                val bytes = ByteArray(1024)
                var c: Int
                while (inputStream.read(bytes).also { c = it } > 0) {
                    outputStream.write(bytes, 0, c)
                }

                // The source file is deleted only after every byte was written without an
                // IOException.
                if (deleteSrcFile) {
                    LogKit.debug(LOG_TAG, "copyFolder = $src")
                    src.delete()
                }
            } catch (e: IOException) {
                LogKit.error(LOG_TAG, "copyFolder failed ")
            } finally {
                try {
                    inputStream?.close()
                    outputStream?.close()
                } catch (e: IOException) {
                    LogKit.error(LOG_TAG, "ioe: " + e.message)
                }
            }
        }
    }

    /**
     * Delete the contents of a directory, if it exists.
     *
     * @param dir the directory
     *
     * @return  `true` if the contents were successfully deleted.
     */
    fun deleteContents(dir: File): Boolean {
        // Unlike deleteRecursive, this keeps going after a failure and ANDs each result into
        // success. Subdirectories are emptied first and then deleted themselves. dir itself is
        // kept. When dir is missing or not a directory, listFiles returns null and the result is
        // true.
        var success = true
        val files = dir.listFiles()
        if (files != null) {
            for (file in files) {
                if (file.isDirectory) {
                    success = success and deleteContents(file)
                }
                if (!file.delete()) {
                    Log.w(LOG_TAG, "Failed to delete $file")
                    success = false
                }
            }
        }
        return success
    }

    /**
     * Delete the contents of a directory and then the directory itself.
     *
     * @param dir the directory
     *
     * @return  `true` if the directory was successfully deleted.
     */
    fun deleteContentsAndDir(dir: File): Boolean {
        // The directory is deleted only when every entry inside it was removed.
        return if (deleteContents(dir)) {
            LogKit.debug(LOG_TAG, "deleteContentsAndDir = $dir")
            dir.delete()
        } else {
            false
        }
    }

    /**
     * Delete the file.
     *
     * @param filePath the file path
     */
    fun deleteFile(filePath: String?) {
        // TextUtils.isEmpty treats both null and "" as empty. The delete result is ignored, and a
        // non-empty directory stays in place.
        if (!TextUtils.isEmpty(filePath)) {
            val deleteFile = File(filePath)
            if (deleteFile.exists()) {
                LogKit.debug(LOG_TAG, "deleteFile = $deleteFile")
                deleteFile.delete()
            }
        }
    }

    /**
     * 转化文件大小为指定单位
     *
     * @param size 文件大小
     * @param type B/KB/MB/GB
     * @return 指定单位文件大小
     */
    fun formatSizeToUnit(size: Long, type: Int): Double {
        // Rounds by formatting to two decimals and parsing the text back to a Double. For example,
        // 1,536 bytes with UNIT_KB gives 1.5, formatted as "1.50" and parsed as 1.5. An unknown
        // unit code leaves 0.0. Any exception from formatting or parsing is logged, and 0.0 is
        // returned.
        var fileSizeMax = 0.0
        try {
            val df = DecimalFormat(DECIMAL_PATTERN_TWO_PLACES) // 格式化小数

            when (type) {
                UNIT_BYTE -> fileSizeMax = df.format(size.toDouble()).toDouble()
                UNIT_KB -> fileSizeMax = df.format(size.toDouble() / KB_SIZE).toDouble()
                UNIT_MB -> fileSizeMax = df.format(size.toDouble() / MB_SIZE).toDouble()
                UNIT_GB -> fileSizeMax = df.format(size.toDouble() / GB_SIZE).toDouble()
            }
        } catch (e: Exception) {
            LogKit.error("formatFileSize", e.message)
        }
        return fileSizeMax
    }

    /**
     * Format file size in OplusUnitConversionUtils.
     *
     * @param size Size
     * @return formatted size.
     */
    fun formatFileSize(size: Long): String {
        // Zero returns "0B" without creating the converter. An IllegalArgumentException from the
        // conversion is logged and also yields "0B".
        if (size == 0L) {
            return "0$UNIT_SUFFIX_BYTE"
        }
        var formatSize = "0$UNIT_SUFFIX_BYTE"
        try {
            val context = AppUtils.getAppContext()
            formatSize = OplusUnitConversionUtils(context).getUnitValue(size)
        } catch (e: IllegalArgumentException) {
            LogKit.error(
                LOG_TAG,
                "formatFileSize throws Exception:", e
            )
        }
        return formatSize
    }

    /**
     * 获取指定文件目录内的大小（自动转换单位）
     *
     * @param path 路径
     * @return size 文件或者文件夹的大小
     */
    fun getFormattedPathSize(path: String?): String {
        val maxSize = File(path)
        var totalSize: Long = 0
        try {
            // Uses the same directory-or-file choice as getSizeInUnit, but produces a display
            // string through formatFileSize. A failed walk leaves 0, which becomes "0B".
            totalSize = if (maxSize.isDirectory) getDirSize(maxSize) else getFileSize(maxSize)
        } catch (e: Exception) {
            LogKit.error("getAutoFileOrFilesSize", e.message)
        }
        return formatFileSize(totalSize)
    }

    /**
     * Reads the bytes of the given file at the given offset.
     *
     * @param file   the given file
     * @param offset the given offset
     * @param length the size of bytes array in which the read bytes are to be stored
     * @return the bytes of file
     */
    fun readFileBytes(offset: Long, file: File?, length: Int): ByteArray? {
        // The buffer is allocated before the file is opened, so length must be non-negative. A
        // single read may return fewer bytes than requested, and a short read is trimmed with
        // copyOf. For example, asking for 100 bytes at offset 950 of a 1,000-byte file returns 50
        // bytes. Reading at or past the end returns -1, which gives null.
        val buffer = ByteArray(length)
        var raFile: RandomAccessFile? = null
        return try {
            raFile = RandomAccessFile(file, "r")
            raFile.seek(offset)
            val readSize = raFile.read(buffer)
            if (readSize == -1) null else if (readSize != length) buffer.copyOf(readSize) else buffer
        } catch (e: IOException) {
            LogKit.error("FileUtil", e.toString())
            null
        } finally {
            try {
                raFile?.close()
            } catch (e: IOException) {
                // close failures are ignored
            }
        }
    }

    /**
     * 获取文件夹或文件的大小
     */
    fun getTotalSize(file: File?): Long {
        // Sums regular file lengths recursively; a missing path gives 0. Unlike getDirSize, it
        // also accepts a plain file as the root and returns that file's length.
        var totalSize: Long = 0
        if (null == file || !file.exists()) {
            return 0
        }
        if (file.isDirectory) {
            val childs = file.listFiles()
            if (childs != null) {
                for (child in childs) {
                    totalSize += if (child.isDirectory) {
                        getTotalSize(child)
                    } else {
                        child.length()
                    }
                }
            }
        } else {
            totalSize = file.length()
        }
        return totalSize
    }

    /**
     * 获取传入的文件的大小（传入的是一个文件）
     * @param file the file
     * @return the long
     */
    fun getFileSize(file: File): Long {
        // A missing file is logged and counts as 0 bytes.
        return if (file.exists()) {
            file.length()
        } else {
            LogKit.error("getFileSize", "file not exist")
            0
        }
    }

    /**
     * 获取指定文件下的大小
     */
    fun getDirSize(file: File): Long {
        // Only file lengths are summed; directory entries add nothing themselves. When listFiles
        // returns null, as for an unreadable path or a non-directory, the result is 0.
        var size: Long = 0
        val childList = file.listFiles()
        if (childList != null && childList.isNotEmpty()) {
            for (f in childList) {
                if (f.isDirectory) {
                    size += getDirSize(f)
                } else {
                    size += getFileSize(f)
                }
            }
        }
        return size
    }

    /**
     * Returns the string array from settings with the key.
     *
     * @param key the settings key
     *
     * @return the string array, or null if the key does not exist
     */
    fun getSettingsArray(key: String?): Array<String>? {
        // A missing key yields null. The pipe is escaped because "|" alone means alternation in a
        // regex. Kotlin's split keeps trailing empty fields, so "10|20|" gives ["10", "20", ""].
        val settings = Settings.Global.getString(
            AppUtils.getAppContext().contentResolver, key
        ) ?: return null
        return settings.split("\\|".toRegex()).toTypedArray()
    }

    /**
     * Get size from settings
     */
    fun getSizeFromSettings(key: String, index: Int): Long {
        val settings = getSettingsArray(key)
        // A missing key or too few fields raises NumberFormatException, the same type toLong
        // throws for non-numeric text. Callers can therefore catch a single exception type.
        if (settings == null || settings.size < index + 1) {
            throw NumberFormatException("null")
        }
        val valStr = settings[index]
        // An empty field, such as the trailing one produced by a final pipe, yields 0 instead of
        // failing in toLong.
        if (TextUtils.isEmpty(valStr)) {
            LogKit.warn(LOG_TAG, "size is empty")
            return 0
        }
        var sizeInBytes: Long = valStr.toLong()
        // Only index 1 adds the size of the screen_record folder, measured in KB and truncated to
        // a whole number. For example, field "500" with a 3,500-byte folder gives 3.42 KB,
        // truncated to 3, for a total of 503.
        if (index == 1) {
            val context = AppUtils.getAppContext()
            val dir = context.getExternalFilesDir("screen_record")
            val path = "$dir/"
            sizeInBytes += getSizeInUnit(path, UNIT_KB).toInt().toLong()
        }
        return sizeInBytes
    }

    /**
     * 获取文件或文件夹下所有文件的列表
     *
     * @param fileDir the file directory
     * @return the file list
     */
    fun listAllFiles(fileDir: File?): List<File>? {
        // A missing path yields null. A plain file yields a one-item list. For a directory,
        // entries are listed in pre-order, with subdirectories included and the root itself left
        // out. Unlike collectFiles, this builds and returns new lists at each level.
        if (fileDir == null || !fileDir.exists()) {
            return null
        }
        val fileNames = ArrayList<File>()
        if (fileDir.isDirectory) {
            val files = fileDir.listFiles()
            // listFiles() may return null
            if (files != null) {
                for (file in files) {
                    fileNames.add(file)
                    if (file.isDirectory) {
                        val subFiles = listAllFiles(file)
                        if (subFiles != null) {
                            fileNames.addAll(subFiles)
                        }
                    }
                }
            }
        } else {
            fileNames.add(fileDir)
        }
        return fileNames
    }

    fun openDirInFileManager(context: Context, dir: String?) {
        // Null and empty paths are rejected before any intent is built.
        if (dir == null || dir.isEmpty()) {
            LogKit.error(LOG_TAG, "openDir()->file is empty")
            return
        }
        val intent: Intent
        try {
            intent = Intent()
            intent.action = ACTION_BROWSE_FILE

            // NEW_TASK is needed when context is not an Activity. CLEAR_TASK clears any existing
            // task the target activity would join.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            intent.putExtra(EXTRA_CURRENT_DIR, dir)
            var packageName = context.getString(
                R.string.log_filemanger_package_name
            )
            AppUtils.isOnePlus()
            // The first package name from resources is used unless AppUtils.getAppName returns
            // nothing for it; in that case the second resource name is used.
            val packageManager = AppUtils.getAppName(context, packageName)
            if (packageManager == null || packageManager.isEmpty()) {
                packageName = context.getString(R.string.log_filemanger_package_oneplus_name)
            }
            intent.setPackage(packageName)
            // With the component cleared, the intent is resolved by action and the chosen package
            // only. Any exception, such as no matching activity being installed, is logged and not
            // rethrown.
            intent.component = null
            context.startActivity(intent)
        } catch (e: Exception) {
            LogKit.error(LOG_TAG, "openDir()->" + e.message)
        }
    }
}
