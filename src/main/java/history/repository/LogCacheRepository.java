/*
 * Decides whether cached feedback logs need clearing and exposes the answer as LiveData. A lazily
 * created repository observes all task infos and handles first-submit success events. Both paths
 * call notifyDatasetChanged, which posts checkDataAsync after 500 ms; checkDataAsync then runs
 * checkData on the task executor. checkData flags a clear when any feedback or draft task is older
 * than the clear time, or when the local log files of failed or draft feedback tasks exceed the
 * clear size; both limits are read from properties and cached. The repository also lists failed
 * and draft tasks as history items and forwards clear and size requests to the log service.
 */
package history.repository;

import kotlin.collections.CollectionsKt;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.log.LogKit;
import app.logkit.history.HistoricalFeedbackUtils;
import app.logkit.service.LogServiceHelper;
import app.util.PropertyUtil;
import app.logconfig.TaskInfoRepository;
import app.executor.TaskExecutor;

import com.oplus.logkit.dependence.base.BaseRepository;
import com.oplus.logkit.dependence.model.TaskForm;
import com.oplus.logkit.dependence.model.UploadMessageEvent;
import com.oplus.logkit.dependence.upload.db.TaskInfo;

import org.greenrobot.eventbus.Subscribe;

import feedback2.DraftRecord.DraftRecordItem;

import androidx.annotation.WorkerThread;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.ThreadMode;

import kotlin.jvm.JvmStatic;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

public final class LogCacheRepository extends BaseRepository {
    /**
     * Bytes in one gibibyte (1024^3), so the default of 2 gives 2147483648 bytes.
     */
    public static final long BYTES_PER_GB = 1073741824L;
    public static final int DEFAULT_CLEAR_SIZE_GB = 2;
    public static final int DEFAULT_CLEAR_TIME_DAYS = 7;
    public static final long DELAY_MS = 500L;
    /**
     * Milliseconds in one day, so the default of 7 days gives 604800000 ms.
     */
    public static final long MILLIS_PER_DAY = 86400000L;
    @NotNull
    public static final String TAG = "LogCacheRepository";
    /**
     * Clear-size limit in bytes, which stays 0 until getClearSizeBytes first loads it. Because 0
     * means not loaded, a property value of 0 is read again on every call.
     */
    public long cachedClearSizeBytes;
    /**
     * Clear-age limit in milliseconds. Like the size field, 0 means not yet loaded by
     * getClearTimeMillis.
     */
    public long cachedClearTimeMs;
    @NotNull
    public static final String KEY_CLEAR_TIME_DAY = "clear_time_day";
    @NotNull
    public static final String KEY_CLEAR_SIZE_GB = "clear_size_gb";
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Holds the single repository returned by getInstance. SYNCHRONIZED mode makes concurrent
     * first calls share one construction.
     */
    @NotNull
    public static final Lazy<LogCacheRepository> instanceHolder = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceHolder.INSTANCE);
    /**
     * Starts false and is changed only by checkData, which posts from the executor thread.
     */
    @NotNull
    public MutableLiveData<Boolean> needsClearLiveData = new MutableLiveData<>(Boolean.FALSE);

    /**
     * observeForever must be called on the main thread, so the first getInstance call has to
     * happen there. After that, every change to the task table schedules a recheck.
     */
    public LogCacheRepository() {
        LiveData<List<TaskInfo>> allTaskInfoLiveData = TaskInfoRepository.Companion.getInstance().getAllTaskInfoLiveData();
        Function1<List<TaskInfo>, Unit> taskInfoChange = taskInfos -> {
            LogKit.d(TAG, "taskInfo data change event");
            notifyDatasetChanged();
            return Unit.INSTANCE;
        };
        allTaskInfoLiveData.observeForever(new ObserverWrapper(taskInfoChange));
    }

    @JvmStatic
    @NotNull
    public static final LogCacheRepository getInstance() {
        return Companion.getInstance();
    }

    @WorkerThread
    public final void checkDataAsync() {
        // Hands checkData to the task executor so the database queries and file-length reads run
        // off the calling thread.
        TaskExecutor.getExecutor().execute(() -> checkData());
    }

    public final void clearData(@Nullable String dir) {
        LogKit.d(TAG, "clearData");
        // Sends the directory to the log service via queryLaoInfo. ClearDataCallback only logs the
        // outcome, and needsClear is not recomputed here.
        LogServiceHelper.Companion.getInstance().queryLaoInfo(dir, new ClearDataCallback());
    }

    public final long getClearSizeBytes() {
        // A cached 0 means the property has not been read yet.
        if (this.cachedClearSizeBytes != 0) {
            return this.cachedClearSizeBytes;
        }
        int clearSizeGB = 2;
        try {
            // If reading the property throws, the initial value of 2 is kept.
            clearSizeGB = PropertyUtil.getIntProperty(KEY_CLEAR_SIZE_GB, 2);
        } catch (Exception e) {
            LogKit.d(TAG, "loadClearSizeFromProp throws exception:" + e);
        }
        // int times long widens to long, so 2 GB becomes 2147483648 without overflowing int.
        this.cachedClearSizeBytes = clearSizeGB * BYTES_PER_GB;
        LogKit.d(TAG, "getClearSizeFromProp, clearSize = " + clearSizeGB);
        return this.cachedClearSizeBytes;
    }

    public final long getClearTimeMillis() {
        if (this.cachedClearTimeMs != 0) {
            return this.cachedClearTimeMs;
        }
        int clearTimeDay = 7;
        try {
            clearTimeDay = PropertyUtil.getIntProperty(KEY_CLEAR_TIME_DAY, 7);
        } catch (Exception e) {
            LogKit.d(TAG, "loadClearTimeFromProp throws exception:" + e);
        }
        // Example: 7 days times 86400000 gives 604800000 ms, and the long constant keeps the
        // product out of int range.
        this.cachedClearTimeMs = clearTimeDay * MILLIS_PER_DAY;
        LogKit.d(TAG, "getClearTimeFromProp, clearTime = " + clearTimeDay);
        return this.cachedClearTimeMs;
    }

    @NotNull
    public final LiveData<Boolean> getNeedsClearLiveData() {
        return this.needsClearLiveData;
    }

    @WorkerThread
    @NotNull
    public final ArrayList<DraftRecordItem> selectTasks() {
        ArrayList<TaskInfo> tasks = new ArrayList<>();
        List<TaskInfo> errorTasks = TaskInfoRepository.Companion.getInstance()
                .getTaskInfosByFeedbackType(TaskForm.FeedbackType.FEEDBACK).stream()
                .filter(taskInfo -> ErrorStatusFilter.INSTANCE.invoke(taskInfo))
                .collect(Collectors.toList());
        List<TaskInfo> draftTasks = TaskInfoRepository.Companion.getInstance().getTaskInfosByType(TaskForm.FeedbackType.DRAFT_BOX.getType());
        tasks.addAll(errorTasks);
        tasks.addAll(draftTasks);
        // Newest submissions first
        CollectionsKt.sortWith(tasks, (first, second) -> Long.compare(second.getMSubmitTime(), first.getMSubmitTime()));
        ArrayList<DraftRecordItem> items = new ArrayList<>();
        for (TaskInfo taskInfo : tasks) {
            items.add(HistoricalFeedbackUtils.toHistoryItem(TaskForm.Companion.convertToTaskForm(taskInfo)));
        }
        return items;
    }

    public final void loadRemoteClearSize() {
        LogKit.d(TAG, "loadRemoteClearSize");
        // The remote size is only logged, so the local limits used by checkData stay unchanged.
        LogServiceHelper.Companion.getInstance().getClearSize(new LoadClearSizeCallback());
    }

    public final void notifyDatasetChanged() {
        LogKit.d(TAG, "notifyDatasetChanged");
        // Each call posts its own delayed check after DELAY_MS. Several quick events therefore run
        // several checks, not one.
        TaskExecutor.getHandler().postDelayed(() -> checkDataAsync(), 500L);
    }

    // Flags the cache as needing a clear when a task is too old or the failed/draft log files are too large
    private void checkData() {
        boolean needsClear;
        // The old value is read first so an unchanged result posts nothing and observers are not
        // woken.
        Boolean value = this.needsClearLiveData.getValue();
        Collection<TaskInfo> feedbackTasks = TaskInfoRepository.Companion.getInstance().getTaskInfosByFeedbackType(TaskForm.FeedbackType.FEEDBACK);
        List<TaskInfo> draftTasks = TaskInfoRepository.Companion.getInstance().getTaskInfosByType(TaskForm.FeedbackType.DRAFT_BOX.getType());
        ArrayList<TaskInfo> allTasks = new ArrayList<>();
        allTasks.addAll(feedbackTasks);
        allTasks.addAll(draftTasks);
        final Ref.BooleanRef isAnyTaskOvertime = new Ref.BooleanRef();
        final OverdueCheckFunction overdueCheck = new OverdueCheckFunction(this, isAnyTaskOvertime);
        // OverdueCheckFunction flips isAnyTaskOvertime once any feedback or draft task is older
        // than getClearTimeMillis.
        allTasks.stream().forEach(taskInfo -> overdueCheck.invoke(taskInfo));
        // Sizes only feedback tasks accepted by ErrorOrDraftFilter and drops those whose log path
        // cannot be resolved.
        List<File> files = feedbackTasks.stream()
                .filter(taskInfo -> ErrorOrDraftFilter.INSTANCE.invoke(taskInfo))
                .map(taskInfo -> LocalFileMapper.INSTANCE.invoke(taskInfo))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        long totalSize = 0;
        if (files != null) {
            for (File file : files) {
                // Files that no longer exist on disk add nothing to the total.
                if (file.exists()) {
                    totalSize += file.length();
                }
            }
        }
        LogKit.d(TAG, "isAnyLogLegacy, totalSize = " + totalSize + ", isAnyTaskOvertime = " + isAnyTaskOvertime.element);
        // Example: with the default 2 GB limit, 2.5 GB of files or one task older than 7 days
        // gives true. Exactly 2 GB with no overdue task gives false.
        if (totalSize <= getClearSizeBytes() && !isAnyTaskOvertime.element) {
            needsClear = false;
        } else {
            needsClear = true;
        }
        if (Intrinsics.areEqual(value, Boolean.valueOf(needsClear))) {
            return;
        }
        // postValue is used because this runs on the executor; setValue is only allowed on the
        // main thread.
        this.needsClearLiveData.postValue(Boolean.valueOf(needsClear));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(@NotNull UploadMessageEvent event) {
        // Only a successful first submission triggers a recheck, and other upload results are
        // ignored. The handler runs on the main thread per its Subscribe mode.
        if (event.getMResultType() == UploadMessageEvent.ResultType.SUCCESS && event.getMType() == UploadMessageEvent.Type.FIRST_SUBMIT.getValue()) {
            LogKit.d(TAG, "submit success event");
            notifyDatasetChanged();
        }
    }

    /**
     * Static-style access point that reads the lazy holder, so each getInstance call returns the
     * same repository.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @JvmStatic
        @NotNull
        public final LogCacheRepository getInstance() {
            return getInstanceValue();
        }

        public final LogCacheRepository getInstanceValue() {
            return LogCacheRepository.instanceHolder.getValue();
        }
    }
}
