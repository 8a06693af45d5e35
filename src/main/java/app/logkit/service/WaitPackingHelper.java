/*
 * Tracks one task whose log is being packed and decides when packing has finished. waitPacking
 * stores the task and, after 100 ms, runs mRefreshRunnable on a dedicated HandlerThread. The
 * runnable first checks whether the packed file exists with content, and otherwise asks
 * LogServiceHelper for the log state, reporting failure if the service is idle. Log-state
 * callbacks arrive through refreshByOlc, move onto the same handler and reach processLogState,
 * which copies file name, path, size and log info into the task before checking the file again.
 * notifyPackStatus sets the task's status, persists it through UploadTaskManager, posts
 * PackingCompleteEvent and clears waitTaskForm.
 */
package app.logkit.service;

import app.callback.UploadTaskManager;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import app.log.LogKit;
import app.logconfig.TaskInfoRepository;
import app.util.AppUtils;
import app.util.GsonUtil;

import com.oplus.logkit.dependence.corelog.LogInfo;
import com.oplus.logkit.dependence.corelog.LogState;
import com.oplus.logkit.dependence.event.PackingCompleteEvent;
import com.oplus.logkit.dependence.model.FileInfo;
import com.oplus.logkit.dependence.model.FileInfoExtendContent;
import com.oplus.logkit.dependence.model.LogInfoExtraParams;
import com.oplus.logkit.dependence.model.TaskForm;

import androidx.annotation.Nullable;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class WaitPackingHelper {
    public static final String TAG = "WaitPackingHelper";
    public static WaitPackingHelper instance;
    public HandlerThread handlerThread;
    public Handler handler;
    public TaskForm currentTaskForm;
    public TaskForm waitTaskForm;

    /**
     * The instance is created on first call without locking.
     */
    public static WaitPackingHelper getInstance() {
        if (instance == null) {
            instance = new WaitPackingHelper();
        }
        return instance;
    }

    public void addOrUpdateFileInfo(TaskForm taskForm, LogState state) {
        FileInfo fileInfo = taskForm.getMLogFile();
        LogKit.debug(TAG, "addOrUpdateFileInfo fileInfo:" + fileInfo + ", logState:" + state);
        // This returns early only when the state is null, or when the state has no path and an
        // existing FileInfo also has no local path. A missing FileInfo is still created, even if
        // the path is empty.
        if (state == null || (TextUtils.isEmpty(state.getLogFilePath())
                && fileInfo != null && TextUtils.isEmpty(fileInfo.getMLocalPath()))) {
            LogKit.info(TAG, "logState has no file info");
            return;
        }
        if (fileInfo == null) {
            LogKit.info(TAG, "add file info for task");
            // A new FileInfo is typed LOG with NOT_SUBMIT status and takes its name, path and size
            // from the state, with the other string fields left empty.
            fileInfo = new FileInfo(state.getLogFileName(), "",
                    FileInfo.FileType.LOG.getType(), "", FileInfo.UpLoadStatus.NOT_SUBMIT.getStatus(),
                    state.getLogFilePath(), "", state.getLogFileSize());
        } else {
            // An existing name and path are kept when the state's values are empty. Type, upload
            // status and size are always overwritten.
            if (!TextUtils.isEmpty(state.getLogFileName())) {
                fileInfo.setMFileName(state.getLogFileName());
            }
            fileInfo.setMFileType(FileInfo.FileType.LOG.getType());
            fileInfo.setMUploadState(FileInfo.UpLoadStatus.NOT_SUBMIT.getStatus());
            if (!TextUtils.isEmpty(state.getLogFilePath())) {
                fileInfo.setMLocalPath(state.getLogFilePath());
            }
            fileInfo.setMFileSize(state.getLogFileSize());
        }
        FileInfoExtendContent fileInfoExtendContent = new FileInfoExtendContent();
        LogInfo logInfo = state.getCurrentLogInfo();
        // When the state carries no LogInfo, a new one is typed with the task's error type, so the
        // extra params still record a type.
        if (logInfo == null) {
            LogKit.error(TAG, "getCurrentLogInfo is null , new logInfo");
            logInfo = new LogInfo();
            logInfo.setType(taskForm.getMErrorType());
        }
        // The extra params JSON holds size, formatted duration and type. The whole extend content
        // is then serialized into the FileInfo, and updateFileInfo later parses and rewrites it.
        logInfo.setExtraParams(GsonUtil.INSTANCE.toJson2(new LogInfoExtraParams(state.getLogFileSize(),
                AppUtils.INSTANCE.formatDuration(state.getDuration()), logInfo.getType())));
        fileInfoExtendContent.setMLogInfo(logInfo);
        fileInfo.setMExtendContent(GsonUtil.INSTANCE.toJson2(fileInfoExtendContent));
        taskForm.setMLogFile(fileInfo);
    }

    /**
     * notifyPackStatus compares this task's UUID to mark a finished pack as CANCELED. waitPacking
     * resets it to null for each new wait.
     */
    public void setCurrentTaskForm(TaskForm taskForm) {
        this.currentTaskForm = taskForm;
    }

    /**
     * @return 等待打包的任务表单
     */
    @Deprecated
    public TaskForm getWaitingTask() {
        // Returns the in-memory waiting task if there is one, otherwise the repository's current
        // packing task.
        if (waitTaskForm != null) {
            LogKit.debug(TAG, "getWaitingTask, mWaitTaskForm =" + GsonUtil.INSTANCE.toJson2(waitTaskForm));
            return waitTaskForm;
        }
        return TaskInfoRepository.getInstance().getCurrentPackingTask();
    }

    /**
     * A thread is built only when none exists. If its looper is null, handler stays null, and
     * postRefreshDelayed would then dereference it.
     */
    public final void initHandler() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("WaitPacking");
            handlerThread.start();
            Looper looper = handlerThread.getLooper();
            if (looper != null) {
                handler = new Handler(looper);
            }
        }
    }

    /**
     * 处理OLC回调的日志状态
     * @param logState logState
     */
    public final void onLogStateChanged(LogState logState) {
        processLogState(logState);
    }

    /**
     * 通知打包结束
     *
     * @param isSuccess 是否成功
     */
    @SuppressLint("VisibleForTests")
    public final synchronized void notifyPackStatus(TaskForm taskForm, boolean isSuccess) {
        LogKit.info(TAG,"notifyPackStatus isSuccess = " + isSuccess);
        // 任务已不在任务库中时不再更新任务
        boolean taskExist = !(taskForm != null && taskForm.getMTaskUUID() != null
            && TaskInfoRepository.getInstance().getTaskInfoByUuid(taskForm.getMTaskUUID()) == null);
        if (taskForm != null && taskExist) {
            if (isSuccess) {
                // A successful pack for the task marked as current becomes CANCELED, and a
                // draft-box task becomes WAITING. Any other success keeps its status and only gets
                // the updated file info persisted.
                if (currentTaskForm != null && TextUtils.equals(currentTaskForm.getMTaskUUID(),
                        taskForm.getMTaskUUID())) {
                    taskForm.setMCurrentStatus(TaskForm.CurrentStatus.CANCELED.getStatus());
                    LogKit.info(TAG, "current task has canceled,only update file info");
                } else if (taskForm.getMFeedbackType() == TaskForm.FeedbackType.DRAFT_BOX.getType()) {
                    taskForm.setMCurrentStatus(TaskForm.CurrentStatus.WAITING.getStatus());
                    LogKit.info(TAG, "current task is draft box task,only update file info");
                }
            } else {
                taskForm.setMCurrentStatus(TaskForm.CurrentStatus.ERROR.getStatus());
            }
            UploadTaskManager.Companion.getInstance().updateTask(taskForm);
        }

        // The event is posted even when the task is null or has been removed, so listeners always
        // learn that packing ended.
        EventBus.getDefault().post(new PackingCompleteEvent(isSuccess));
        // Clearing the waiting task makes later callbacks, runnables and processLogState calls see
        // that no wait is active.
        waitTaskForm = null;
    }

    /**
     * 文件生成完毕
     *
     * @param resultFile 文件
     */
    public void onResultFileReady(File resultFile) {
        TaskForm task = waitTaskForm;
        if (task != null) {
            task.getMLogFile();
        }
    }

    /**
     * 执行OLC返回结果回调
     * @param logState OLC返回值
     */
    public final synchronized void processLogState(LogState logState) {
        if (logState == null) {
            LogKit.debug(TAG, "logstate is null");
            return;
        }

        // Without a waiting task, no file info is updated and the handler is not released.
        if (waitTaskForm == null) {
            LogKit.debug(TAG, "wait task form is null");
            return;
        }

        LogKit.debug(TAG, "waitPacking uuid:"
                + waitTaskForm.getMTaskUUID() + " onSuccess data="
                + GsonUtil.INSTANCE.toJson2(logState));
        // File info is copied only when the callback's UUID matches the waiting task.
        if (waitTaskForm != null && TextUtils.equals(logState.getTaskUUID(), waitTaskForm.getMTaskUUID())) {
            addOrUpdateFileInfo(waitTaskForm, logState);
        }
        // While the same task is still packing, this waits for the next callback. A different UUID
        // or a non-packing state falls through to the file check.
        if (TextUtils.equals(logState.getTaskUUID(), waitTaskForm.getMTaskUUID())
                && logState.logStateIsPacking()) {
            LogKit.debug(TAG, "current status is packing , do nothing");
        } else {
            // refreshTaskForm returns true after it has already notified. False means no usable
            // file, so an exception is reported and failure is notified.
            if (!refreshTaskForm(waitTaskForm)) {
                OlcManagerHelper.getInstance().reportException(268591105, 32L);
                LogKit.debug(TAG, "current status is packed , refresh state");
                notifyPackStatus(waitTaskForm, false);
            }
            // The handler thread is released in both cases once a non-packing state has been
            // handled.
            releaseHandler();
        }
    }

    public final void postRefreshDelayed(long delayed) {
        initHandler();
        // Removing the runnable first keeps at most one refresh pending.
        handler.removeCallbacks(mRefreshRunnable);
        handler.postDelayed(mRefreshRunnable, delayed);
    }

    public void waitPacking(TaskForm taskForm, boolean forkProcess) {
        LogKit.debug(TAG, "waitPacking task =" + taskForm.getMTaskUUID());
        // Clearing currentTaskForm stops an earlier cancellation from marking the new task
        // CANCELED.
        currentTaskForm = null;
        // The previous wait's thread and pending work are dropped first, and postRefreshDelayed
        // then starts a new thread.
        releaseHandler();
        waitTaskForm = taskForm;
        postRefreshDelayed(100L);
    }

    //通过OLC触发更新打包状态
    public void refreshByOlc(LogState logState) {
        LogKit.debug(TAG, "refreshByOlc");
        if (waitTaskForm == null) {
            LogKit.debug(TAG, "refreshByOlc mWaitTaskForm is null, return");
            // With no task waiting, listeners are still told that packing completed successfully.
            EventBus.getDefault().post(new PackingCompleteEvent(true));
            return;
        }
        if (logState == null) {
            LogKit.debug(TAG, "refreshByOlc logState is null, return");
            return;
        }
        if (handler != null) {
            // The state is handled on the handler thread. If the handler has been released, the
            // state is dropped.
            handler.post(() -> onLogStateChanged(logState));
        }
    }

    public Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (waitTaskForm == null) {
                LogKit.debug(TAG, "waitingTask is null, releaseHandler");
                releaseHandler();
                return;
            }
            final TaskForm task = waitTaskForm;
            // The runnable does not re-post itself, so once the file check has notified, or the
            // service query ends, polling stops until something calls postRefreshDelayed again.
            if (refreshTaskForm(task)) {
                LogKit.debug(TAG, "refreshTaskForm is true, return");
                return;
            }
            LogServiceHelper.Companion.getInstance().getLogState(new LogServiceHelper.ResultCallback<LogState>() {
                @Override
                public void onError(@Nullable String errMessage) {
                    LogKit.debug(TAG, "mRefreshRunnable errorMessage = " + errMessage);
                    // The identity comparison ignores callbacks that belong to a task replaced by
                    // a later waitPacking call.
                    if (task == waitTaskForm) {
                        releaseHandler();
                    }
                }

                @Override
                public void onSuccess(@Nullable LogState logState) {
                    if (logState == null) {
                        return;
                    }
                    LogKit.debug(TAG, "mRefreshRunnable get log state = " + logState.getState());
                    // An idle service with no packed file on disk means packing did not produce
                    // output, so failure is reported.
                    if (logState.logStateIsIDLE() && task == waitTaskForm) {
                        notifyPackStatus(task, false);
                    }
                }
            });
        }
    };

    public final boolean refreshTaskForm(TaskForm taskForm) {
        if (taskForm == null) {
            LogKit.info(TAG, "refreshTaskForm taskForm is null");
            return false;
        }
        FileInfo fileInfo = taskForm.getMLogFile();
        if (fileInfo == null) {
            LogKit.info(TAG, "refreshTaskForm file info is null");
            return false;
        }
        File packedFile = new File(fileInfo.getMLocalPath());
        LogKit.info(TAG, "refreshTaskForm " + packedFile + " size:" + packedFile.length());
        // An existing, non-empty file counts as packed, and the result of updateFileInfo chooses
        // between success and failure. Either way the method returns true, because a notification
        // has been sent.
        if (packedFile.exists() && packedFile.length() > 0) {
            if (updateFileInfo(taskForm, packedFile)) {
                notifyPackStatus(taskForm, true);
            } else {
                notifyPackStatus(taskForm, false);
            }
            return true;
        }
        return false;
    }

    public final void releaseHandler() {
        LogKit.debug(TAG, "releaseHandler");
        if (handlerThread != null) {
            // quitSafely lets messages that are already due finish, and the fields are nulled
            // afterwards so initHandler builds a new thread next time.
            handlerThread.quitSafely();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handlerThread = null;
        handler = null;
    }

    public boolean updateFileInfo(TaskForm taskForm, File zipFile) {
        if (zipFile == null) {
            LogKit.warn(TAG, "update file info file is null.");
            return false;
        }
        LogKit.info(TAG, "update file info for task:" + taskForm.getMTaskUUID() + " file size:" + zipFile.length());
        FileInfo fileInfo = taskForm.getMLogFile();
        if (fileInfo == null) {
            LogKit.info(TAG, "fileInfo is null, return");
            return false;
        }
        // The size is written to the FileInfo before any parsing, so it stays updated even when a
        // later stage returns false.
        fileInfo.setMFileSize(zipFile.length());
        String extraContent = fileInfo.getMExtendContent();
        FileInfoExtendContent fileInfoExtendContent = GsonUtil.INSTANCE.fromJsonClass(extraContent,
                FileInfoExtendContent.class);
        if (fileInfoExtendContent == null) {
            LogKit.info(TAG, "extendContent is null, return");
            return false;
        }
        LogInfo logInfo = fileInfoExtendContent.getMLogInfo();
        if (logInfo == null) {
            LogKit.info(TAG, "logInfo is null, return");
            return false;
        }
        LogInfoExtraParams logInfoExtraParams = GsonUtil.INSTANCE.fromJsonClass(logInfo.getExtraParams(),
                LogInfoExtraParams.class);
        // The size is also stored inside the nested extra params JSON, and both JSON layers are
        // re-serialized back into the FileInfo.
        logInfoExtraParams.setMSize(zipFile.length());
        logInfo.setExtraParams(GsonUtil.INSTANCE.toJson2(logInfoExtraParams));
        fileInfo.setMExtendContent(GsonUtil.INSTANCE.toJson2(fileInfoExtendContent));
        return true;
    }
}
