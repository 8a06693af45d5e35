/*
 * Clears old log output at startup, at most once per seven days. init does nothing when ro.secure
 * reads "0"; otherwise it stores the context and runs checkTimeoutFiles on the task executor. That
 * check gathers the file names that stored upload and dev tasks point to. It then resolves the
 * external "Log" directory asynchronously and queues ExpiredFileDeleter, which removes
 * unreferenced entries older than seven days and records the new clear time. Separately, the image
 * directory is trimmed to the 50 PNGs with the largest numeric names.
 */
package com.oplus.logkit.component

import android.content.Context
import app.executor.TaskExecutor
import app.log.LogKit
import app.startup.Initializer
import app.taskstore.DevTaskInfo
import app.taskstore.LogTaskDao
import app.util.FileUtil
import app.util.GsonUtil
import app.util.MediaExternalFiles
import app.util.PropertyUtil
import com.oplus.logkit.dependence.model.FileInfo
import com.oplus.logkit.dependence.upload.db.AppDatabase
import com.oplus.logkit.dependence.upload.db.TaskInfo
import app.preference.PreferenceManager
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class AutoClearManager : Initializer {
    /**
     * Set only in init after the ro.secure check, so before that, or when init returns early, the
     * directory lookup below yields null.
     */
    private var mContext: Context? = null

    // Resolves the external log directory off the main thread (with a timeout) and hands it to the callback on the main thread
    fun getExternalFilesDirAsync(callback: (File?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            // If the lookup takes longer than 5000 ms, file becomes null and the callback receives
            // null.
            val file = withTimeoutOrNull(CHECK_DELAY_MILLIS) {
                mContext?.getExternalFilesDir("Log")
            }
            withContext(Dispatchers.Main) {
                callback(file)
            }
        }
    }

    override fun init(context: Context) {
        LogKit.debug(TAG, "init " + AutoClearManager::class.java.simpleName)
        val roSecure = PropertyUtil.getProperty(SECURE_PROPERTY_KEY)
        if (SECURE_PROPERTY_OFF_VALUE == roSecure) {
            LogKit.debug(TAG, "This Version is Root,return")
            return
        }
        mContext = context
        TaskExecutor.getInstance().execute(Runnable { checkTimeoutFiles(context) })
    }

    private fun checkTimeoutFiles(context: Context) {
        // The 0L default means a first run always passes the seven-day check below, because
        // currentTime minus 0 far exceeds the window.
        val lastClearTime =
            PreferenceManager.getInstance().get(LAST_CLEAR_TIME_KEY, 0L) as Long?
        LogKit.debug(TAG, "start to check timeout file, last clear time = $lastClearTime")
        val currentTime = System.currentTimeMillis()
        // Example: a clear three days ago gives 259,200,000 < 604,800,000, so it returns. The
        // clear time is written only by ExpiredFileDeleter, so a null directory leaves it
        // unchanged and the next init tries again.
        if (currentTime - lastClearTime!! < SEVEN_DAYS_MILLIS) {
            LogKit.debug(TAG, "last clear time less than seven days , return")
            return  //七天内清除过，不再清
        }
        val logTaskDao: LogTaskDao = AppDatabase.getDatabase().getTaskInfoDao()
        val allTasks = logTaskDao.allTasks
        val allDevTasks = logTaskDao.allDevTasks

        // Only bare file names are kept, because ExpiredFileDeleter matches them against the names
        // in the directory listing. Tasks with no log JSON or no path contribute nothing.
        val fileList = ArrayList<String?>(allTasks
            .mapNotNull { task: TaskInfo ->
                mapTaskToFileName(task)
            })
        fileList.addAll(allDevTasks
            .mapNotNull { task: DevTaskInfo ->
                mapLocalPathToFileName(task)
            })
        LogKit.debug(TAG, "all task local path ---> " + GsonUtil.toJson2(fileList))
        // Deletion happens later on the executor, so the media cleanup and the completion log
        // can run before it.
        getExternalFilesDirAsync { externalFilesDir ->
            TaskExecutor.getInstance().execute(Runnable {
                ExpiredFileDeleter(fileList).deleteExpiredFiles(externalFilesDir)
            })
        }

        //清除媒体文档
        deleteExcessMediaFiles(context)

        LogKit.debug(TAG, "check timeout file complete")
    }

    fun deleteExcessMediaFiles(context: Context) {
        val mediaDir = MediaExternalFiles.INSTANCE.getImageDir(context)
        if (mediaDir == null) {
            return
        }
        // listFiles gives null when the path is not a readable directory, and that case becomes an
        // empty list.
        val files = File(mediaDir).listFiles()
        val deleteList: MutableList<File> =
            files?.filter { it.name.endsWith(".png") }
                ?.toMutableList() ?: mutableListOf()
        if (deleteList.isNotEmpty()) {
            // Example: 53 PNGs are sorted with the largest numeric name first, and subList(50, 53)
            // deletes the three with the smallest numbers.
            if (deleteList.size > MAX_MEDIA_FILE_COUNT) {
                LogKit.debug(TAG, "media file is over max size, star to clear file, current size = ${deleteList.size}")
                Collections.sort(deleteList, FileNameComparator())
                val deleteFileList = deleteList.subList(MAX_MEDIA_FILE_COUNT, deleteList.size)
                for (file in deleteFileList) {
                    LogKit.debug(TAG, "deleteMediaExternalFile = $file")
                    file.delete()
                }
            }
        }
    }

    private class FileNameComparator internal constructor() : Comparator<File> {
        override fun compare(before: File, after: File): Int {
            // Drops the last four characters, the ".png" suffix, and parses the rest as a Long.
            // "1800.png" therefore sorts before "1700.png".
            val file1 = before.name.substring(0, before.name.length - 4)
            val file2 = after.name.substring(0, after.name.length - 4)
            try {
                return file2.toLong().compareTo(file1.toLong())
            } catch (e: NumberFormatException) {
                LogKit.error(TAG, e.message)
            }
            // Reached when either name is not numeric, after logging the parse error.
            return 1
        }
    }

    /**
     * Holds the names of files that tasks still reference, so that those files survive regardless
     * of their age.
     */
    private class ExpiredFileDeleter(private val mFileList: ArrayList<String?>) {
        fun deleteExpiredFiles(dir: File?) {
            if (dir == null) {
                return
            }
            if (!dir.exists()) {
                return
            }
            val dirFiles = dir.listFiles()
            val deleteFileList = ArrayList<File>()
            val now = System.currentTimeMillis()
            val beforeDate = Date(now - SEVEN_DAYS_MILLIS)
            val beforeTime = beforeDate.time
            LogKit.debug(TAG, "beforeDate =  $beforeDate, time = $beforeTime")

            //日志文件，数据库里没有，全量判断修改时间
            if (dirFiles != null) {
                for (logKitFile in dirFiles) {
                    if (mFileList.contains(logKitFile.name)) {
                        continue
                    }
                    val lastModifyDate = Date(logKitFile.lastModified())
                    // Only entries modified strictly before now minus seven days are queued for
                    // deletion.
                    if (lastModifyDate.before(beforeDate)) {
                        LogKit.debug(
                            TAG,
                            "add delete file, fileName =  " + logKitFile.name + ", lastModifyTime = " + logKitFile.lastModified()
                        )
                        deleteFileList.add(logKitFile)
                    }
                }
            }

            for (file in deleteFileList) {
                // deleteRecursive also removes subdirectories together with their contents.
                FileUtil.deleteRecursive(file)
            }
            // Written even when nothing was deleted, which starts the next seven-day window.
            PreferenceManager.getInstance().put(
                LAST_CLEAR_TIME_KEY,
                System.currentTimeMillis()
            )
        }
    }

    companion object {
        const val TAG = "AutoClearManager"
        const val LAST_CLEAR_TIME_KEY = "last_clear_time"
        /**
         * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which serves both as the clear interval and as
         * the file age cutoff.
         */
        const val SEVEN_DAYS_MILLIS = 7 * 24 * 60 * 60 * 1000L
        const val MAX_MEDIA_FILE_COUNT = 50
        const val RETAIN_COUNT = 4

        const val SECURE_PROPERTY_KEY = "ro.secure"
        const val SECURE_PROPERTY_OFF_VALUE = "0"
        const val CHECK_DELAY_MILLIS = 5000L
        /**
         * mLogFileStr holds JSON that is parsed into FileInfo, and the method returns the last
         * path segment of mLocalPath. For example, "/a/Log/x.zip" gives "x.zip".
         */
        private fun mapTaskToFileName(info: TaskInfo?): String? {
            val logFile = info?.mLogFileStr ?: return null
            val fileInfo: FileInfo? = GsonUtil.fromJsonClass(logFile, FileInfo::class.java)
            return if (fileInfo == null || fileInfo.mLocalPath == null) {
                null
            } else File(fileInfo.mLocalPath).name
        }

        private fun mapLocalPathToFileName(info: DevTaskInfo): String? {
            // A null filePath returns null from the method through the elvis return.
            return File(info.filePath ?: return null).name
        }
    }
}
