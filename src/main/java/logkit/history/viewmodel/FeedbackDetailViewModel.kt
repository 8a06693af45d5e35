/*
 * Holds the state of a feedback detail screen as LiveData: the current TaskForm, the status of the
 * server detail request, a file size text and a no-data flag. initDetailData brings data in along
 * one of two paths. It either fetches the server detail through HistoryRepository using the
 * private postInfo request, or it reads a local task by UUID in a coroutine. Upload events go
 * through onUploadMessage, which edits a JSON copy of the form and publishes it again. Upload
 * actions pass forms to UploadTaskManager, and outcomes are reported through LogStatistics; most
 * methods expect the form that init stores in taskForm.
 */
package logkit.history.viewmodel

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callback.UploadTaskManager
import app.executor.TaskExecutor
import app.log.LogKit
import app.logconfig.TaskInfoRepository
import app.logkit.history.LogProgressSmoothManager
import app.logkit.service.TaskNotifier
import app.logkit.service.WaitPackingHelper
import app.network.NetworkUtils
import app.util.AppInfoUtil
import app.util.AppUtils
import app.util.Base64Util
import app.util.FileUtil
import app.util.GsonUtil
import app.util.LogStatistics
import app.util.PreviewFileUtil
import app.util.RsaUtil
import app.util.ToastUtils
import com.oplus.logkit.dependence.model.Annex
import com.oplus.logkit.dependence.model.FeedbackSchedule
import com.oplus.logkit.dependence.model.FileInfoExtendContent
import com.oplus.logkit.dependence.model.LogInfoExtraParams
import com.oplus.logkit.dependence.model.MediaFile
import com.oplus.logkit.dependence.model.TaskForm
import com.oplus.logkit.dependence.model.UploadMessageEvent
import com.oplus.logkit.dependence.model.UploadingTaskInfo
import com.oplus.logkit.dependence.repository.LogCategoryRepository
import com.oplus.logkit.history.R
import feedback2.DraftRecord.ReadStatus
import feedback2.FeedbackItem
import history.repository.HistoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 反馈详情ViewModel
 */
class FeedbackDetailViewModel : ViewModel() {
    /**
     * Request object for the server detail query. initDetailData and saveDetailAndRefresh fill in
     * its id, type and read status, and postDetailItem adds the user type. Its feedbackSchedule,
     * set on first-submit success, decides the status that postDetailItem reports on failure.
     */
    private var postInfo: FeedbackItem = FeedbackItem()
    var taskForm: MutableLiveData<TaskForm> = MutableLiveData()
    var annexes: MutableLiveData<ArrayList<Annex?>?> = MutableLiveData()
    var mediaFiles: MutableLiveData<ArrayList<MediaFile?>?> = MutableLiveData()
    val loading: MutableLiveData<Boolean> = MutableLiveData(false)
    var fileSizeText: MutableLiveData<String?> = MutableLiveData()
    var noData: MutableLiveData<Boolean> = MutableLiveData(false)
    var flag = false
    /**
     * Starts at STATE_WAIT. Only postDetailItem's callbacks move it to STATE_SUCCESS, STATE_ERROR
     * or STATE_IDLE.
     */
    var submitStatus: MutableLiveData<Int> = MutableLiveData(STATE_WAIT)

    // LogConfig 额外参数
    var extraParams: LogInfoExtraParams? = null

    /**
     * Seeds each LiveData with an empty value, so the taskForm.value!! reads in later methods find
     * a form before any data arrives.
     */
    init {
        annexes.value = ArrayList()
        mediaFiles.value = ArrayList()
        taskForm.value = TaskForm()
        fileSizeText.value = ""
    }

    /**
     * Returns the repository's own LiveData, so observers see whatever upload that repository
     * tracks rather than a value held here.
     */
    fun getUploadingTasks(): LiveData<UploadingTaskInfo> = TaskInfoRepository.getInstance().uploadingTaskInfoLiveData


    /**
     * Only delegates; the progress may be null, as the return type allows.
     */
    fun postForm(form: TaskForm?): Double? {
        return LogCategoryRepository.getInstance().getUploadProgress(form)
    }

    /**
     * 根据详情数据初始化相关内容
     */
    fun initDetailData(postInfoTaskForm: TaskForm?, taskForm: TaskForm?) {
        //更新状态，查询服务器商详情
        if (postInfoTaskForm != null) {
            // The first argument chooses how the detail is loaded, and the second replaces the
            // displayed form outright. When both are given, the second is set at once, while the
            // server or local result for the first arrives later and overwrites it.
            LogKit.info(
                TAG,
                "initDetailData postInfoTaskForm=" + GsonUtil.toJson2(postInfoTaskForm)
            )
            // Submit times are copied onto the current form before loading starts, so they are in
            // place even if the fetch fails.
            this.taskForm.value!!.mSubmitTime = postInfoTaskForm.mSubmitTime
            this.taskForm.value!!.mSubmitDoneTime = postInfoTaskForm.mSubmitDoneTime
            try {
                // A form with no task UUID, or one already SUBMITTED, is fetched from the server
                // by feedback id. Any other form with a non-empty UUID is read from the local
                // upload store. An empty, non-null UUID in a non-submitted state matches neither
                // branch, and nothing is loaded.
                if (postInfoTaskForm.mTaskUUID == null || postInfoTaskForm.mCurrentStatus == TaskForm.CurrentStatus.SUBMITTED.status) {
                    postInfo.feedbackId = postInfoTaskForm.mFeedbackId
                    postInfo.feedbackType = postInfoTaskForm.mFeedbackType
                    // Read status is only sent when the current form has one, and it is looked up
                    // again in HistoryRepository rather than taken from the argument.
                    if (this.taskForm.value!!.mIsRead != null) {
                        val isNotRead = HistoryRepository.getInstance()
                            .isNotRead(postInfoTaskForm.mFeedbackId)
                        postInfo.isRead =
                            if (isNotRead) ReadStatus.NOT_READ.value else ReadStatus.READ.value
                    }
                    postDetailItem()
                } else if (!postInfoTaskForm.mTaskUUID.isNullOrEmpty()) {
                    loadLocalData(postInfoTaskForm.mTaskUUID!!)
                }
            } catch (e: Exception) {
                // Errors are logged and swallowed, so the second argument is still applied
                // afterwards.
                LogKit.error(TAG, "initDetailData error", e)
            }
        }
        if (taskForm != null) {
            try {
                LogKit.info(TAG, "taskForm taskForm=" + GsonUtil.toJson2(taskForm))
                this.taskForm.value = taskForm
                // For demand or suggestion feedback, the log file and reproduction fields are
                // cleared on the stored form.
                if (this.taskForm.value!!.mFeedbackType == TaskForm.FeedbackType.DEMAND_SUGGEST.type) {
                    this.taskForm.value!!.mLogFile = null
                    this.taskForm.value!!.mRecentTime = null
                    this.taskForm.value!!.mRecoveryMethod = null
                    this.taskForm.value!!.mReproduceRate = null
                    this.taskForm.value!!.mRecoveryDescription = null
                }
            } catch (e: Exception) {
                LogKit.error(TAG, e.toString())
            }
        }
    }

    /**
     * Two schedules count as equal when both description and time match; owner, status and
     * attachments are ignored. An empty list gives false.
     */
    fun containsSchedule(
        mScheduleList: ArrayList<FeedbackSchedule>,
        mCurFeedbackSchedule: FeedbackSchedule
    ): Boolean {
        var i = false
        for (feedbackSchedule in mScheduleList) {
            if (feedbackSchedule.mDescription == mCurFeedbackSchedule.mDescription
                && feedbackSchedule.mTime == mCurFeedbackSchedule.mTime
            ) {
                i = true
            }
        }
        return i
    }

    /**
     * Only FEEDBACK-type forms need a log file. Such a form passes only when the file has a name,
     * a non-zero size, and PreviewFileUtil finds it at its local URI or path. For example, a
     * FEEDBACK form whose file is "a.zip" with size 0 returns false before any file check.
     */
    fun hasValidLogFile(value: TaskForm): Boolean {
        // 如果不是问题反馈类型，直接返回true
        if (value.mFeedbackType != TaskForm.FeedbackType.FEEDBACK.type) {
            return true
        }
        // 如果是问题反馈类型，检查日志文件
        if (value.mLogFile == null) {
            return false
        }
        if (value.mLogFile!!.mFileName.isNullOrEmpty()
            || value.mLogFile!!.mFileSize == 0L
        ) {
            return false
        }
        return PreviewFileUtil.isFileExists(
            value.mLogFile!!.mLocalUri,
            value.mLogFile!!.mLocalPath
        )
    }

    /**
     * 判断事件中的用户ID是否匹配当前正在上传的用户
     * 
     * @param eventUserId 事件中的用户ID
     * @return 如果用户ID匹配，返回true，否则返回false
     */
    fun matchesUserId(eventUserId: String?): Boolean {
        // 如果事件中的用户ID为空，则返回false
        if (eventUserId.isNullOrEmpty()) return false

        // 获取当前正在上传的用户ID
        val currentUuid = TaskInfoRepository.getInstance().currentUploadingUuid

        // Null or empty ids were rejected above, so this is a plain equality check against the
        // current upload. When no upload is current, the id fails unless the repository returns
        // the same string.
        return eventUserId == currentUuid
    }

    /**
     * 判断用户ID是否匹配
     * 
     * @param eventUserId 事件中的用户ID
     * @return 如果用户ID匹配或当前上传任务为空，返回true，否则返回false
     */
    fun matchesUserIdOrEmpty(eventUserId: String?): Boolean {
        // Unlike matchesUserId, an empty string is accepted here. Any non-null id matches when the
        // current uploading UUID is null or empty.
        if (eventUserId == null) return false
        val currentUuid = TaskInfoRepository.getInstance().currentUploadingUuid
        return currentUuid.isNullOrEmpty() || eventUserId == currentUuid
    }

    /**
     * Works on a deep copy made by a JSON round trip, so the shown form changes only when a copy
     * is assigned back. It uses value, so it must run on the main thread.
     */
    fun onUploadMessage(event: UploadMessageEvent, activity: Activity) {
        LogKit.info(TAG, "event=" + GsonUtil.toJson2(event))
        val form: TaskForm =
            GsonUtil.fromJsonClass(GsonUtil.toJson2(taskForm.value!!), TaskForm::class.java)

        when (event.mResultType) {
            UploadMessageEvent.ResultType.SUCCESS -> {
                TaskNotifier.lazyInstance.cancelNotification(activity)

                // For ADD_SUBMIT, the event's first schedule is rebuilt as a person-owned ADDED
                // entry. It goes to the head of the list unless an entry with the same time and
                // description is already there. The copy is published even when the event has no
                // data.
                if (event.mType == UploadMessageEvent.Type.ADD_SUBMIT.value) {
                    if (event.mData != null && event.mData!!.mScheduleList.size > 0) {
                        val curSchedule = event.mData!!.mScheduleList[0]
                        val curFeedbackSchedule = FeedbackSchedule(
                            curSchedule.mTime, curSchedule.mDescription,
                            FeedbackSchedule.Owner.PERSON.type, TaskForm.Status.ADDED.status,
                            FeedbackSchedule.IsAttachment.UNRELATED.type,
                            curSchedule.mAttachment
                        )
                        form.mCurrentStatus = event.mData!!.mCurrentStatus

                        if (!containsSchedule(form.mScheduleList, curFeedbackSchedule)) {
                            form.mScheduleList.add(0, curFeedbackSchedule)
                        }
                    }
                    taskForm.value = form
                } else {
                    // FIRST_SUBMIT and ADD_UPDATE do not publish the local copy. They set the
                    // status on the event's data and re-query the server through
                    // saveDetailAndRefresh, whose result is posted later.
                    if (event.mType == UploadMessageEvent.Type.FIRST_SUBMIT.value) {
                        if (event.mData != null) {
                            //成功的状态应该是提交的状态
                            event.mData!!.mCurrentStatus = null
                            event.mData!!.mFeedbackSchedule = TaskForm.Status.SUBMITTED.status
                            // Recording SUBMITTED here makes a failed re-query report STATE_ERROR
                            // instead of STATE_IDLE.
                            postInfo.feedbackSchedule = TaskForm.Status.SUBMITTED.status
                            saveDetailAndRefresh(event.mData!!)
                        }
                        val msg = activity.getString(R.string.feedback_commit_success)
                        ToastUtils.showWithContext(activity, msg)
                    } else {
                        if (event.mType == UploadMessageEvent.Type.ADD_UPDATE.value) {
                            if (event.mData != null) {
                                event.mData!!.mCurrentStatus = null
                                event.mData!!.mFeedbackSchedule = TaskForm.Status.ADDED.status
                                //更新当前状态，查询一次服务器数据
                                saveDetailAndRefresh(event.mData!!)
                            }
                            val msg = activity.getString(R.string.feedback_commit_success)
                            ToastUtils.showWithContext(activity, msg)
                        } else {
                            // WAIT_TO_UPLOAD copies only the event's current status and keeps the
                            // rest of the local form.
                            if(event.mType == UploadMessageEvent.Type.WAIT_TO_UPLOAD.value){
                                if (event.mData != null) {
                                    form.mCurrentStatus = event.mData!!.mCurrentStatus
                                }
                                this.taskForm.value = form
                            }
                        }
                    }
                }
                // Runs for every success type, but reportUploadEvent only reports FIRST_SUBMIT and
                // ADD_UPDATE.
                reportUploadEvent(event, activity)
            }

            UploadMessageEvent.ResultType.FAIL -> {
                // Failure details and task ids come from the event's data and become null when the
                // event has none.
                form.mCommitFailType = event.mData?.mCommitFailType
                form.mCommitFailReason = event.mData?.mCommitFailReason
                form.mTaskId = event.mData?.mTaskId
                form.mTaskUUID = event.mData?.mTaskUUID
                form.mCurrentStatus = TaskForm.CurrentStatus.ERROR.status
                // reportSubmitStatus reads the schedule and feedback type, which this branch does
                // not change, so the call works the same before or after the assignment.
                reportSubmitStatus(activity)
                taskForm.value = form
                // With no network, the method returns before any toast or notification, after the
                // form has been updated.
                if (!NetworkUtils.INSTANCE.isNetworkReady(AppUtils.getAppContext())) {
                    LogKit.debug(TAG, "Intercept toast when there is no network")
                    return
                }
                if (form.mCurrentStatus != TaskForm.CurrentStatus.ERROR.status) {
                    val msg = activity.getString(R.string.feedback_detail_status_error)
                    ToastUtils.showWithContext(activity, msg)
                }
                // The failure notification appears only when developer mode is off. Its feedback
                // type comes from the event's data, or from the local copy when that is absent.
                if (!AppUtils.isDevModeEnabled(AppUtils.getAppContext())) {
                    val msg = activity.getString(R.string.feedback_detail_status_error)
                    TaskNotifier.lazyInstance
                        .showNotification(activity, msg, (event.mData ?: form).mFeedbackType)
                }
            }

            // Cancel only updates the ids and status.
            UploadMessageEvent.ResultType.CANCELED -> {
                form.mTaskId = event.mData?.mTaskId
                form.mTaskUUID = event.mData?.mTaskUUID
                form.mCurrentStatus = TaskForm.CurrentStatus.CANCELED.status
                taskForm.value = form
            }

            // Start also replaces the log file with the event's, which becomes null if the event
            // has no data.
            UploadMessageEvent.ResultType.STARTED -> {
                form.mTaskId = event.mData?.mTaskId
                form.mTaskUUID = event.mData?.mTaskUUID
                form.mCurrentStatus = TaskForm.CurrentStatus.UPLOADING.status
                form.mLogFile = event.mData?.mLogFile
                taskForm.value = form
            }

            else -> LogKit.debug(TAG, "onMessageEvent : mResultType is error!")
        }
    }

    /**
     * The request is asynchronous, and its callbacks run on the TaskExecutor thread, which is why
     * postValue is used. Only non-null data is saved through saveHistoryDetail.
     */
    fun postDetailItem() {
        postInfo.userType = AppInfoUtil.getUserType()
        LogKit.warn(TAG, "postDetailItem: mPostInfo=" + GsonUtil.toJson2(postInfo))
        HistoryRepository.getInstance().getHistoryDetail(postInfo)
            .thenApplyAsync({ data ->
                taskForm.postValue(data)
                submitStatus.postValue(STATE_SUCCESS)
                if (data != null) {
                    HistoryRepository.getInstance().saveHistoryDetail()
                }
            }, TaskExecutor.getExecutor())
            .exceptionally { e ->
                LogKit.error(TAG, "postDetailItem request error:", e)
                // The failure status depends on the schedule recorded by the first-submit success
                // path: SUBMITTED gives STATE_ERROR, and anything else gives STATE_IDLE.
                when (postInfo.feedbackSchedule) {
                    TaskForm.Status.SUBMITTED.status -> {
                        //更新状态为失败
                        submitStatus.postValue(STATE_ERROR)
                    }

                    else -> {
                        submitStatus.postValue(STATE_IDLE)
                    }
                }
                // exceptionally must return the stage's result type, which is Unit because the
                // thenApplyAsync lambda returns nothing.
                Unit
            }
    }

    /**
     * The waiting status shows at once: isWifi true gives WAIT_WIFI, otherwise WAITING. Because
     * that same object was just set as taskForm's value, the contact encryption below also changes
     * the displayed form, without a new notification.
     */
    fun startUpload(isWifi: Boolean, uploadType: Int) {
        val form: TaskForm =
            GsonUtil.fromJsonClass(GsonUtil.toJson2(taskForm.value!!), TaskForm::class.java)
        LogKit.debug(TAG, "uploadType=$uploadType")
        form.mUploadType = uploadType
        if (isWifi) {
            form.mCurrentStatus = TaskForm.CurrentStatus.WAIT_WIFI.status
        } else {
            form.mCurrentStatus = TaskForm.CurrentStatus.WAITING.status
        }
        taskForm.value = form
        // 联系方式不是base64字符串时重新加密
        val contactNum = form.mContactNum
        // A non-empty contact that fails the Base64 check is RSA-encrypted with the embedded
        // public key. Values that pass the check are sent as they are.
        if (!contactNum.isNullOrEmpty() && !Base64Util.isBase64(contactNum)) {
            LogKit.debug("HistoryViewModel", "contact num is not base64 str, reEncrypt")
            val decodeString =
                RsaUtil.encrypt(
                    RsaUtil.getUtf8Bytes(contactNum),
                    RsaUtil.parsePublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCgDSKdbFOJr3g+NgbStgsElK+uou2cbmuOqM3ZrUsPOBNwv0RDSVgO86QCFzOAdQGENaF2mjpr7SCIvT6GFWy2Nvk68p/NscwD4HCm0g2jUGhM4274S0f7LdkKiI9qrQQx/xwwspUpo/hQgtLGdqGwfGD/OYtFVM2DK6s8zBaecQIDAQAB")
                )
            form.mContactNum = decodeString
        }
        UploadTaskManager.getInstance().reSubmitTask(form)
    }

    /**
     * The first statistics argument follows the feedback kind: "0" for encounter-problem, "1" for
     * demand-suggest, "2" for add-update. The second is "0" for success here and "2" in the
     * failure report. FEEDBACK-type first submits only report the log submit state.
     */
    fun reportUploadEvent(event: UploadMessageEvent, activity: Activity) {
        if (event.mType == UploadMessageEvent.Type.FIRST_SUBMIT.value) {
            LogStatistics.INSTANCE.reportLogSubmitState(activity, "0")
            when (taskForm.value!!.mFeedbackType) {
                TaskForm.FeedbackType.ENCOUNTER_PROBLEM.type -> {
                    LogStatistics.INSTANCE.reportFeedbackState(activity, "0", "0")
                }

                TaskForm.FeedbackType.DEMAND_SUGGEST.type -> {
                    LogStatistics.INSTANCE.reportFeedbackState(activity, "1", "0")
                }
            }
        } else {
            if (event.mType == UploadMessageEvent.Type.ADD_UPDATE.value) {
                LogStatistics.INSTANCE.reportFeedbackState(activity, "2", "0")
            }
        }
    }

    /**
     * 根据文件大小显示的局部刷新
     */
    fun updateFileSizeText(event: UploadMessageEvent) {
        // The size is read from the log file's extend-content JSON, then from the nested
        // extraParams JSON. A missing level, or a size of 0 or less, leaves the text as it is. For
        // example, an mSize of 2048 gives FileUtil.formatFileSize(2048).
        val curFileSizeText: String? = if (event.mData != null && event.mData?.mLogFile != null &&
            event.mData!!.mLogFile!!.mExtendContent != null
        ) {
            GsonUtil.fromJsonClass(
                event.mData!!.mLogFile!!.mExtendContent,
                FileInfoExtendContent::class.java
            ).let {
                val logConfig =
                    if (it.mLogInfo?.extraParams != null) {
                        GsonUtil.fromJsonClass(
                            it.mLogInfo!!.extraParams,
                            LogInfoExtraParams::class.java
                        )
                    } else {
                        null
                    }
                if (logConfig != null && logConfig.mSize > 0) {
                    FileUtil.formatFileSize(logConfig.mSize)
                } else {
                    null
                }
            }
        } else {
            null
        }
        
        // Only a new, non-null text is set, so observers are not notified again with the same
        // value.
        if (curFileSizeText != null && curFileSizeText != fileSizeText.value) {
            fileSizeText.value = curFileSizeText
        }
    }

    /**
     * For a TOADDED form, the total is the sum of the first schedule's attachments, or 0 if there
     * are none. Otherwise it is extraParams' log size (0 when unset) plus the form's attachments.
     * For example, a log size of 1000 with attachments of 200 and 300 gives 1500.
     */
    fun getTotalAttachmentSize(): Long {
        var totalSize: Long = 0
        val form = taskForm.value!!
        if (form.mFeedbackSchedule == TaskForm.Status.TOADDED.status) {
            if (form.mScheduleList.size > 0 && form.mScheduleList[0].mAttachment != null) {
                val mFeedbackSchedule = form.mScheduleList[0]
                for (uploadFileItem in mFeedbackSchedule.mAttachment!!) {
                    totalSize += uploadFileItem.mFileSize
                }
            }
        } else {
            totalSize = extraParams?.mSize ?:0
            // 添加附件的大小
            for (uploadFileItem in form.mAttachment) {
                totalSize += uploadFileItem.mFileSize
            }
        }
        return totalSize
    }

    /**
     * A null form does nothing.
     */
    fun cancelSubmit() {
        val form = taskForm.value
        if (form != null) {
            // While the task is packing or waiting to compress, the form is handed to
            // WaitPackingHelper and its remote task is removed. Other states go through
            // cancelTask.
            if (form.mCurrentStatus == TaskForm.CurrentStatus.PACKING.status
                || form.mCurrentStatus == TaskForm.CurrentStatus.WAIT_COMPRESS.status
            ) {
                WaitPackingHelper.getInstance().setCurrentTaskForm(taskForm.value)
                LogKit.debug(TAG, "cancel submit is packing, so delete")
                UploadTaskManager.getInstance().removeRemoteTask(form)
            } else {
                UploadTaskManager.getInstance().cancelTask(form)
            }
        }
    }

    /**
     * Marks the detail as read and re-queries the server; the result arrives later through
     * postDetailItem.
     */
    fun saveDetailAndRefresh(data: TaskForm) {
        postInfo.feedbackId = data.mFeedbackId
        postInfo.feedbackType = data.mFeedbackType
        postInfo.isRead = ReadStatus.READ.value
        postDetailItem()
    }

    /**
     * The form is passed on as is, even if it is null.
     */
    fun deleteSubmitTask(mTaskForm: TaskForm?) {
        LogKit.debug(TAG, " deleteSubmitTask taskUUID = " + mTaskForm?.mTaskUUID)
        UploadTaskManager.getInstance().removeRemoteTask(mTaskForm)
    }

    /**
     * Failure statistics. A TOADDED form skips the log submit report and sends only the
     * add-feedback state "2","2". Other forms report log submit state "1" for the three listed
     * types, plus a feedback state for problem ("0") or suggestion ("1") feedback.
     */
    fun reportSubmitStatus(activity: Activity) {
        if (taskForm.value!!.mFeedbackSchedule != TaskForm.Status.TOADDED.status) {
            when (taskForm.value!!.mFeedbackType) {
                TaskForm.FeedbackType.ENCOUNTER_PROBLEM.type -> {
                    LogStatistics.INSTANCE.reportLogSubmitState(activity, "1")
                }

                TaskForm.FeedbackType.FEEDBACK.type -> {
                    LogStatistics.INSTANCE.reportLogSubmitState(activity, "1")
                }

                TaskForm.FeedbackType.DEMAND_SUGGEST.type -> {
                    LogStatistics.INSTANCE.reportLogSubmitState(activity, "1")
                }
            }
        }
        if (taskForm.value!!.mFeedbackSchedule == TaskForm.Status.TOADDED.status) {
            LogStatistics.INSTANCE.reportFeedbackState(activity, "2", "2")
        } else {
            if (taskForm.value!!.mFeedbackType == TaskForm.FeedbackType.ENCOUNTER_PROBLEM.type) { //遇到问题
                LogStatistics.INSTANCE.reportFeedbackState(activity, "0", "2")
            } else {
                if (taskForm.value!!.mFeedbackType == TaskForm.FeedbackType.DEMAND_SUGGEST.type) { //建议
                    LogStatistics.INSTANCE.reportFeedbackState(activity, "1", "2")
                }
            }
        }
    }

    /**
     * The lookup runs on the IO dispatcher, and the result is assigned back on viewModelScope's
     * main dispatcher, so value is used. The coroutine is cancelled when the ViewModel is cleared.
     */
    fun loadLocalData(taskId: String) {
        viewModelScope.launch {
            try {
                val data = withContext(Dispatchers.IO) {
                    //从本地库中获取信息
                    UploadTaskManager.getInstance().getTaskFormByUuid(taskId)
                }
                if (data != null) {
                    taskForm.value = data
                    LogKit.debug(TAG, "getLocalData data=$data")
                } else {
                    // A missing task sets noData. An exception is only logged and leaves noData
                    // unchanged.
                    noData.value = true
                }
            } catch (e: Exception) {
                LogKit.error(TAG, "getLocalData request error", e)
            }
        }
    }

    /**
     * Delegates directly to HistoryRepository and returns its form for the given feedback id.
     */
    fun getTaskFormById(feedbackId: String): TaskForm? {
        return HistoryRepository.getInstance().getTaskForm(feedbackId)
    }

    /**
     * Returns the progress value that LogProgressSmoothManager computes for the given form.
     */
    fun getFormState(data: TaskForm?):Int{
        return LogProgressSmoothManager.getInstance().syncSimulationProgress(data)
    }

    /**
     * The STATE_ constants are the values that submitStatus takes.
     */
    companion object {
        const val TAG = "FeedbackDetailViewModel"

        const val STATE_IDLE = 0 //空闲
        const val STATE_SUCCESS = 1 // 请求成功
        const val STATE_ERROR = 2 // 请求错误
        const val STATE_WAIT = 3 //等待请求
    }
}
