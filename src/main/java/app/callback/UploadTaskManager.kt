/*
 * Keeps feedback upload tasks in a local repository, sends them to a remote log service, and
 * relays the service's events onto EventBus. Most work is launched as coroutines on one
 * single-thread context, so repository reads and writes started by different public methods run
 * one at a time, in the order they were launched. The lazily created singleton registers with
 * EventBus when constructed and registers an event observer with the log service 200 ms later. It
 * registers the observer again each time the service reports it is bonded. Submission and deletion
 * paths call the service first and change local records or files inside the service's result
 * callback.
 */
package app.callback

import android.text.TextUtils
import app.executor.TaskExecutor
import app.log.LogKit
import app.logconfig.TaskInfoRepository
import app.logkit.service.LogServiceHelper
import app.logkit.service.TaskNotifier
import app.logkit.service.WaitPackingHelper
import app.olc.coreservice.EventObserver
import app.taskstore.DevTaskInfo
import app.util.AppUtils
import app.util.AttachmentHelper
import app.util.CommitInfoHelper
import app.util.FileUtil
import app.util.GsonUtil
import com.google.gson.Gson
import com.oplus.logkit.dependence.corelog.LogState
import com.oplus.logkit.dependence.event.BaseEvent
import com.oplus.logkit.dependence.event.DevTaskUpdateEvent
import com.oplus.logkit.dependence.event.LogCatchEnableStateChangedEvent
import com.oplus.logkit.dependence.event.LogStateChangeEvent
import com.oplus.logkit.dependence.event.OnServiceBondStateChangedEvent
import com.oplus.logkit.dependence.event.PackingProgressEvent
import com.oplus.logkit.dependence.model.FileInfo
import com.oplus.logkit.dependence.model.FileInfoExtendContent
import com.oplus.logkit.dependence.model.TaskForm
import com.oplus.logkit.dependence.model.TaskForm.CurrentStatus
import com.oplus.logkit.dependence.model.TaskForm.EnvirUploadStatus
import com.oplus.logkit.dependence.model.TaskForm.FeedbackType
import com.oplus.logkit.dependence.model.TaskForm.Status
import com.oplus.logkit.dependence.model.UploadMessageEvent
import com.oplus.logkit.dependence.model.UploadMessageEvent.Type
import com.oplus.logkit.dependence.upload.db.TaskInfo
import java.io.File
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 上传任务管理类
 */
class UploadTaskManager {

    /**
     * Every GlobalScope.launch in this class targets this dispatcher, so those blocks never
     * overlap and start in launch order, even when callers are on different threads.
     */
    private val scope = newSingleThreadContext("LOAD_TASK")

    companion object {
        const val TAG = "UploadTaskManager"
        const val RETRY_LIMIT = 0
        const val CHECK_INTERVAL_MILLIS = 1000L
        // Delay before the event observer is registered with the log service, used both at
        // construction and after a bonded event.
        const val POST_DELAY_MILLIS = 200L
        // Synchronized lazy initialization builds exactly one instance even on concurrent first
        // calls, which matters because the constructor registers with EventBus and schedules
        // observer registration.
        private val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UploadTaskManager()
        }

        fun getInstance() = INSTANCE

        /**
         * 按照任务的时间降序排列
         *
         * @param taskInfo1 任务1
         * @param taskInfo2 任务2
         * @return 小于0，任务1在任务2前面; 大于0，任务1在任务2后面
         */
        private fun compareTasksByTime(taskInfo1: DevTaskInfo, taskInfo2: DevTaskInfo): Int {
            // Newer tasks sort first. For example, time 200 against 100 gives -1, so 200 comes
            // first; equal times give 0.
            return taskInfo2.time.compareTo(taskInfo1.time)
        }
    }

    /**
     * Keys are fully qualified Kotlin class names and must equal the eventName strings the service
     * sends. Only these four event types are decoded; any other name is logged and dropped in
     * onEvent. The key is nullable because qualifiedName is.
     */
    private val eventClassMap: Map<String?, Class<out BaseEvent>> = mapOf(
        UploadMessageEvent::class.qualifiedName to UploadMessageEvent::class.java,
        PackingProgressEvent::class.qualifiedName to PackingProgressEvent::class.java,
        LogCatchEnableStateChangedEvent::class.qualifiedName to LogCatchEnableStateChangedEvent::class.java,
        LogStateChangeEvent::class.qualifiedName to LogStateChangeEvent::class.java
    )

    /**
     * Service callback that receives an event name plus a JSON body. An empty name is ignored, an
     * unmapped name is dropped, and an empty body is dropped. Otherwise the body is decoded into
     * the mapped class and reposted to local EventBus subscribers.
     */
    private val eventListener = object : EventObserver.Stub() {
        override fun onEvent(eventName: String?, data: String?) {
            if (eventName == null || eventName.isEmpty()) {
                return
            }
            LogKit.debug(TAG, "onEventMessage called, eventName = $eventName, data = $data")
            val event = eventClassMap[eventName] ?: run {
                LogKit.debug(TAG, "unsupport event = $eventName")
                return
            }
            if (data == null || data.isEmpty()) {
                LogKit.debug(TAG, "data is null,  event = $eventName")
                return
            }
            val dataEvent = GsonUtil.fromJsonClass(data, event)
            // Only upload messages get extra handling, which may cancel the task notification,
            // before the decoded event is posted like every other mapped event.
            if (eventName == UploadMessageEvent::class.qualifiedName) {
                handleUploadMessage(dataEvent as? UploadMessageEvent)
            }
            EventBus.getDefault().post(dataEvent)
        }
    }

    /**
     * 初始化时注册EventBus，并延时注册事件观察者
     */
    init {
        // EventBus requires a registered object to have at least one @Subscribe method, and
        // onMessageEvent is that method here.
        EventBus.getDefault().register(this)
        // Observer registration is deferred through the handler instead of being done
        // synchronously in the constructor.
        postRegisterEventObserver()
    }

    /**
     * Random UUID string, assigned to tasks that reach storage without one.
     */
    fun generateUuid() = UUID.randomUUID().toString()

    /**
     * Copies every dev entity into a new list and sorts it newest first with compareTasksByTime,
     * so callers can change the returned list without touching the repository's data.
     */
    fun getSortedTaskList(): ArrayList<DevTaskInfo> {
        val entities = TaskInfoRepository.getInstance().getAllEntities()
        val devTaskInfoList = ArrayList<DevTaskInfo>(entities)
        devTaskInfoList.sortWith { taskInfo1, taskInfo2 -> compareTasksByTime(taskInfo1, taskInfo2) }
        return devTaskInfoList
    }

    /**
     * BUG_AND_DEMAND is expanded into a query for both ENCOUNTER_PROBLEM and DEMAND_SUGGEST.
     * DRAFT_BOX is queried by raw type, and every other type falls back to the FEEDBACK query. An
     * empty query result returns an empty list.
     */
    fun getTaskFormsByType(feedbackType: FeedbackType): ArrayList<TaskForm> {
        val allTaskForms = ArrayList<TaskForm>()
        val typeTaskInfos = if (feedbackType.type == FeedbackType.BUG_AND_DEMAND.type) {
            TaskInfoRepository.getInstance().getTaskInfosByFeedbackTypes(
                listOf(FeedbackType.ENCOUNTER_PROBLEM, FeedbackType.DEMAND_SUGGEST)
            )
        } else {
            when (feedbackType.type) {
                FeedbackType.DRAFT_BOX.type -> {
                    TaskInfoRepository.getInstance().getTaskInfosByType(FeedbackType.DRAFT_BOX.type)
                }
                else -> {
                    TaskInfoRepository.getInstance().getTaskInfosByFeedbackType(FeedbackType.FEEDBACK)
                }
            }
        }
        if (typeTaskInfos.isNotEmpty()) {
            typeTaskInfos.forEach {
                // Expiry is judged from the local submit time. Expired records are only left out
                // of the result, not removed from the repository.
                if (!AttachmentHelper.isExpired(it.mLocalSubmitTime)) {
                    allTaskForms.add(TaskForm.convertToTaskForm(it))
                }
            }
        }
        return allTaskForms
    }

    /**
     * Returns null when no stored record has this UUID.
     */
    fun getTaskFormByUuid(taskUUID: String): TaskForm? {
        val taskInfo = TaskInfoRepository.getInstance().resolveTaskInfoByUuid(taskUUID)
        if (taskInfo != null) {
            LogKit.debug(TAG, "getTaskFormByUUID taskInfo = $taskInfo")
            return TaskForm.convertToTaskForm(taskInfo)
        }
        return null
    }

    /**
     * 初始化本地所有任务： 本地打包任务和数据库中任务
     */
    @Synchronized
    private fun initAllLocalTask() {
        // The whole body runs on the single-thread dispatcher. @Synchronized only guards the
        // launch call, not the work inside the coroutine.
        GlobalScope.launch(scope) {
            val repository = TaskInfoRepository.getInstance()
            var radyPackingTaskInfo: TaskInfo? = null
            // 先找到所有waiting和packing任务，如果有正在打包的，则使用正在打包的任务，否则从waiting任务中查找日志未打包完成的任务
            val waitingTaskInfos = repository.getTaskInfosByStatus(CurrentStatus.WAITING.status)
            // Tasks already marked as packing take priority over waiting ones when deciding which
            // task to resume.
            val packinkTaskInfos = repository.getTaskInfosByStatus(CurrentStatus.PACKING.status)
            // The current dev-mode entity, whose log size is refreshed at the end of this block.
            val lastTaskInfo = repository.getCurrentEntity()
            val messageBuilder = StringBuilder().apply {
                append("initLocalTask ,")
                append("waitingTaskInfos = ${waitingTaskInfos.size} ; ")
                append(" packinkTaskInfo = ${packinkTaskInfos.size}; ")
                append(" lastTaskInfo = $lastTaskInfo")
            }
            LogKit.info(TAG, messageBuilder.toString())
            // 如果有正在打包的
            if (packinkTaskInfos.isNotEmpty()) {
                // Only the first packing record is considered. If it lacks what isReadyToWait
                // needs, it is passed to saveTaskInfo and is not resumed.
                val packingTaskInfo = packinkTaskInfos[0]
                packingTaskInfo?.let {
                    val packingTaskForm = TaskForm.convertToTaskForm(packingTaskInfo)
                    if (isReadyToWait(packingTaskForm)) {
                        // Remembered so that the restart loop below skips the task that was just
                        // handed to the packing waiter.
                        radyPackingTaskInfo = packingTaskInfo
                        WaitPackingHelper.getInstance().waitPacking(packingTaskForm, true)
                    } else {
                        LogKit.info(TAG, "wait task is invalid , remove")
                        repository.saveTaskInfo(packingTaskInfo)
                    }
                }
            } else if (waitingTaskInfos.isNotEmpty()) {
                // Waiting tasks are scanned only when nothing is packing. Each one whose stored
                // log file reports a size of zero or less, meaning its log is not yet packed, is
                // handed to the waiter if isReadyToWait allows it. When several match,
                // radyPackingTaskInfo keeps the last one.
                val taskInfos = waitingTaskInfos
                for (taskInfo in taskInfos) {
                    taskInfo.mLogFileStr?.let {
                        // A null mLogFileStr skips the task. Otherwise the JSON is parsed to read
                        // the recorded log size.
                        val fileInfo = Gson().fromJson(it, FileInfo::class.java)
                        if (fileInfo.mFileSize <= 0L) {
                            val taskForm = TaskForm.convertToTaskForm(taskInfo)
                            LogKit.debug(TAG, "packingTaskInfo: $taskForm")
                            if (isReadyToWait(taskForm)) {
                                radyPackingTaskInfo = taskInfo
                                WaitPackingHelper.getInstance().waitPacking(taskForm, true)
                            }
                        }
                    }
                }
            }
            // 过滤掉取消任务、等待打包任务和过期任务
            val allTaskInfos = repository.getAllTaskInfos()
            // 为所有任务填充UUID
            fillTaskUuids(allTaskInfos)
            // fillTaskUuids runs first, so records stored without a UUID receive one. Each record
            // is then filtered by isTaskValid, and the survivors are resubmitted through
            // startTask.
            allTaskInfos.forEach { taskInfo ->
                if (!isTaskValid(taskInfo, radyPackingTaskInfo)) {
                    // Returning from the lambda label skips this record, like continue in a loop.
                    return@forEach
                }
                val taskForm = TaskForm.convertToTaskForm(taskInfo)
                // startTask launches on the same single-thread dispatcher, so these submissions
                // are queued behind the current block rather than run inside it.
                startTask(taskForm)
            }
            // 刷新上次记录的天梯任务的日志大小并重新保存
            if (lastTaskInfo != null) {
                // The dev log size is recomputed from the files on disk. addDevModeTask then
                // replaces the stored entry with the same name and notifies subscribers.
                val file = File(lastTaskInfo.filePath)
                lastTaskInfo.logFileSize = FileUtil.getTotalSize(file)
                addDevModeTask(lastTaskInfo)
            }
        }
    }

    /**
     * The checks run in order and the first match decides. range is the task already handed to the
     * packing waiter. Because the over-time check comes before the draft check, an over-time draft
     * is deleted through deleteTask, not merely skipped. Canceled tasks are kept in storage but
     * not restarted.
     */
    private fun isTaskValid(taskInfo: TaskInfo, range: TaskInfo?): Boolean {
        if (taskInfo.mTaskUUID.isNullOrEmpty()) {
            LogKit.debug(TAG, "checkTaskValid mTaskUUID is null, continue")
            return false
        } else if (taskInfo.mCurrentStatus == CurrentStatus.PACKING.status) {
            LogKit.debug(TAG, "initAllLocalTask current taskInfo status is packing status, continue")
            return false
        } else if (taskInfo.mTaskUUID == range?.mTaskUUID) {
            LogKit.debug(TAG, "initAllLocalTask current taskInfo is removeTask, continue")
            return false
        } else if (CommitInfoHelper.isOverTime(taskInfo.mLocalSubmitTime)) {
            taskInfo.mTaskUUID?.let { deleteTask(it) }
            LogKit.debug(TAG, "initAllLocalTask current taskInfo is OverTime, delete")
            return false
        } else if (taskInfo.mFeedbackType == FeedbackType.DRAFT_BOX.type) {
            LogKit.debug(TAG, "initAllLocalTask current taskInfo is draft box data, continue")
            return false
        } else if (taskInfo.mCurrentStatus == CurrentStatus.CANCELED.status) {
            LogKit.debug(TAG, "initAllLocalTask current taskInfo status is canceled status, continue")
            return false
        }
        return true
    }

    /**
     * A null or empty list does nothing. Every record is written back with updateTaskInfo,
     * including records that already had a UUID.
     */
    private fun fillTaskUuids(allTaskInfos: List<TaskInfo>?) {
        if (allTaskInfos.isNullOrEmpty()) {
            return
        }
        allTaskInfos.forEach {
            if (it.mTaskUUID.isNullOrEmpty()) {
                it.mTaskUUID = generateUuid()
                LogKit.debug(TAG, "autoFillTaskUUID generate uuid")
            }
            TaskInfoRepository.getInstance().updateTaskInfo(it)
        }
    }

    /**
     * 任务UUID为空时生成新的UUID
     */
    private fun ensureTaskUuid(taskForm: TaskForm) {
        // A null or empty UUID is replaced by a fresh one. An existing UUID is kept as it is.
        val hasUUID = !taskForm.mTaskUUID.isNullOrEmpty()
        if (!hasUUID) {
            taskForm.mTaskUUID = generateUuid()
        }
    }

    /**
     * A task can be handed to the packing waiter only if it has a database id, a log file with a
     * local path, and extend content JSON that decodes to an object with mLogInfo. The first
     * missing piece is logged and the method returns false.
     */
    private fun isReadyToWait(taskForm: TaskForm): Boolean {
        if (taskForm.mTaskId == null) {
            LogKit.info(TAG, "wait task , task id is null")
            return false
        }
        val fileInfo = taskForm.mLogFile
        if (fileInfo == null) {
            LogKit.info(TAG, "wait task , mLogFile is null")
            return false
        }
        if (fileInfo.mLocalPath == null) {
            LogKit.info(TAG, "wait task , filepath is null")
            return false
        }
        val extendContentStr = fileInfo.mExtendContent ?: run {
            LogKit.info(TAG, "wait task ,extendContentStr is null")
            return false
        }
        // A decode result of null counts as not ready, just like a missing string.
        val fileInfoExtendContent = GsonUtil.fromJsonClass(extendContentStr, FileInfoExtendContent::class.java) ?: run {
            LogKit.info(TAG, "wait task ,extendContent is null")
            return false
        }
        if (fileInfoExtendContent.mLogInfo == null) {
            LogKit.info(TAG, "wait task,logInfo is null, return")
            return false
        }
        return true
    }

    /**
     * 初始化所有任务：重置任务仓库后初始化本地任务
     */
    @Synchronized
    fun initAllTask() {
        LogKit.info(TAG, "initAllTask")
        // Obtains the repository singleton before the local load is queued.
        TaskInfoRepository.getInstance()
        initAllLocalTask()
    }

    /**
     * The form goes through startTask unchanged, so it is sent only if its feedback schedule is
     * one of the values startTask accepts.
     */
    @Synchronized
    fun reSubmitTask(taskForm: TaskForm) {
        LogKit.debug(TAG, "reSubmitTask taskForm=$taskForm")
        startTask(taskForm)
    }

    /**
     * 注册事件观察者
     * 延时200ms后注册
     */
    private fun postRegisterEventObserver() {
        LogKit.debug(TAG, "start to registerEventObserver")
        // The registration runs on the TaskExecutor handler after POST_DELAY_MILLIS. It happens
        // once at construction and again on each bonded event.
        TaskExecutor.getHandler().postDelayed({
            LogServiceHelper.getInstance().registerEventObserver(eventListener)
        }, POST_DELAY_MILLIS)
    }

    /**
     * 释放资源
     */
    fun release() {
        LogKit.info(TAG, "UploadTaskManager release")
    }

    /**
     * 删除远端上的任务
     */
    fun removeRemoteTask(taskForm: TaskForm?) {
        // A null form is ignored, as is a form without a UUID inside the coroutine.
        if (taskForm == null) return
        LogKit.info(TAG, "remove Task, taskForm = $taskForm")
        GlobalScope.launch(scope) {
            val taskUUID = taskForm.mTaskUUID
            if (taskUUID != null) {
                // Two independent service calls are made. The first queries the current log state
                // and sends a cancel order when the running capture belongs to this task. The
                // second asks the service to remove the task. The two calls are not ordered with
                // respect to each other.
                LogServiceHelper.getInstance().getLogState(object :
                    LogServiceHelper.ResultCallback<LogState?> {

                    override fun onSuccess(result: LogState?) {
                        LogKit.debug(TAG, "LogState: $result")
                        result ?: return
                        if (taskUUID == result.taskUUID) {
                            LogKit.info(TAG, "remove Task cancelCatchLogFromService")
                            LogServiceHelper.getInstance().sendCancelOrder(false)
                        }
                    }

                    // Errors from the log-state query are ignored, and the removal below still
                    // proceeds.
                    override fun onError(message: String?) {
                    }
                })
                LogServiceHelper.getInstance().removeRemoteTask(taskUUID, object : ResultCallback {
                    override fun onResult(resultCode: Int, info: String?, message: String?) {
                        LogKit.info(TAG, "remove Task, resultCode = $resultCode")
                        // The local record and files are deleted whatever resultCode the service
                        // returns.
                        deleteTask(taskUUID)
                    }
                })
            }
        }
    }

    /**
     * 更新延时提交的任务状态
     */
    fun updateDelayTask(taskForm: TaskForm?) {
        LogKit.debug(TAG, "updateDelayTask")
        // A null form is ignored. Otherwise the form is marked for ALWAYS environment upload and
        // WAITING status, then re-added to the service. This method writes nothing to the local
        // repository.
        taskForm ?: return
        taskForm.mEnvirUploadStatus = EnvirUploadStatus.ALWAYS.ordinal
        taskForm.mCurrentStatus = CurrentStatus.WAITING.status
        // waiting状态
        LogServiceHelper.getInstance().addTask(taskForm, object : ResultCallback {
            override fun onResult(resultCode: Int, info: String?, message: String?) {
                LogKit.debug(TAG, "updateDelayTask addTask resultCode = $resultCode, info = $info, message = $message")
            }
        })
    }

    /**
     * 更新DEV mode天梯
     */
    @Synchronized
    fun updateDevModeTask(filePath: String) {
        // The path string is passed as the lookup key to getEntityByUuid. If nothing matches,
        // nothing happens. Otherwise the size is recomputed from the entity's own filePath.
        LogKit.debug(TAG, "updateDevModeTask: $filePath")
        GlobalScope.launch(scope) {
            val entity = TaskInfoRepository.getInstance().getEntityByUuid(filePath)
            if (entity != null) {
                val file = File(entity.filePath)
                val length = FileUtil.getTotalSize(file)
                entity.logFileSize = length
                addDevModeTask(entity)
            }
        }
    }

    /**
     * 更新任务到本地
     */
    fun updateTask(taskForm: TaskForm) {
        LogKit.debug(TAG, "update taskForm=$taskForm")
        GlobalScope.launch(scope) {
            // Persisting runs on the dispatcher, so it happens after any earlier launched
            // repository work.
            TaskInfoRepository.getInstance().insertTaskInfo(TaskInfo.fromTaskForm(taskForm))
        }
    }

    /**
     * 将任务交给打包等待处理
     *
     * @param taskForm 提交数据
     */
    @Synchronized
    fun enqueueWaitingTask(taskForm: TaskForm) {
        // When called from addDraftBoxTask, this runs inside a dispatcher coroutine. If a packing
        // task is already recorded, the new task is only logged and is not handed to the waiter.
        val currentPackingTask = TaskInfoRepository.getInstance().getCurrentPackingTask()
        if (currentPackingTask != null) {
            // 正在打包中，当前正在打包一个日志
            LogKit.debug(TAG, "waitFile packing")
        } else {
            // 没有正在打包的任务，开始等待打包当前任务
            WaitPackingHelper.getInstance().waitPacking(taskForm, false)
        }
    }

    /**
     * 添加天梯调试任务
     *
     * @param devTaskInfo 任务
     */
    @Synchronized
    fun addDevModeTask(devTaskInfo: DevTaskInfo) {
        // Deleting by name before inserting keeps at most one stored entry per name. For example,
        // adding a file that already exists replaces the old entry.
        LogKit.debug(TAG, "addDevModeTask: $devTaskInfo")
        GlobalScope.launch(scope) {
            val repo = TaskInfoRepository.getInstance()
            devTaskInfo.let {
                // 为了本地只保存一个，再保存前先删除
                repo.deleteByName(it.name)
                repo.insertEntity(devTaskInfo)
            }
            // Posted only after the repository write, so subscribers that reload on this event see
            // the new entry.
            val updateEvent = DevTaskUpdateEvent(true)
            EventBus.getDefault().post(updateEvent)
        }
    }

    /**
     * 添加天梯调试任务
     *
     * @param data 日志状态
     */
    @Synchronized
    fun addDevModeTaskFromState(data: LogState) {
        // The logFileName non-null assertion throws a NullPointerException when the state has no
        // file name. The entry is stamped with the current time, which orders it first in
        // getSortedTaskList.
        data.let {
            val taskInfo = DevTaskInfo(
                null,
                it.logFileName!!,
                System.currentTimeMillis(),
                it.logFilePath,
                it.logFileSize
            )
            addDevModeTask(taskInfo)
        }
    }

    /**
     * 添加草稿箱的任务
     */
    fun addDraftBoxTask(taskForm: TaskForm) {
        // The UUID is ensured first. Status becomes WAITING without a log file and PACKING with
        // one. The id returned by the insert is stored as mTaskId, which isReadyToWait requires
        // before any wait can start.
        LogKit.debug(TAG, "addDraftBoxTask taskForm=$taskForm")
        GlobalScope.launch(scope) {
            ensureTaskUuid(taskForm)
            if (taskForm.mLogFile == null) {
                taskForm.mCurrentStatus = CurrentStatus.WAITING.status
            } else {
                taskForm.mCurrentStatus = CurrentStatus.PACKING.status
            }
            val msl = CommitInfoHelper.getInstance()
            msl.fillDefaultVersions(taskForm)
            // 提交到草稿箱 并持久化
            taskForm.mTaskId = TaskInfoRepository.getInstance().insertTaskInfo(TaskInfo.fromTaskForm(taskForm))
            // 如果有日志文件，交给打包等待处理
            if (taskForm.mLogFile != null && !taskForm.mLogFile?.mFileName.isNullOrEmpty()) {
                LogKit.debug(TAG, "addDraftBoxTask taskForm.mLogFile is null ? ${taskForm.mLogFile == null}")
                // Handed to the packing waiter only when the log file has a non-empty file name.
                enqueueWaitingTask(taskForm)
            }
        }
    }

    /**
     * 实时取件任务
     *
     * @param taskForm 添加任务时的form
     * @param isBookWlan 仅用于日志输出
     */
    fun addProcessTask(taskForm: TaskForm, isBookWlan: Boolean) {
        // The notification is cancelled on the caller's thread before the submission is queued.
        TaskNotifier.lazyInstance.cancelNotification(AppUtils.getAppContext())
        LogKit.debug(TAG, "addProcessTask taskForm=$taskForm, isBookWlan = $isBookWlan")
        GlobalScope.launch(scope) {
            // The submit time is set to now and the status to WAITING before the form is sent, so
            // the service receives both values.
            taskForm.mLocalSubmitTime = System.currentTimeMillis()
            taskForm.mCurrentStatus = CurrentStatus.WAITING.status
            LogKit.debug(TAG, "addProcessTask taskForm.mCurrentStatus=${taskForm.mCurrentStatus}")
            // added状态
            LogServiceHelper.getInstance().addProcessTask(taskForm, object : ResultCallback {
                override fun onResult(resultCode: Int, info: String?, message: String?) {
                    LogKit.debug(TAG, "addProcessTask resultCode = $resultCode, info = $info, message = $message")
                    // Only resultCode 0 is treated as success. The service's reply JSON is
                    // decoded, its UUID is used to delete the local copy, and a WAIT_TO_UPLOAD
                    // success event is posted. Other codes are only logged.
                    if (resultCode == 0) {
                        val form = if (info != null) GsonUtil.fromJsonClass(info, TaskForm::class.java) else null
                        form?.let {
                            deleteLocalTask(it)
                            val resultEvent = UploadMessageEvent(
                                UploadMessageEvent.ResultType.SUCCESS, "", it, Type.WAIT_TO_UPLOAD.value
                            )
                            EventBus.getDefault().post(resultEvent)
                        }
                    }
                }
            })
        }
    }

    /**
     * 提交任务到服务端
     *
     * @param taskForm 提交数据
     */
    @Synchronized
    fun startTask(taskForm: TaskForm) {
        TaskNotifier.lazyInstance.cancelNotification(AppUtils.getAppContext())
        LogKit.debug(TAG, "startTask taskForm=$taskForm")
        GlobalScope.launch(scope) {
            // 取消，添加，添加评论为直接提交
            val newFromType =
                taskForm.mFeedbackSchedule == null || taskForm.mFeedbackSchedule == Status.CANCEL.status
            // A null or CANCEL schedule counts as a new submission. TOADDED, SUBMITTED and ADDED
            // count as supplements. Any other schedule value leaves the task unchanged and unsent.
            val newSupplementType =
                (
                    taskForm.mFeedbackSchedule != null && (
                        taskForm.mFeedbackSchedule == Status.TOADDED.status ||
                            taskForm.mFeedbackSchedule == Status.SUBMITTED.status ||
                            taskForm.mFeedbackSchedule == Status.ADDED.status
                        )
                    )
            LogKit.debug(TAG, "addTask newFromType=$newFromType newSupplementType=$newSupplementType")
            if (newFromType || newSupplementType) {
                // Both cases are stamped with the current time and set to WAITING before being
                // added to the service.
                taskForm.mLocalSubmitTime = System.currentTimeMillis()
                taskForm.mCurrentStatus = CurrentStatus.WAITING.status
                // waiting状态
                LogServiceHelper.getInstance().addTask(taskForm, object : ResultCallback {
                    override fun onResult(resultCode: Int, info: String?, message: String?) {
                        LogKit.debug(TAG, "addTask resultCode = $resultCode, info = $info, message = $message")
                        // On code 0, the local copy whose UUID matches the service's reply is
                        // deleted. An ADD_SUBMIT success event is posted when the reply decodes to
                        // a form.
                        if (resultCode == 0) {
                            val form =
                                if (info != null) GsonUtil.fromJsonClass(info, TaskForm::class.java) else null
                            deleteLocalTask(form)
                            form?.let {
                                val resultEvent = UploadMessageEvent(
                                    UploadMessageEvent.ResultType.SUCCESS, "", it, Type.ADD_SUBMIT.value
                                )
                                EventBus.getDefault().post(resultEvent)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * 取消任务
     */
    fun cancelTask(taskForm: TaskForm?) {
        // A null form is ignored. The cancel request is sent only when the form has a UUID, with
        // no callback, and nothing is changed locally here.
        if (taskForm == null) return
        LogKit.info(TAG, "cancelTask, taskForm = $taskForm")
        GlobalScope.launch(scope) {
            val taskUUID = taskForm.mTaskUUID
            if (taskUUID != null) {
                LogServiceHelper.getInstance().cancelTask(taskUUID, null)
            }
        }
    }

    /**
     * 接收service绑定服务成功
     * 绑定成功后重新注册事件观察者
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OnServiceBondStateChangedEvent) {
        // Only a bonded state schedules registration again. An unbonded state is logged and
        // nothing else happens.
        LogKit.debug(TAG, "onMessageEvent , OnServiceBondStateChangedEvent called, bonded = ${event.bonded}")
        if (event.bonded) {
            postRegisterEventObserver()
        }
    }

    private fun handleUploadMessage(messageEvent: UploadMessageEvent?) {
        if (messageEvent == null) {
            return
        }
        // The notification is cancelled only for FIRST_SUBMIT or ADD_UPDATE messages whose result
        // is STARTED or SUCCESS. Other types and results leave it showing.
        if (messageEvent.mType == Type.FIRST_SUBMIT.value || messageEvent.mType == Type.ADD_UPDATE.value) {
            if (messageEvent.mResultType == UploadMessageEvent.ResultType.STARTED ||
                messageEvent.mResultType == UploadMessageEvent.ResultType.SUCCESS
            ) {
                TaskNotifier.lazyInstance.cancelNotification(AppUtils.getAppContext())
            }
        }
    }

    /**
     * 删除DEV mode天梯
     */
    @Synchronized
    fun deleteDevModeTask(taskId: Int) {
        // If no entity has this id, nothing happens. Otherwise the entity is removed, and its
        // directory is deleted recursively when the path is non-empty and exists on disk.
        GlobalScope.launch(scope) {
            val repo = TaskInfoRepository.getInstance()
            val devTaskInfo = repo.getEntityById(taskId)
            LogKit.info(TAG, "delete task ： " + devTaskInfo)
            if (devTaskInfo != null) {
                repo.deleteEntity(devTaskInfo)
                if (!TextUtils.isEmpty(devTaskInfo.filePath)) {
                    val file = File(devTaskInfo.filePath!!)
                    if (file.exists()) {
                        FileUtil.deleteContentsAndDir(file)
                    }
                }
            }
        }
    }

    /**
     * 删除DEV mode天梯
     */
    @Synchronized
    fun deleteDevModeTasks(taskIdList: ArrayList<Int>) {
        LogKit.debug(TAG, "deleteDevModeTask taskIdList=$taskIdList")
        // Each id launches its own coroutine. They run one after another, in list order, on the
        // dispatcher.
        taskIdList.forEach {
            deleteDevModeTask(it)
        }
    }

    /**
     * 删除任务缓存
     *
     * @param taskForm 数据
     */
    private fun deleteLocalTask(taskForm: TaskForm?) {
        LogKit.debug(TAG, "deleteLocalTask, taskUUID = ${taskForm?.mTaskUUID}")
        GlobalScope.launch(scope) {
            val repo = TaskInfoRepository.getInstance()
            // Deletion is by the form's UUID and is queued on the dispatcher, not performed
            // immediately.
            repo.deleteTaskInfoByUuid(taskForm?.mTaskUUID)
        }
    }

    /**
     * 删除任务 (包括日志文件以及外部文件目录下的附件)
     *
     * @param taskUUID 任务uuid
     */
    @Synchronized
    fun deleteTask(taskUUID: String) {
        // The record is resolved by UUID and passed to saveTaskInfo. Then its log directory is
        // deleted, along with attachments stored under the app's external files directory. If no
        // record is found, nothing happens.
        GlobalScope.launch(scope) {
            val repo = TaskInfoRepository.getInstance()
            val taskInfo = repo.resolveTaskInfoByUuid(taskUUID)
            LogKit.info(TAG, "delete task ： $taskUUID")
            if (taskInfo != null) {
                repo.saveTaskInfo(taskInfo)
                val taskForm = TaskForm.convertToTaskForm(taskInfo)
                if (taskForm.mLogFile != null && !TextUtils.isEmpty(taskForm.mLogFile?.mLocalPath)) {
                    val file = File(taskForm.mLogFile?.mLocalPath)
                    if (file.exists()) {
                        FileUtil.deleteContentsAndDir(file)
                    }
                }
                // 清理位于应用外部文件目录下的附件
                AppUtils.getAppContext().getExternalFilesDir(null)?.also { extDir ->
                    taskForm.mAttachment.filter {
                        // A plain string-prefix check on the absolute path. Attachments whose path
                        // lies outside the external files directory are not deleted.
                        it.mLocalPath.startsWith(extDir.absolutePath)
                    }.forEach {
                        FileUtil.deleteFile(it.mLocalPath)
                    }
                }
            }
        }
    }

    /**
     * 删除任务
     *
     * @param taskUUIDList 任务uuid
     */
    @Synchronized
    fun deleteTasks(taskUUIDList: ArrayList<String>) {
        // The whole list is sent to the service for remote removal first. Local cleanup happens in
        // the callback whatever resultCode is returned, and UUIDs with no stored record are
        // skipped.
        GlobalScope.launch(scope) {
            // 先调用远端移除taskUUIDList的方法，回调后再将本地的任务删除
            val taskUUIDArrayList = taskUUIDList
            LogServiceHelper.getInstance().removeRemoteTaskList(
                taskUUIDArrayList,
                object : ResultCallback {
                    override fun onResult(resultCode: Int, info: String?, message: String?) {
                        LogKit.info(TAG, "deleteTask remote remove successs, start to delete local data")
                        val deletedTaskList = ArrayList<TaskInfo>()
                        taskUUIDArrayList.forEach {
                            val repo = TaskInfoRepository.getInstance()
                            val taskInfo = repo.resolveTaskInfoByUuid(it)
                            if (taskInfo != null) {
                                LogKit.info(TAG, "delete task ： $it")
                                deletedTaskList.add(taskInfo)
                                val taskForm = TaskForm.convertToTaskForm(taskInfo)
                                if (taskForm.mLogFile != null && !TextUtils.isEmpty(
                                        taskForm.mLogFile?.mLocalPath
                                    )
                                ) {
                                    val file = File(taskForm.mLogFile?.mLocalPath)
                                    if (file.exists()) {
                                        FileUtil.deleteContentsAndDir(file)
                                    }
                                }
                                // 清理位于应用外部文件目录下的附件
                                AppUtils.getAppContext().getExternalFilesDir(null)?.also { extDir ->
                                    taskForm.mAttachment.filter {
                                        it.mLocalPath.startsWith(extDir.absolutePath)
                                    }.forEach {
                                        FileUtil.deleteFile(it.mLocalPath)
                                    }
                                }
                            }
                        }
                        // All resolved records are passed together in one saveTaskInfoList call
                        // after their files have been removed.
                        TaskInfoRepository.getInstance().saveTaskInfoList(deletedTaskList)
                    }
                }
            )
        }
    }
}
