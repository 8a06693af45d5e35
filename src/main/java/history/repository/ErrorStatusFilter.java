/*
 * Predicate over a TaskInfo that is true only when its current status is non-null and equals the
 * ERROR status code. selectTasks in LogCacheRepository uses it to keep failed feedback tasks.
 */
package history.repository;

import com.oplus.logkit.dependence.model.TaskForm;
import com.oplus.logkit.dependence.upload.db.TaskInfo;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ErrorStatusFilter extends Lambda<Boolean> implements Function1<TaskInfo, Boolean> {
    public static final ErrorStatusFilter INSTANCE = new ErrorStatusFilter();

    public ErrorStatusFilter() {
        super(1);
    }

    @Override
    @NotNull
    public final Boolean invoke(TaskInfo taskInfo) {
        Integer mCurrentStatus = taskInfo.getMCurrentStatus();
        TaskForm.CurrentStatus currentStatus = TaskForm.CurrentStatus.ERROR;
        // The null check comes first because unboxing a null Integer would throw, so a task with
        // no status counts as not failed.
        return Boolean.valueOf(mCurrentStatus != null && mCurrentStatus.intValue() == currentStatus.getStatus());
    }
}
