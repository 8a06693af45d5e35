/*
 * Predicate over a TaskInfo that accepts a task whose current status equals the ERROR status code,
 * or whose feedback type equals the draft-box type. A single INSTANCE is held statically for
 * callers such as checkData.
 */
package history.repository;

import com.oplus.logkit.dependence.model.TaskForm;
import com.oplus.logkit.dependence.upload.db.TaskInfo;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ErrorOrDraftFilter extends Lambda<Boolean> implements Function1<TaskInfo, Boolean> {
    public static final ErrorOrDraftFilter INSTANCE = new ErrorOrDraftFilter();

    public ErrorOrDraftFilter() {
        super(1);
    }

    @Override
    @NotNull
    public final Boolean invoke(TaskInfo taskInfo) {
        Integer mCurrentStatus = taskInfo.getMCurrentStatus();
        TaskForm.CurrentStatus currentStatus = TaskForm.CurrentStatus.ERROR;
        // A null current status only fails the status test, so a draft with no status still
        // passes; a null taskInfo would throw on the first getter.
        return mCurrentStatus != null && mCurrentStatus.intValue() == currentStatus.getStatus() || taskInfo.getMFeedbackType() == TaskForm.FeedbackType.DRAFT_BOX.getType();
    }
}
