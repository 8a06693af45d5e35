/*
 * Smooths the packing progress shown to the user by running a simulated percentage next to the
 * real one, per task UUID. Real progress arrives through PackingProgressEvent, and each change
 * restarts a main-thread Handler loop in which smoothRunnable adds one to the simulated value,
 * caps it at 98 and posts SmoothPackingProgressEvent. The wait between ticks grows from 3 to 6
 * seconds as the simulated value pulls ahead of the real one. Upload and log-state events record
 * each task's result type and stop or clear the loop. init must register the instance with
 * EventBus before any of this happens, and the single handler and currentTaskUuid are shared by
 * all tasks.
 */
package app.logkit.history;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.log.LogKit;

import com.oplus.logkit.dependence.corelog.LogState;
import com.oplus.logkit.dependence.event.LogStateChangeEvent;
import com.oplus.logkit.dependence.event.PackingProgressEvent;
import com.oplus.logkit.dependence.event.SmoothPackingProgressEvent;
import com.oplus.logkit.dependence.model.TaskForm;
import com.oplus.logkit.dependence.model.UploadMessageEvent;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.JvmStatic;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class LogProgressSmoothManager {
    public final static String TAG = "LogProgressSmoothManager";
    public static final float MAX_FACTOR = 1.0F;
    public static final float BASE_FACTOR = 0.5F;
    /**
     * Once simulated progress leads real progress by this many points, the increment factor stays
     * at its floor, BASE_FACTOR.
     */
    public static final int DIFF_THRESHOLD = 50;
    /**
     * The tick delay is this value divided by the factor: a factor of 1.0 gives 3000 ms and 0.5
     * gives 6000 ms.
     */
    public static final long BASE_DELAY_MS = 3000;
    public static final int SIMULATION_LIMIT = 98;
    public static final double ZERO_PROGRESS = 0.0;
    /**
     * When real progress reaches this value, onMessageEvent stops scheduling ticks, and the
     * simulated value stays where it is.
     */
    public static final int PROGRESS_DONE = 99;

    public static final Companion COMPANION = new Companion();
    /**
     * This is the shared instance behind getInstance and the Companion, built once under a lock on
     * first access.
     */
    public static final Lazy<LogProgressSmoothManager> instanceLazy =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, LogProgressSmoothManager::new);
    // 模拟进度
    public final ConcurrentHashMap<String, Integer> simulationProgressMap = new ConcurrentHashMap<>();
    // 真实进度
    public final ConcurrentHashMap<String, Integer> realProgressMap = new ConcurrentHashMap<>();
    // 任务的上传状态信息
    public final ConcurrentHashMap<String, UploadMessageEvent.ResultType> resultTypeMap =
            new ConcurrentHashMap<>();
    // 定时器
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 当前正在进行的任务
    public String currentTaskUuid;

    // 进度模拟
    // 模拟进度超出真实进度越多,刷新间隔越长
    // 模拟进度最多只增加到98%
    public Runnable smoothRunnable = new Runnable() {
        @Override
        public void run() {
            // clearProgress sets currentTaskUuid to null, so a tick that still fires afterwards
            // ends the loop here without rescheduling.
            if (currentTaskUuid == null) {
                return;
            }
            simulationProgressAdd(currentTaskUuid);
            notifyProgressChanged();
            // The runnable re-posts itself, so the loop runs until removeCallbacksAndMessages
            // cancels it. The delay is computed after the increment, so it reflects the new lead.
            mainHandler.postDelayed(this, calculateDelayTime(currentTaskUuid));
        }
    };

    @JvmStatic
    public static LogProgressSmoothManager getInstance() {
        return COMPANION.getInstance();
    }

    /**
     * 计算当前需要的进度增量, 增量与模拟进度和真实进度差相关
     *
     * @return 返回[BASE_FACTOR-MAX_FACTOR]之间的进度增量
     */
    public final float calculateCurrentFactor(String taskUuid) {
        Integer simulationProgress = simulationProgressMap.get(taskUuid);
        Integer realProgress = realProgressMap.get(taskUuid);
        simulationProgress = (simulationProgress == null) ? 0 : simulationProgress;
        realProgress = (realProgress == null) ? 0 : realProgress;
        // Missing map entries count as 0, so a task with no history has diff 0 and gets the
        // fastest factor.
        int diff = simulationProgress - realProgress;
        float currentFactor;
        if (diff < 0) {
            // If real progress has overtaken the simulation, the simulated value is raised to
            // match, so the display never falls behind. The factor is at its maximum in that case.
            simulationProgressMap.put(taskUuid, realProgress);
            currentFactor = MAX_FACTOR;
        } else if (diff >= DIFF_THRESHOLD) {
            currentFactor = BASE_FACTOR;
        } else {
            // The factor scales linearly between 1.0 and 0.5. For example, diff 20 gives 0.5 + 0.5
            // * 30 / 50 = 0.8, which calculateDelayTime turns into 3750 ms.
            currentFactor = BASE_FACTOR + BASE_FACTOR * (DIFF_THRESHOLD - diff) / DIFF_THRESHOLD;
        }

        LogKit.debug(TAG, "calculateCurrentFactor, currentFactor = " + currentFactor);

        return currentFactor;
    }

    /**
     * 计算下一次进度增量刷新所需时间间隔
     *
     * @return 返回模拟进度刷新的时间间隔
     */
    public final long calculateDelayTime(String taskUuid) {
        // 3秒-6秒之间
        long time = (long) (BASE_DELAY_MS / calculateCurrentFactor(taskUuid));
        // The factor is kept between 0.5 and 1.0, so the truncated result always falls between
        // 3000 and 6000 ms.
        LogKit.debug(TAG, "calculateDelayTime, time = " + time);
        return time;
    }

    /**
     * 清理任务进度
     */
    public final void clearProgress(String taskUUID) {
        if (taskUUID == null) {
            return;
        }
        LogKit.debug(TAG, "clearProgress, taskUUID = " + taskUUID);
        // This clears every pending runnable on the shared main handler, not only ticks for
        // taskUUID, so all smoothing stops.
        mainHandler.removeCallbacksAndMessages(null);
        simulationProgressMap.remove(taskUUID);
        realProgressMap.remove(taskUUID);
        resultTypeMap.remove(taskUUID);
        currentTaskUuid = null;
    }

    /**
     * Returns the stored simulated progress for the task, or 0 if there is none. A task in
     * WAIT_COMPRESS status is marked WAIT_ENVIR here, which later lets a PACKED log-state event
     * stop the ticking.
     */
    public final int syncSimulationProgress(TaskForm taskForm) {
        if (taskForm == null || taskForm.getMTaskUUID() == null) {
            return 0;
        }
        String uuid = taskForm.getMTaskUUID();
        Integer currentStatus = taskForm.getMCurrentStatus();
        if (currentStatus != null && currentStatus == TaskForm.CurrentStatus.WAIT_COMPRESS.getStatus()) {
            resultTypeMap.put(uuid, UploadMessageEvent.ResultType.WAIT_ENVIR);
        }
        Integer progress = simulationProgressMap.get(uuid);
        return progress != null ? progress : 0;
    }

    /**
     * 初始化，注册事件监听
     *
     * @param context context
     */
    public final void init(Context context) {
        LogKit.debug(TAG, "init called");
        EventBus.getDefault().register(this);
    }

    /**
     * 通知进度变更
     */
    public final void notifyProgressChanged() {
        if (currentTaskUuid != null) {
            Integer currentProgress = simulationProgressMap.get(currentTaskUuid);
            Object realProgress = realProgressMap.get(currentTaskUuid);
            LogKit.debug(TAG,"notifyProgressChanged, simulationProgress = "
                            + currentProgress + ", realProgress = " + realProgress);
            // The posted progress is the simulated value, which is null if no tick or real update
            // has stored one for this task yet.
            EventBus.getDefault().post(new SmoothPackingProgressEvent(currentTaskUuid, currentProgress));
        }
    }

    /**
     * 打包进度通知
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(PackingProgressEvent event) {
        // Only successful events with a non-empty UUID are handled, and each one makes its task
        // the current one for the tick loop.
        if (event.isSuccess() && !TextUtils.isEmpty(event.getTaskUUID())) {
            currentTaskUuid = event.getTaskUUID();
            Integer oldProgress = realProgressMap.get(event.getTaskUUID());
            // A repeated, unchanged real value is ignored, so duplicate events do not keep pushing
            // the next tick back.
            if (oldProgress == null || !Objects.equals(oldProgress, event.getProgress())) {
                LogKit.debug(TAG, "progress is changed,"
                                + " old progress = " + oldProgress
                                + ", new progress = " + event.getProgress());
                setRealProgress(event.getTaskUUID(), event.getProgress());
                // Any pending tick is cancelled before a new one is posted, so only one runnable
                // chain runs on the handler at a time.
                mainHandler.removeCallbacksAndMessages(null);
                // At 99 or above, no tick is scheduled. setRealProgress has already published the
                // new value.
                if (event.getProgress() != null && event.getProgress() >= PROGRESS_DONE) {
                    return;
                }
                mainHandler.postDelayed(smoothRunnable, calculateDelayTime(currentTaskUuid));
            }
        }
    }

    /**
     * 上传成功或已开始上传时，清除模拟进度
     *
     * @param event event
     */
    @Subscribe
    public final void onMessageEvent(UploadMessageEvent event) {
        TaskForm taskForm = event.getMData();
        if (taskForm != null) {
            String taskUuid = taskForm.getMTaskUUID();
            if (taskUuid != null) {
                UploadMessageEvent.ResultType resultType = event.getMResultType();
                if (resultType != null) {
                    // The result type is recorded for any task, including tasks that are not
                    // current, so the log-state handler can check it later.
                    resultTypeMap.put(taskUuid, resultType);
                }
            }
        }
        // Only events for the current task can clear progress. For example, an event for another
        // UUID, or one with no data while a task is current, returns here.
        if (!Objects.equals(currentTaskUuid,
                event.getMData() != null ? event.getMData().getMTaskUUID() : null)) {
            return;
        }
        // Progress is cleared on a successful first submit, or while uploading once upload
        // progress is above zero. Other results leave the simulation running.
        if ((event.getMResultType() == UploadMessageEvent.ResultType.SUCCESS
                && event.getMType() == UploadMessageEvent.Type.FIRST_SUBMIT.getValue())) {
            clearProgress(currentTaskUuid);
        } else if (event.getMResultType() == UploadMessageEvent.ResultType.UPLOADING) {
            double realProgress = event.getMProgress() != null ? event.getMProgress() : 0.0;
            // 上传真实进度大于 0 时,才需要清除模拟进度
            if (realProgress > ZERO_PROGRESS) {
                clearProgress(currentTaskUuid);
            }
        }
    }

    /**
     * 通过OLC回调停止进度更新
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(LogStateChangeEvent event) {
        LogState logState = event.getLogState();
        // Ticking stops only when the log is PACKED and the task was marked WAIT_ENVIR. The maps
        // are kept, so the last simulated value stays readable.
        if (logState.getState() == LogState.GaiaLogState.PACKED.getType()
                && resultTypeMap.get(logState.getTaskUUID()) == UploadMessageEvent.ResultType.WAIT_ENVIR) {
            LogKit.debug(TAG, "log is packed, and waiting for compress for high tmp, "
                    + "stop update packing progress");
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 设置真实进度
     *
     * @param realProgress 真实进度
     */
    public final void setRealProgress(String taskUUID, Integer realProgress) {
        if (taskUUID == null || realProgress == null) {
            return;
        }
        LogKit.debug(TAG, "setRealProgress realProgress = " + realProgress);
        realProgressMap.put(taskUUID, realProgress);
        Integer simulationProgress = simulationProgressMap.get(taskUUID);
        simulationProgress = (simulationProgress == null) ? 0 : simulationProgress;
        // The simulated value is only ever raised to the real value, never lowered. For example,
        // real 40 against simulated 55 leaves 55.
        if (realProgress > simulationProgress) {
            simulationProgressMap.put(taskUUID, realProgress);
        }
        // Notification uses currentTaskUuid, which may differ from taskUUID when this is called
        // directly.
        notifyProgressChanged();
    }

    /**
     * 根据当前打包进度和上传的真实进度，模拟增加
     * 该进度原则上应该在 0 ~ 98之间
     */
    public final void simulationProgressAdd(String taskUUID) {
        Integer simulationProgress = simulationProgressMap.get(taskUUID);
        // With no simulated entry, counting resumes from the real value. If neither exists, the
        // value starts at 1. For example, 97 becomes 98, while 98 or more stays unchanged.
        simulationProgress = (simulationProgress == null) ?
                realProgressMap.get(taskUUID) : simulationProgress;
        simulationProgress = (simulationProgress == null) ? 1 :
                ((simulationProgress < SIMULATION_LIMIT) ? simulationProgress + 1 : simulationProgress);
        LogKit.debug(TAG, "simulationProgressAdd"
                + " mCurrentTaskUUID = " + currentTaskUuid
                + ", simulationProgress = " + simulationProgress);
        simulationProgressMap.put(taskUUID, simulationProgress);
    }

    /**
     * Holds static access to the shared instance. Both getters return the same lazily created
     * object.
     */
    public static final class Companion {
        @JvmStatic
        public final LogProgressSmoothManager getInstance() {
            return getLazyInstance();
        }

        public final LogProgressSmoothManager getLazyInstance() {
            return instanceLazy.getValue();
        }

        public Companion() {
        }
    }
}
