/*
 * Drives the feedback submit form: it picks the log type, has the log service capture and transfer
 * logs, records the resulting log file on the form and then turns the form into an upload. In the
 * usual path, preSubmit either calls transferOnly and then onSubmitReady at once (manual), or
 * calls loadLogInfo and then transferLog (automatic). In the automatic case, the first usable
 * log-state message fills the form's log fields and posts onSubmitReady on the main thread.
 * waitPackingLogkit is a separate path: on its own single-thread context it gathers on-device log
 * folders into a zip, sets that zip as the form's log file and calls startPacking. Every step
 * shares the base class's taskForm LiveData, and many of them dereference it with !!, so it must
 * be set before they run.
 */
package feedback

import android.net.Uri
import android.os.SystemClock
import android.text.format.DateFormat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.callback.MessageCallback
import app.callback.UploadTaskManager
import app.executor.TaskExecutor
import app.feedback.LogSubmitRepository
import app.log.LogKit
import app.logkit.service.DmaBufferManager
import app.logkit.service.CategoryConvertHelper
import app.logkit.service.LogServiceHelper
import app.logkit.service.OlcManagerHelper
import app.logkit.service.WaitPackingHelper
import app.network.HttpManager
import app.network.PrivacyFeedbackApi
import app.util.AppInfoUtil
import app.util.AppUtils
import app.util.AttachmentHelper
import app.util.CommitInfoHelper
import app.util.FileUtil
import app.util.GsonUtil
import app.util.PropertyUtil
import app.util.RsaUtil
import app.util.UniqueFileUtil
import app.util.ZipUtil
import com.alibaba.fastjson2.JSON
import com.oplus.logkit.dependence.corelog.LogInfo
import com.oplus.logkit.dependence.corelog.LogState
import com.oplus.logkit.dependence.model.FileInfo
import com.oplus.logkit.dependence.model.FileInfoExtendContent
import com.oplus.logkit.dependence.model.LogInfoExtraParams
import com.oplus.logkit.dependence.model.MediaFile
import com.oplus.logkit.dependence.model.TaskForm
import feedback.attachment.BaseSubmitViewModel
import feedback.attachment.SubmitState
import java.io.File
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.ScheduledExecutorService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * Subclasses supply onSubmitReady, startPacking and getMaxUploadSize, and the rest of the flow is
 * built here on BaseSubmitViewModel's taskForm, mediaFiles, submitState and related state.
 */
abstract class SubmitViewModel : BaseSubmitViewModel() {
    companion object {
        const val TAG = "SubmitViewModel"

        const val STATE_IDLE = 1L
        const val STATE_BUSY = 2L
        /**
         * System property that is checked after zipping to decide whether the ordump log folder
         * goes into the same zip.
         */
        const val ORDUMP_STATE_PROP = "persist.sys.oplus.ordump.state"
    }

    var packingDone = false
    var logkitWaiting = false
    var pendingPath: String? = null
    var logFileLength: Long = 0
    /**
     * Single-thread dispatcher that runs the file copying and zipping in waitPackingLogkit; it
     * owns a thread, which is why onCleared closes it.
     */
    private val waitingScope = newSingleThreadContext("waitingPackage")
    private var scheduler: ScheduledExecutorService? = null
    var draftSaved = false
    var fileRefreshed = false
    var uploadReady = false

    var submitEnabled2 = MutableLiveData(false)
    var mediaFileListLive = MutableLiveData<List<MediaFile>>(Collections.emptyList())

    var packingFlag = MutableLiveData(false)
    var logkitFlag = MutableLiveData(false)
    var dumpFlag = MutableLiveData(false)
    var uploadFlag = MutableLiveData(false)
    var cancelFlag = MutableLiveData(false)

    var logInfoLiveData = MutableLiveData<LogInfo>()
    var pathLiveData = MutableLiveData<String>()
    var packingFlagLive = MutableLiveData(false)
    var tipLiveData = MutableLiveData("")

    var dumpSelectedLive = MutableLiveData(false)
    /**
     * Maps each accepted dump directory path to its file names; pickSelectableFiles posts null
     * here when the pick returned no data or failed.
     */
    val selectableFilesLive = MutableLiveData<Map<String, List<String>>>()
    /**
     * Directory keys accepted by pickSelectableFiles; they are appended there and only pruned by
     * filterDumpFiles before packing.
     */
    var dumpFileNames = mutableListOf<String>()

    /**
     * Monotonic start of form filling, taken when the ViewModel is built; updateFillDuration
     * measures from it.
     */
    var formStartTime: Long = SystemClock.elapsedRealtime()
    var submitAllowed = MutableLiveData(true)

    /**
     * Set through setDumpPendingFlag and read through isDumpPending.
     */
    var dumpPending = false

    // Names the form page and its fragment use for the state above.
    val attachmentList get() = pendingItems
    val mediaList get() = mediaFiles
    val mediaAddEnabled get() = mediaAvailable
    val annexAddEnabled get() = annexAvailable
    val maxMediaCount get() = mediaMaxNum
    val maxAnnexCount get() = annexMaxNum
    val isDumpPending get() = dumpPending
    /**
     * pathLiveData holds a formatted recording duration, not a path: refreshFileInfo and
     * observeLogState post AppUtils.formatDuration output to it, or "" when no task runs.
     */
    val duration get() = pathLiveData
    val currentLogInfo get() = logInfoLiveData
    val selectableFiles get() = selectableFilesLive
    val selectedFiles get() = mediaFileListLive
    val selectedPictures get() = imageMediaFiles
    val problemScenesVisible get() = dumpSelectedLive
    val problemScenesLiveData get() = dumpFlag
    /**
     * Several aliases read fields with different names, e.g. recentTimeFlag reads submitEnabled2,
     * dumpAllFlag reads packingFlag and problemScenesLiveData reads dumpFlag, so search for both
     * names when tracing a value.
     */
    val recentTimeFlag get() = submitEnabled2
    val dumpAllFlag get() = packingFlag
    val isFromDraftBox get() = isDraftLoaded

    /** Form values recorded when the form was filled in, to tell later edits apart. */
    var mDescriptionText: String = ""
    var mContactText: String = ""
    var mRecentTimeText: String = ""
    var mProbabilityText: String = ""
    var isAttachmentChanged = false
    var isManualTrigger = false

    /** Required fields found missing by the last submit check. */
    var isRecentTimeRequired = false
    var isDumpAllSelected = false
    var isDraftSelected = false
    var isProblemAppRequired = false
    private var recentTimeEdited = true

    /**
     * Unlike the flags above it starts with no value, so observers are not called until something
     * sets it.
     */
    val catchLogEnabled = MutableLiveData<Boolean>()
    val pictureTipsFlag = MutableLiveData(false)

    fun setRecentTimeEdited(edited: Boolean) {
        recentTimeEdited = edited
    }

    /**
     * 加载日志信息
     */
    private fun loadLogInfo(logInfo: LogInfo?, taskId: String?) {
        // Does the same as loadLogType except that the service result is only logged: applyLogInfo
        // is not called, so logInfoLiveData, local form loading and log-state observation are not
        // triggered. preSubmit uses it on the automatic path. A null logInfo falls back to the
        // info that CategoryConvertHelper reads from a property; if that is also null, both form
        // fields are set to null and then the !! on info throws.
        val info = logInfo ?: CategoryConvertHelper.INSTANCE.getInfoFromProp()
        LogKit.debug(TAG, "loadType: ${info?.type}, feature: ${info?.feature},  taskUUID:$taskId")
        taskForm.value?.apply {
            mErrorType = info?.type
        }
        taskForm.value?.apply {
            mCurrentLogInfo = info
        }

        LogServiceHelper.getInstance().loadLogType(
            info!!.type, info.feature,
            object : LogServiceHelper.ResultCallback<String> {
                override fun onSuccess(data: String?) {
                    LogKit.debug(TAG, "loadType success")
                }

                override fun onError(error: String?) {
                    LogKit.error(TAG, "loadType fail")
                }
            })
    }

    /**
     * 加载日志类型，内部包含ApplyLogInfo调用
     */
    fun loadLogType(logInfo: LogInfo?, taskId: String?) {
        // Falls back to CategoryConvertHelper's property-based info when logInfo is null, and
        // stores the type and the info on the current form before asking the service to load the
        // type.
        val info = logInfo ?: CategoryConvertHelper.INSTANCE.getInfoFromProp()
        LogKit.debug(TAG, "loadType: ${info?.type}  taskUUID:$taskId")
        taskForm.value?.apply {
            mErrorType = info?.type
        }
        taskForm.value?.apply {
            mCurrentLogInfo = info
        }

        // Both callbacks go on to applyLogInfo, so a failed type load still publishes the info and
        // starts log-state observation; applyLogInfo uses postValue, which works when the callback
        // runs off the main thread.
        LogServiceHelper.getInstance().loadLogType(
            info!!.type, info.feature,
            object : LogServiceHelper.ResultCallback<String> {
                override fun onSuccess(data: String?) {
                    LogKit.debug(TAG, "loadType success")
                    applyLogInfo(info, taskId)
                }

                override fun onError(error: String?) {
                    LogKit.error(TAG, "loadType fail")
                    applyLogInfo(info, taskId)
                }
            })
    }

    /**
     * 应用日志信息，内部会根据taskId进行获取本地任务表单的更新
     */
    private fun applyLogInfo(logInfo: LogInfo?, taskId: String?) {
        // The stored form is loaded only when a non-empty taskId differs from the current form's
        // UUID, so applying info for the task already in memory does not overwrite edits made to
        // it; observeLogState runs in every case.
        logInfoLiveData.postValue(logInfo)
        if (!taskId.isNullOrEmpty()) {
            if (taskForm.value?.mTaskUUID != taskId) {
                loadLocalData(logInfo, taskId)
            }
        }
        observeLogState()
    }

    /**
     * 设置提交数据，内部调用prepareTaskForm
     */
    override fun applySubmitMode(
        manually: Boolean,
    ) {
        // Converts the log file's local path to a Uri string, fills attachments through
        // prepareTaskForm (which also sets submitting), records the user type and then replaces
        // mContactNum with its RSA-encrypted form.
        LogKit.debug(TAG, "setSubmitValue")
        // Uri.parse keeps the input string, so mLocalUri becomes the same path text; the !! on
        // mLocalPath throws if a log file is set without a path.
        if (taskForm.value!!.mLogFile != null) {
            taskForm.value!!.mLogFile?.mLocalUri = Uri.parse(taskForm.value!!.mLogFile?.mLocalPath!!).toString()
        }
        prepareTaskForm()
        taskForm.value!!.mUserType = AppInfoUtil.getUserType()
        //  加密
        taskForm.value!!.run {
            // Only the contact number is encrypted: its UTF-8 bytes go through RsaUtil with a
            // public key parsed from the literal, and the result overwrites the plain value on the
            // form.
            mContactNum = RsaUtil.encrypt(
                RsaUtil.getUtf8Bytes(mContactNum),
                RsaUtil.parsePublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCgDSKdbFOJr3g+NgbStgsElK+uou2cbmuOqM3ZrUsPOBNwv0RDSVgO86QCFzOAdQGENaF2mjpr7SCIvT6GFWy2Nvk68p/NscwD4HCm0g2jUGhM4274S0f7LdkKiI9qrQQx/xwwspUpo/hQgtLGdqGwfGD/OYtFVM2DK6s8zBaecQIDAQAB")
            )
        }
    }

    /**
     * Called by preSubmit straight away on the manual path, and posted to the main thread after
     * the first transferLog message on the automatic path.
     */
    abstract fun onSubmitReady()

    /**
     * Sends comma-separated image and dump paths to the log service for packing; success and
     * failure are only logged, so callers get no result. filterDumpFiles passes an empty image
     * path.
     */
    fun packSelectedFiles(imagePath: String, filePath: String) {
        LogKit.debug(TAG, "packSelectedFiles: $imagePath, $filePath")
        LogServiceHelper.getInstance().sendMediaFileName(imagePath, filePath,
            object : LogServiceHelper.ResultCallback<Any> {
                override fun onSuccess(data: Any?) {
                    LogKit.debug(TAG, "send pack message success")
                }

                override fun onError(error: String?) {
                    LogKit.debug(TAG, "failed to send pack message")
                }
            })
    }

    /**
     * Asks the service which dump directories can be attached for customLogType and the selected
     * media, then keeps only the directories that isFileSelected matches to a media base name. The
     * data is a JSON array of objects with path and nameList. For example, media "crash1.jpg"
     * gives the base name "crash1", and path "/x/crash1_job3/" becomes the key "/x/crash1_job3"
     * and is kept with its trimmed names.
     */
    fun pickSelectableFiles(customLogType: String) {
        // Base names without extension; a name with no dot stays whole because substringBeforeLast
        // returns the full string when the delimiter is missing.
        val suffixes: List<String> =
            mediaFiles.value?.map { it.name.substringBeforeLast('.') } ?: emptyList()
        // pick selectable files
        val imagePath = mediaFiles.value?.joinToString(",") { it.path } ?: ""
        LogKit.debug(TAG, "image path is $imagePath")
        LogServiceHelper.getInstance().pickSelectableFiles(customLogType, imagePath,
            object : LogServiceHelper.ResultCallback<String> {
                override fun onSuccess(data: String?) {
                    val fileMap = mutableMapOf<String, List<String>>()
                    if (!data.isNullOrEmpty()) {
                        LogKit.debug(TAG, "Selectable Files: $data")
                        val jsonArray = JSONArray(data.toString())
                        for (i in 0 until jsonArray.length()) {
                            val obj = jsonArray.getJSONObject(i)
                            // The trailing slash is removed so that substringAfterLast('/') in
                            // isFileSelected sees the directory name and not an empty string.
                            val key = obj.getString("path").removeSuffix("/")
                            val nameList = obj.getJSONArray("nameList")
                            if (isFileSelected(key, suffixes)) {
                                val list = (0 until nameList.length())
                                    .map { nameList.getString(it).trim() }
                                fileMap[key] = list
                                // Kept keys also go into dumpFileNames so that filterDumpFiles can
                                // recheck them later against the media list.
                                dumpFileNames.add(key)
                            }
                        }
                        selectableFilesLive.postValue(fileMap)
                    } else {
                        LogKit.debug(TAG, "Selectable file data is null")
                        // Null, not an empty map, marks missing data here and on error, so
                        // observers must handle null.
                        selectableFilesLive.postValue(null)
                    }
                }

                override fun onError(error: String?) {
                    LogKit.debug(TAG, "failed to pick selectable files: $error")
                    selectableFilesLive.postValue(null)
                }

            })
    }

    // 判断是否需要更新文件列表
    fun isFileSelected(path: String, imageFile: List<String>): Boolean {
        // Matches the last path segment either exactly against a base name or when it contains
        // that base name followed by "_job": suffix "a" matches "a" and "xa_job1" but not "a_log".
        // An empty list always gives false.
        val selectedFileName = path.substringAfterLast('/')
        LogKit.debug(TAG, "shouldUpdateDumpFile: $selectedFileName")
        // 检查是否在需要保留的文件列表中
        return imageFile.any { suffix ->
            selectedFileName == suffix || selectedFileName.contains("${suffix}_job")
        }
    }

    fun preSubmit(
        manually: Boolean,
        logInfo: LogInfo?,
        needTransferLog: Boolean = true
    ) {
        // Makes sure the form has a task UUID before branching. The manual branch may ask the
        // service for transferOnly, but it continues with onSubmitReady without waiting for that
        // transfer. The automatic branch loads the log type without applying it and starts
        // transferLog, whose first message leads to onSubmitReady. Both branches need taskForm
        // set, because of the !! dereferences.
        LogKit.debug(TAG, "preSubmit manually $manually needTransferLog $needTransferLog")
        if (taskForm.value != null) {
            if (taskForm.value!!.mTaskUUID.isNullOrEmpty()) {
                taskForm.value!!.mTaskUUID = UploadTaskManager.getInstance().generateUuid()
            }
        }
        if (manually) {
            if (needTransferLog) {
                LogServiceHelper.getInstance()
                    .transferOnly(
                        taskForm.value!!.mGalveRa,
                        taskForm.value?.mTaskUUID,
                        taskForm.value?.mCurrentLogInfo?.feature
                    )
            }
            onSubmitReady()
        } else {
            loadLogInfo(logInfo, null)
            if (taskForm.value!!.mTaskUUID.isNullOrEmpty()) {
                taskForm.value!!.mTaskUUID = UploadTaskManager.getInstance().generateUuid()
            }
            transferLog()
        }
    }

    /**
     * report packing failure
     */
    fun reportPackingFailure() {
        // Reports a fixed exception code pair through OlcManagerHelper; both failure branches in
        // waitPackingLogkit call it after posting PACKING_FAIL.
        OlcManagerHelper.getInstance()
            .reportException(268591110, 32L)
    }

    /**
     * 刷新文件信息
     */
    private fun refreshFileInfo(logState: LogState): Boolean {
        // Returns false and changes nothing when the state has no log path. Otherwise it publishes
        // the formatted duration on pathLiveData and on the form, and lets WaitPackingHelper add
        // or update the log file info on the form. handleTransferredLog uses the result to decide
        // whether to sync.
        LogKit.debug(TAG, "refreshFileInfo mTaskForm.value \uff1a" + logState.logFilePath)
        if (logState.logFilePath.isNullOrEmpty()) {
            return false
        }
        val duration = AppUtils.formatDuration(logState.duration)
        pathLiveData.postValue(duration)
        taskForm.value?.duration = duration
        // 添加或更新文件信息
        WaitPackingHelper.getInstance().addOrUpdateFileInfo(taskForm.value, logState)
        return true
    }

    /**
     * transfer log, then refresh file info
     */
    fun transferLog(needTransfer: Boolean = true) {
        // Streams log-state JSON from the service. Only the first message that yields a LogState
        // is handled, and later messages are ignored. Null data or a null parse result returns
        // early without using up that first slot, so a later valid message can still trigger it.
        // The flag lives in this local, so each call starts fresh.
        var firstMessage = true
        LogServiceHelper.getInstance().transferLog(
            taskForm.value!!.mGalveRa,
            taskForm.value!!.mTaskUUID,
            null,
            needTransfer,
            object : MessageCallback<String> {
                override fun onMessage(data: String?) {
                    LogKit.debug(TAG, "tranferLog called success")
                    if (data == null) {
                        LogKit.debug(TAG, "tranferLog , data is invalid")
                        return
                    }

                    val logState = JSON.parseObject(data, LogState::class.java)
                    if (logState == null) {
                        LogKit.debug(TAG, "tranferLog , logState is invalid")
                        return
                    }
                    if (firstMessage) {
                        handleTransferredLog(logState)
                        firstMessage = false
                        // onSubmitReady is posted to the main looper instead of being run on the
                        // callback thread; it runs even when handleTransferredLog found no log
                        // path.
                        TaskExecutor.getMainHandler().post {
                            onSubmitReady()
                        }
                    }
                }
            }, taskForm.value!!.mCurrentLogInfo?.feature
        )
    }

    fun handleTransferredLog(data: LogState) {
        // When the state carried a log path, the form is marked completed, mirrored into
        // CommitInfoHelper and posted again as its own value, so taskForm observers redraw after
        // the in-place changes.
        if (refreshFileInfo(data)) {
            onSubmitCompleted()
            CommitInfoHelper.getInstance().setTaskForm(taskForm.value)
            // 通知UI更新界面
            taskForm.postValue(taskForm.value)
        }
    }

    // 筛选需要打包的文件
    fun filterDumpFiles() {
        // Reapplies isFileSelected against the current media list, so dumps for images removed
        // since picking are dropped. The remaining directories are then sent comma-joined for
        // packing, with an empty image path.
        val jpgName = mediaFiles.value?.joinToString(",") { it.path } ?: ""
        val suffixes: List<String> =
            mediaFiles.value?.map { it.name.substringBeforeLast('.') } ?: emptyList()
        dumpFileNames.removeIf { !isFileSelected(it, suffixes) }
        val dmpName = dumpFileNames.joinToString(",") { it }
        packSelectedFiles("", dmpName)
    }

    fun cancelScheduler() {
        // shutdownNow only acts if a scheduler was set and interrupts its running tasks; canSave
        // in the base class is cleared either way.
        scheduler?.shutdownNow()
        canSave = false
    }

    fun resetRecentTime() {
        // setRecentTime receives the current time while the form's mRecentTime is cleared to null,
        // and the result is then mirrored into CommitInfoHelper.
        setRecentTime(System.currentTimeMillis())
        taskForm.value!!.mRecentTime = null
        syncTaskForm()
    }

    fun setDumpPendingFlag(isPending: Boolean) {
        dumpPending = isPending
    }

    fun formatRecentTime(timestamp: Long): String {
        // Stores the timestamp through setRecentTime and on the form, syncs, and returns it
        // formatted in the device's local zone as year/month/day hour:minute with a 24-hour clock.
        setRecentTime(timestamp)
        val timeStr = DateFormat.format("yyyy/MM/dd HH:mm", timestamp) as String
        taskForm.value!!.mRecentTime = timestamp
        syncTaskForm()
        return timeStr
    }

    /**
     * Open so that subclasses can extend the sync; the base version does the same
     * completed-and-mirror pair used after a log refresh.
     */
    open fun syncTaskForm() {
        LogKit.debug(TAG, "update TaskForm to CommitInfo")
        onSubmitCompleted()
        CommitInfoHelper.getInstance().setTaskForm(taskForm.value)
    }

    /**
     * 准备待提交任务数据
     */
    fun prepareTaskForm() {
        // submitting is set before the fill. annexList and mediaFiles must hold values or the !!
        // throws, while pendingItems may be null.
        submitting = true
        taskForm.value!!.apply {
            AttachmentHelper.INSTANCE.fillAttachments(this, annexList.value!!, mediaFiles.value!!, pendingItems.value)
        }
    }

    /**
     * 根据日志文件路径设置任务表单的日志文件信息
     */
    fun setLogFileFromPath(path: String) {
        // Builds the form's log FileInfo from a file on disk. The length goes into
        // LogInfoExtraParams, which is serialized into a LogInfo inside FileInfoExtendContent, and
        // that is serialized again as the FileInfo extend field, with status NOT_SUBMIT and the
        // absolute path. A missing file gives length 0 rather than an error.
        val file = File(path)
        val length = file.length()
        val extraParams = LogInfoExtraParams(length, "")
        val extendContent = FileInfoExtendContent()
        extendContent.mLogInfo = LogInfo()
        extendContent.mLogInfo!!.extraParams = GsonUtil.toJson2(extraParams)
        logFileLength = file.length()
        taskForm.value!!.mLogFile = FileInfo(
            file.name,
            "",
            FileInfo.FileType.LOG.type,
            GsonUtil.toJson2(extendContent),
            FileInfo.UpLoadStatus.NOT_SUBMIT.status,
            file.absolutePath,
            ""
        )
    }

    /**
     * 加载本地任务数据
     */
    private fun loadLocalData(logInfo: LogInfo?, taskId: String?) {
        // Reads the stored form on the IO dispatcher and, back on viewModelScope's main
        // dispatcher, replaces taskForm with it while keeping the given logInfo. A missing form is
        // only logged, and exceptions, including a null taskId reaching !!, are caught and logged.
        viewModelScope.launch {
            try {
                val data = withContext(Dispatchers.IO) {
                    UploadTaskManager.getInstance().getTaskFormByUuid(taskId!!)
                }
                if (data != null) {
                    data.mCurrentLogInfo = logInfo
                    // 通知UI更新界面
                    taskForm.value = data
                } else {
                    LogKit.debug(TAG, "getLocalData data=$data")
                }
            } catch (e: Exception) {
                LogKit.error(TAG, "getLocalData request error", e)
            }
        }
    }

    /**
     * 获取日志状态并更新界面，草稿箱数据除外
     */
    fun observeLogState() {
        // A log state cached in CommitInfoHelper takes the place of the one the service returns.
        // Logging or packing states just wait, and NONE clears the duration text. Any other state
        // fills the form's log file only when the state has a path and the form has no log file
        // yet, so an existing log file is not replaced here.
        LogServiceHelper.getInstance().bindAndGetLogState(
            object : LogServiceHelper.ResultCallback<LogState?> {
                override fun onSuccess(logState: LogState?) {
                    LogKit.debug(TAG, "getLogState success data=${logState?.toString() ?: ""}")
                    var currentLogState = logState
                    CommitInfoHelper.getInstance().logState?.let {
                        currentLogState = it
                    }

                    // 草稿数据不更新界面
                    val isDraftBox = currentLogState?.taskUUID?.let {
                        // The draft check reads the task store synchronously inside the callback;
                        // a state with no task UUID gives null and is treated as not a draft.
                        UploadTaskManager.getInstance().getTaskFormByUuid(it)?.mFeedbackType == TaskForm.FeedbackType.DRAFT_BOX.type
                    }
                    if (isDraftBox == true) {
                        LogKit.debug(TAG, "getLogState data type is draftBox , return")
                        return
                    }
                    if (currentLogState != null) {
                        if (currentLogState!!.logStateIsLogging() || currentLogState!!.logStateIsPacking()) {
                            LogKit.debug(TAG, "last task is working , waiting....")
                        } else if (currentLogState!!.logStateIsNONE()) {
                            LogKit.debug(TAG, "task is not working....")
                            // 更新界面
                            pathLiveData.postValue("")
                        } else {
                            if (!currentLogState!!.logFilePath.isNullOrEmpty()
                                && taskForm.value?.mLogFile == null
                            ) {
                                val duration = AppUtils.formatDuration(currentLogState!!.duration)
                                pathLiveData.postValue(duration)
                                taskForm.value?.duration = duration
                                WaitPackingHelper.getInstance()
                                    .addOrUpdateFileInfo(taskForm.value, currentLogState!!)
                                onSubmitCompleted()
                                CommitInfoHelper.getInstance().setTaskForm(taskForm.value)
                                // 通知UI更新界面
                                taskForm.postValue(taskForm.value)
                            }
                        }
                    }
                }

                override fun onError(error: String?) {
                    LogKit.debug(TAG, "getLogState error $error")
                }
            })
    }

    /**
     * 更新填表时长
     */
    fun updateFillDuration() {
        // Stores 0 when either clock value is 0 or the clock is behind formStartTime; otherwise it
        // stores the milliseconds since formStartTime, e.g. a start of 10000 and a current value
        // of 70000 give 60000.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        if (elapsedRealtime == 0L || formStartTime == 0L || elapsedRealtime < formStartTime) {
            taskForm.value?.mFillFormDuration = 0L
            return
        }
        taskForm.value?.mFillFormDuration = SystemClock.elapsedRealtime() - formStartTime
    }

    fun getAvailableFiles() =
        LogSubmitRepository.getInstance().cacheAndRefresh

    /**
     * 尝试打包日志
     */
    fun waitPacking() {
        // Goes straight to the subclass's startPacking, without the log collection that
        // waitPackingLogkit does first.
        LogKit.debug(TAG, "waitPacking")
        startPacking()
    }

    /**
     * Runs on waitingScope. It calls DmaBufferManager.flush, then reserves a unique zip name in
     * the LogkitLog folder, built from the app version name. After that it refreshes the OlcLog
     * and gaiaLog copies, routes dmabuf files into the app's Documents folders and zips that
     * Documents folder, optionally adding the ordump folder. Finally it records the zip as the
     * form's log file and calls startPacking. When no unique name is available or the zip fails,
     * PACKING_FAIL is posted and the failure is reported.
     */
    fun waitPackingLogkit() {
        LogKit.debug(TAG, "waitPackingLogkit")
        val logFileDirectory: String = "/storage/emulated/0/Documents/LogkitLog" + File.separator
        GlobalScope.launch(waitingScope) {
            DmaBufferManager.getInstance().flush()
            val logFilePath: String =
                logFileDirectory + AppUtils.getVersionName(AppUtils.getAppContext()) + "_logkit.zip"
            UniqueFileUtil.INSTANCE.generateUniqueFile(logFilePath, object : UniqueFileUtil.UniqueFileCallback {
                override fun onFileAvailable(file: File) {
                    LogKit.debug(TAG, "waitPacking logkit onSuccess ")
                    val outDir = File(logFileDirectory)
                    if (!outDir.exists()) {
                        outDir.mkdirs()
                    }

                    val srcPathOlc = "/sdcard/Android/data/com.oplus.olc/files/Documents/OlcLog"
                    val srcFolderOlc = File(srcPathOlc)
                    val dstPathOlc = "/sdcard/Android/data/com.oplus.logkit/files/Documents/OlcLog"
                    val dstFolderOlc = File(dstPathOlc)
                    // Destination contents are deleted before each copy so files from an earlier
                    // run are not mixed in.
                    if (dstFolderOlc.exists()) {
                        LogKit.debug(TAG, "delete old OlcLog")
                        FileUtil.deleteContents(dstFolderOlc)
                    }
                    // 执行文件夹复制
                    FileUtil.copyFolder(srcFolderOlc, dstFolderOlc, false)

                    val srcPathBigData = "/data/log/gaia"
                    val srcFolderBigData = File(srcPathBigData)
                    val dstPathBigData = "/sdcard/Android/data/com.oplus.logkit/files/Documents/gaiaLog"
                    val dstFolderBigData = File(dstPathBigData)
                    if (dstFolderBigData.exists()) {
                        LogKit.debug(TAG, "delete old gaiaLog")
                        FileUtil.deleteContents(dstFolderBigData)
                    }
                    // 执行文件夹复制
                    FileUtil.copyFolder(srcFolderBigData, dstFolderBigData, false)

                    val srcPathPostmanLog = "/data/persist_log/postman"
                    val srcFolderPostman = File(srcPathPostmanLog)

                    val dmaDir = srcFolderPostman.listFiles()

                    val dstPathLogkit = "/sdcard/Android/data/com.oplus.logkit/files/Documents/LogKitLog"
                    val dstFolderLogkit = File(dstPathLogkit)

                    // Files starting with dmabuf_logkit go to LogKitLog and those starting with
                    // dmabuf_olc go to OlcLog, while other names are left out; nothing is copied
                    // when the postman folder is missing or empty, because listFiles then returns
                    // null or an empty array.
                    if (!dmaDir.isNullOrEmpty()) {
                        if (!dstFolderOlc.exists()) {
                            dstFolderOlc.mkdirs()
                        }
                        if (!dstFolderLogkit.exists()) {
                            dstFolderLogkit.mkdirs()
                        }
                        dmaDir.forEach {
                            if (it.name.startsWith("dmabuf_logkit")) {
                                FileUtil.copyFile(it.absolutePath, dstFolderLogkit.absolutePath + "/" + it.name, false)
                            } else if (it.name.startsWith("dmabuf_olc")) {
                                FileUtil.copyFile(it.absolutePath, dstFolderOlc.absolutePath + "/" + it.name, false)

                            }
                        }
                    }
                    var srcFilePath = "/storage/emulated/0/Android/data/" + "com.oplus.logkit" + "/files/Documents"
                    var srcFolder = File(srcFilePath)
                    // When the Documents folder cannot be listed, the zip source switches to a
                    // single marker file written through FileUtil, so the zip step still has
                    // something to pack.
                    if (srcFolder.absoluteFile.listFiles() == null) {
                        LogKit.debug(TAG, "waitPacking logkit log, but documents dir returns null")
                        srcFilePath = "/sdcard/Android/data/com.oplus.logkit/files/Documents/record_null.txt"
                        srcFolder = File(srcFilePath)
                        if (!srcFolder.exists()) {
                            srcFolder.parentFile?.takeIf { !it.exists() }?.mkdirs()
                            srcFolder.createNewFile()
                        }
                        val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.ENGLISH)
                        val curDate = Date(System.currentTimeMillis())
                        val tempStr: String = dateFormat.format(curDate)
                        FileUtil.writeStringToFile(tempStr, "/sdcard/Android/data/com.oplus.logkit/files/Documents/record_null.txt")
                        FileUtil.writeStringToFile("waitPacking logkit log, but documents dir returns null", "/sdcard/Android/data/com.oplus.logkit/files/Documents/record_null.txt")
                    }
                    // Zips the Documents folder, or the marker file, into the reserved name; a
                    // false result is handled as a packing failure.
                    val res: Boolean = ZipUtil.createZipFile(srcFolder.absolutePath, file.absolutePath)
                    if (res) {
                        val fullDumpLogPath = "/data/persist_log/ordump"
                        val fullDumpLog = File(fullDumpLogPath)
                        val tempState = PropertyUtil.getPropertyOrDefault(ORDUMP_STATE_PROP, "")
                        // The ordump folder is added only when the property says "happened" and
                        // the folder exists. The property is then reset to "na" whether or not
                        // that zip step succeeded, so the same dump is not picked up on the next
                        // run.
                        if ("happened" == tempState && fullDumpLog.exists()) {
                            val ret = ZipUtil.zipFolder(fullDumpLogPath, file.absolutePath)
                            if (!ret) {
                                LogKit.error(
                                    "zip full dump log has some errors"
                                )
                            }
                            PropertyUtil.setProperty(ORDUMP_STATE_PROP, "na")
                        } else {
                            LogKit.debug(TAG, "no need to take account of full dump log with state of $tempState")
                        }
                        // The zip becomes taskForm's log file, so taskForm must be set, before the
                        // subclass packs; startPacking is called on the waitingScope thread.
                        setLogFileFromPath(file.absolutePath)
                        startPacking()
                    } else {
                        LogKit.error(TAG, "packing logkit failed:logSize=0 or logFilePath empty")
                        submitState.postValue(SubmitState.PACKING_FAIL)
                        reportPackingFailure()
                    }
                }

                // No free file name follows the same failure path as a failed zip.
                override fun onNoAvailableName() {
                    LogKit.debug(TAG, "pack logkit failed ")
                    submitState.postValue(SubmitState.PACKING_FAIL)
                    reportPackingFailure()
                }
            })
        }
    }

    /**
     * Uses the server time from fetchLocalTime as mSubmitTime when the response code is 200, and
     * the device clock otherwise, then calls enterRealSubmit. On any exception, a form whose
     * schedule is TOADDED stops without submitting, while others fall back to the device clock and
     * submit. A null response or non-numeric data throws at !! or toLong and takes that exception
     * path.
     */
    override fun doSubmit() {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    HttpManager.getLazyInstance().getService(PrivacyFeedbackApi::class.java).fetchLocalTime()
                }
                if (response!!.mCode == 200) {
                    taskForm.value!!.mSubmitTime = response.mData.toLong()
                } else {
                    taskForm.value!!.mSubmitTime = System.currentTimeMillis()
                }
                enterRealSubmit()
            } catch (e: Exception) {
                LogKit.info(TAG, "request error: $e")
                if (taskForm.value!!.mFeedbackSchedule == TaskForm.Status.TOADDED.status) {
                    return@launch
                } else {
                    taskForm.value!!.mSubmitTime = System.currentTimeMillis()
                    enterRealSubmit()
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Closes the single-thread context so its thread ends with the ViewModel.
        waitingScope.close()
    }

    abstract override fun getMaxUploadSize(): Long

    /**
     * Packing step where both waitPacking and a successful waitPackingLogkit end; the latter calls
     * it from the waitingScope thread, not the main thread.
     */
    abstract fun startPacking()


}
