/*
 * Maps a TaskInfo to a File at the local path held in its JSON log-file string. It yields null
 * when the task, the string, the parsed FileInfo or its path is null, and checkData uses it to
 * total log sizes.
 */
package history.repository;

import app.util.GsonUtil;

import com.oplus.logkit.dependence.model.FileInfo;
import com.oplus.logkit.dependence.upload.db.TaskInfo;

import java.io.File;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class LocalFileMapper extends Lambda<File> implements Function1<TaskInfo, File> {
    public static final LocalFileMapper INSTANCE = new LocalFileMapper();

    public LocalFileMapper() {
        super(1);
    }

    @Override
    public final File invoke(TaskInfo taskInfo) {
        String mLogFileStr;
        FileInfo fileInfo = null;
        if (taskInfo != null && (mLogFileStr = taskInfo.getMLogFileStr()) != null) {
            fileInfo = GsonUtil.INSTANCE.fromJsonClass(mLogFileStr, FileInfo.class);
        }
        // Returning null instead of a File lets checkData drop the task with its nonNull filter
        // before summing lengths.
        if (fileInfo == null || fileInfo.getMLocalPath() == null) {
            return null;
        }
        return new File(fileInfo.getMLocalPath());
    }
}
