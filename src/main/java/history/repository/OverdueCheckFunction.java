/*
 * Per-task callback used by checkData: it compares each task's age with the repository's clear
 * time and, when that time is exceeded, sets the BooleanRef the caller created. The flag only ever
 * goes from false to true, so after the pass it shows whether any task was overdue.
 */
package history.repository;

import com.oplus.logkit.dependence.upload.db.TaskInfo;

import app.log.LogKit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import kotlin.Unit;

public final class OverdueCheckFunction extends Lambda implements Function1 {
    public final Ref.BooleanRef overdueFlag;
    public final LogCacheRepository repository;

    public OverdueCheckFunction(LogCacheRepository logCacheRepository, Ref.BooleanRef booleanRef) {
        super(1);
        this.repository = logCacheRepository;
        this.overdueFlag = booleanRef;
    }

    public final void checkOverdue(TaskInfo taskInfo) {
        long mSubmitTime = taskInfo.getMSubmitTime();
        // Example: with a 7-day limit, a task submitted 8 days ago has an age of 691200000 ms,
        // which is above 604800000, so it is flagged.
        if (System.currentTimeMillis() - mSubmitTime > this.repository.getClearTimeMillis()) {
            LogKit.d("LogCacheRepository", "current taskInfo is overTime, submitTime = " + mSubmitTime + ", mTaskUUID = " + taskInfo.getMTaskUUID());
            this.overdueFlag.element = true;
        }
    }

    @Override
    public Object invoke(Object obj) {
        checkOverdue((TaskInfo) obj);
        return Unit.INSTANCE;
    }
}
