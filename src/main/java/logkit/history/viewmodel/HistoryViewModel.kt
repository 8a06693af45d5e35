/*
 * Backs a feedback-history screen: it fetches, filters and exposes the user's feedback records,
 * the developer-mode log tasks, unread-message counts and single task forms through LiveData.
 * postListInfo holds the active filter; getCachedHistoryList and getLogHistory read it to query
 * the local cache or the server, and both paths end in mergeHistoryList and then
 * filterCurrentStatus, which posts the result to historyList. Deletion runs in steps:
 * deleteSelectedHistory fills fileNames and pendingUploads, deleteSelectedFiles removes the local
 * tasks, and syncPendingUploads sends the remote deletions. lastFetchTime and initialLoad are
 * shared between syncPendingUploads and loadHistory so that a reload soon after a sync is
 * deferred.
 */
package logkit.history.viewmodel

import app.history.adapter.HistoryAdapter2
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import feedback.api.FeedbackApi
import com.oplus.logkit.dependence.event.UnReadMsgEvent
import com.oplus.logkit.dependence.model.FeedbackSchedule
import com.oplus.logkit.dependence.model.FileInfoExtendContent
import com.oplus.logkit.dependence.model.LogInfoExtraParams
import com.oplus.logkit.dependence.model.PopupItem
import com.oplus.logkit.dependence.model.TaskForm
import com.oplus.logkit.dependence.model.UploadingTaskInfo
import com.oplus.logkit.dependence.upload.db.AppDatabase
import com.oplus.logkit.dependence.upload.db.TaskInfo
import com.oplus.logkit.history.R
import app.taskstore.DevTaskInfo
import app.executor.TaskExecutor
import app.logkit.history.HistoricalFeedbackUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.LogKit
import feedback2.DraftRecord.DraftRecordItem
import feedback2.DraftRecord.ReadStatus
import feedback2.FailureInfo
import feedback2.FeedbackRequest
import feedback2.HistoryListReadNumResult.ReadNumData
import feedback2.HttpRequestSuccessInfo
import feedback2.PostListInfo
import app.network.HttpManager
import app.network.NetworkUtils
import org.greenrobot.eventbus.EventBus
import history.repository.HistoryRepository
import history.repository.LogCacheRepository
import app.logconfig.TaskInfoRepository
import app.callback.UploadTaskManager
import app.util.AppInfoUtil
import app.util.AppUtils
import app.util.Base64Util
import app.util.GsonUtil
import app.util.RsaUtil

class HistoryViewModel : ViewModel() {
    /**
     * The list shown on screen. filterCurrentStatus posts to it, and deleteSelectedHistory sets it
     * to an empty list once the adapter has no items left.
     */
    var historyList: MutableLiveData<ArrayList<DraftRecordItem>?> = MutableLiveData<ArrayList<DraftRecordItem>?>()
    var devLogs: MutableLiveData<ArrayList<DevTaskInfo>?> = MutableLiveData<ArrayList<DevTaskInfo>?>()
    /**
     * The active filter. getLogHistory, getCachedHistoryList, mergeHistoryList and
     * filterCurrentStatus read its status, currentStatus, userType and feedbackType; nothing in
     * this class writes it.
     */
    var postListInfo: MutableLiveData<PostListInfo> = MutableLiveData<PostListInfo>()
    /**
     * Remote deletions collected by deleteSelectedHistory when the network is ready;
     * syncPendingUploads sends whatever this holds.
     */
    var pendingUploads: MutableLiveData<ArrayList<FeedbackRequest>?> =
        MutableLiveData<ArrayList<FeedbackRequest>?>()
    /**
     * Task UUIDs collected by deleteSelectedHistory; deleteSelectedFiles reads them, so it only
     * has work to do after that call has run.
     */
    var fileNames: MutableLiveData<ArrayList<String>?> = MutableLiveData<ArrayList<String>?>()
    /**
     * Receives failures from both getUnReadMsg and syncPendingUploads, so an observer cannot tell
     * from this value alone which request failed.
     */
    var unReadMsgState: MutableLiveData<FailureInfo?> = MutableLiveData<FailureInfo?>()
    var feedbackState: MutableLiveData<HttpRequestSuccessInfo?> =
        MutableLiveData<HttpRequestSuccessInfo?>()
    var taskFormData: MutableLiveData<TaskForm?> = MutableLiveData<TaskForm?>()
    private val unReadMsgCount: MutableLiveData<ReadNumData?> = MutableLiveData<ReadNumData?>()

    /**
     * Time of the last syncPendingUploads call; loadHistory compares it with CACHE_DELAY_MS.
     */
    private var lastFetchTime: Long = 0
    /**
     * False while a remote deletion started by syncPendingUploads is still running, and true again
     * once it completes.
     */
    private var initialLoad = true

    /**
     * Maps a stored int to the enum and falls back to FEEDBACK for null or for any value that
     * matches no known type. For example, BUG_AND_DEMAND.type gives BUG_AND_DEMAND, and an
     * unmatched value gives FEEDBACK.
     */
    fun toFeedbackType(feedbackTypeInt: Int?): TaskForm.FeedbackType {
        if (feedbackTypeInt == null) {
            return TaskForm.FeedbackType.FEEDBACK
        }
        return when (feedbackTypeInt) {
            TaskForm.FeedbackType.FEEDBACK.type -> TaskForm.FeedbackType.FEEDBACK
            TaskForm.FeedbackType.ENCOUNTER_PROBLEM.type -> TaskForm.FeedbackType.ENCOUNTER_PROBLEM
            TaskForm.FeedbackType.DEMAND_SUGGEST.type -> TaskForm.FeedbackType.DEMAND_SUGGEST
            TaskForm.FeedbackType.BUG_AND_DEMAND.type -> TaskForm.FeedbackType.BUG_AND_DEMAND
            else -> TaskForm.FeedbackType.FEEDBACK
        }
    }

    /**
     * Builds four filter entries in a fixed order: all, committing, submitted and answered. Only
     * the first entry has its third flag set to true. The committing entry carries UPLOADING as
     * its second custom value, and the other two carry a Status value as their first.
     */
    fun buildFilterPopupItems(context: Context): ArrayList<PopupItem> {
        val dataList = ArrayList<PopupItem>()
        val for_all: String = context.resources.getString(R.string.filter_all)
        val commiting: String = context.resources.getString(R.string.feedback_commiting)
        val submitted: String = context.resources.getString(R.string.feedback_detail_status_submitted)
        val already_reply: String = context.resources.getString(R.string.feedback_detail_status_answered)

        dataList.add(PopupItem(null, true, true, for_all, true))
        dataList.add(
            PopupItem(null, true, false, commiting, true).buildPopupItemCustomValue(
                null, TaskForm.CurrentStatus.UPLOADING.status
            )
        )
        dataList.add(
            PopupItem(null, true, false, submitted, true).buildPopupItemCustomValue(
                TaskForm.Status.SUBMITTED.status, null
            )
        )
        dataList.add(
            PopupItem(null, true, false, already_reply, true).buildPopupItemCustomValue(
                TaskForm.Status.ANSWERED.status, null
            )
        )

        return dataList
    }

    /**
     * Without network the call returns at once and posts nothing. When postListInfo is null the
     * request goes out with an empty PostListInfo, so no filter and no package name are set.
     */
    fun getLogHistory(hasNetWork: Boolean = true) {
        LogKit.debug(
            TAG,
            "getLogHistory, mPostListInfo = " + postListInfo.getValue()
                .toString() + " hasNetWork = " + hasNetWork
        )
        if (!hasNetWork) {
            return
        }

        viewModelScope.launch {
            val needPostParams = PostListInfo()
            if (postListInfo.value != null) {
                val status: Int? = postListInfo.value!!.status
                if (status == TaskForm.Status.SUBMITTED.status) {
                    // "已提交"，合并后端返回的“已提交”、“已添加”、“处理中”3个状态的数据
                    needPostParams.currentStatus = postListInfo.value!!.currentStatus
                    needPostParams.status = null
                    needPostParams.statusList =
                        listOf<Int>(
                            TaskForm.Status.SUBMITTED.status,
                            TaskForm.Status.ADDED.status,
                            TaskForm.Status.PROCESS.status
                        )
                } else if (status == TaskForm.Status.ANSWERED.status) {
                    // "已回复"，合并后端返回的“已回复”、“已加入问题”2个状态的数据
                    needPostParams.currentStatus = postListInfo.value!!.currentStatus
                    needPostParams.status = null
                    needPostParams.statusList =
                        listOf<Int>(
                            TaskForm.Status.ANSWERED.status,
                            TaskForm.Status.TOADDED.status
                        )
                } else if (status == TaskForm.Status.PROCESS.status) {
                    // "处理中"，仅后端返回的“处理中”状态的数据
                    needPostParams.currentStatus = null
                    needPostParams.status = postListInfo.value!!.status
                    needPostParams.statusList = null
                } else if (status == TaskForm.Status.ADDED.status) {
                    // "已添加"，仅后端返回的“已添加”状态的数据
                    needPostParams.currentStatus = null
                    needPostParams.status = postListInfo.value!!.status
                    needPostParams.statusList = null
                } else {
                    // 其他情况，沿用原有的筛选条件
                    needPostParams.currentStatus = postListInfo.value!!.currentStatus
                    needPostParams.status = postListInfo.value!!.status
                    needPostParams.statusList = null
                }
                // These fields are copied for every status branch, so only the status fields
                // differ between branches.
                needPostParams.userType = postListInfo.value!!.userType
                needPostParams.feedbackType = postListInfo.value!!.feedbackType
                needPostParams.packageName = AppUtils.getAppContext().packageName
            }

            // The nested request reuses needPostParams after the first response arrives. In that
            // path the merged list puts the BUG_AND_DEMAND results before the FEEDBACK results.
            HistoryRepository.getInstance().getRemoteLogHistory(needPostParams)
                .thenApplyAsync { itOut ->
                    val postInfo = postListInfo.value
                    if (postInfo != null && postInfo.feedbackType == TaskForm.FeedbackType.FEEDBACK.type) {
                        // 反馈类型为FEEDBACK时，再以BUG_AND_DEMAND请求一次并合并结果
                        needPostParams.feedbackType = TaskForm.FeedbackType.BUG_AND_DEMAND.type
                        HistoryRepository.getInstance().getRemoteLogHistory(needPostParams)
                            .thenApplyAsync { list -> mergeHistoryList(list!! + itOut) }
                    } else {
                        mergeHistoryList(itOut!!)
                    }
                }
        }
    }

    /**
     * Passes through the cache repository's LiveData unchanged.
     */
    fun getNeedsClearLiveData(): LiveData<Boolean> {
        return LogCacheRepository.getInstance().getNeedsClearLiveData()
    }

    /**
     * Synchronous lookup in TaskInfoRepository. It returns null for a null or empty UUID, or when
     * no TaskInfo matches.
     */
    fun getLocalTaskForm(taskUuid: String?): TaskForm? {
        var taskForm: TaskForm? = null
        if (!taskUuid.isNullOrEmpty()) {
            val taskInfo = TaskInfoRepository.getInstance().getTaskInfoByUuid(taskUuid)
            if (taskInfo != null) {
                taskForm = TaskForm.convertToTaskForm(taskInfo)
            }
        }
        return taskForm
    }

    /**
     * Passes through the repository's LiveData of all TaskInfo rows.
     */
    fun getTaskInfoList(): LiveData<List<TaskInfo>> {
        return TaskInfoRepository.getInstance().getTaskInfoLiveData()
    }

    /**
     * Runs the HTTP call on the IO dispatcher and writes the LiveData on the main thread. The
     * UnReadMsgEvent is posted in every case; it carries 0 when the request fails, the code is not
     * SUCCESS_CODE, or the data is null.
     */
    fun getUnReadMsg() {
        viewModelScope.launch {
            val unReadMsgEvent = UnReadMsgEvent(0)
            try {
                val result = withContext(Dispatchers.IO) {
                    val feedbackAPI =
                        HttpManager.getLazyInstance().getService(FeedbackApi::class.java)
                    feedbackAPI.getReadNum(TaskForm.UserType.NORMAL.type)
                }
                if (SUCCESS_CODE == result.code) {
                    unReadMsgCount.value = result.data
                    val readNumData = result.data
                    if (readNumData != null) {
                        // Only the bug unread count goes into the event; the full ReadNumData is
                        // kept in unReadMsgCount.
                        unReadMsgEvent.num = readNumData.bugNoRead
                    }
                } else {
                    val failureInfo =
                        FailureInfo(result.code, result.message, null, 2)
                    unReadMsgState.value = failureInfo
                }
            } catch (exception: Exception) {
                val failureInfo = FailureInfo(null, null, exception, 2)
                unReadMsgState.value = failureInfo
                LogKit.error(
                    TAG,
                    "getUnReadMsg() request error: " + exception.message
                )
            }
            EventBus.getDefault().post(unReadMsgEvent)
        }
    }

    /**
     * Converts the repository's boolean into the ReadStatus int used by DraftRecordItem.
     */
    fun getReadStatus(feedbackId: String?): Int {
        return if (HistoryRepository.getInstance()
                .isNotRead(feedbackId)
        ) ReadStatus.NOT_READ.value else ReadStatus.READ.value
    }

    /**
     * Applies two filters in a row and posts the result with postValue, so it may run off the main
     * thread. The first filter narrows by currentStatus and the second by status; a null value
     * skips that filter.
     */
    private fun filterCurrentStatus(tempList: List<DraftRecordItem>) {
        LogKit.debug(TAG, "filterCurrentStatus mPostListInfo = " + postListInfo.getValue().toString())
        var result: List<DraftRecordItem> = tempList
        val currentStatus: Int? = postListInfo.value?.currentStatus
        if (currentStatus != null) {
            LogKit.debug(TAG, "currentStatus = " + currentStatus)
            val filteredList: MutableList<DraftRecordItem> = ArrayList<DraftRecordItem>()
            when (currentStatus) {
                // UPLOADING in the filter matches four item states. For example, an item in
                // PACKING or WAIT_COMPRESS is kept when "committing" is selected.
                TaskForm.CurrentStatus.UPLOADING.status -> {
                    for (difference in tempList) {
                        val temp: Int? = difference.currentStatus
                        if (temp == TaskForm.CurrentStatus.UPLOADING.status
                            || temp == TaskForm.CurrentStatus.PACKING.status
                            || temp == TaskForm.CurrentStatus.WAIT_COMPRESS.status
                            || temp == TaskForm.CurrentStatus.WAIT_UPLOAD.status
                        ) {
                            filteredList.add(difference)
                        }
                    }
                }

                else -> {
                    // Any other currentStatus is an exact match.
                    for (difference in tempList) {
                        if (difference.currentStatus == currentStatus) {
                            filteredList.add(difference)
                        }
                    }
                }
            }
            result = filteredList
        }
        LogKit.debug(TAG, "filter result size = " + result.size)
        // Only one of the following when blocks can match, because status has a single value. A
        // status with no branch leaves the list unfiltered.
        val status: Int? = postListInfo.value?.status
        if (status != null) {
            when (status) {
                // SUBMITTED keeps SUBMITTED, ADDED and PROCESS items, which mirrors the statusList
                // that getLogHistory sends.
                TaskForm.Status.SUBMITTED.status -> result =
                    result.filter { item: DraftRecordItem -> item.status == TaskForm.Status.PROCESS.status || item.status == TaskForm.Status.ADDED.status || item.status == TaskForm.Status.SUBMITTED.status }
            }
            when (status) {
                TaskForm.Status.ANSWERED.status -> result =
                    result.filter { item: DraftRecordItem -> item.status == TaskForm.Status.ANSWERED.status || item.status == TaskForm.Status.TOADDED.status }
            }
            when (status) {
                // PROCESS and ADDED keep the same pair of states. This is why getCachedHistoryList
                // drops status and currentStatus from the cache query for these two values and
                // leaves the narrowing to this step.
                TaskForm.Status.PROCESS.status -> result =
                    result.filter { item: DraftRecordItem -> item.status == TaskForm.Status.PROCESS.status || item.status == TaskForm.Status.ADDED.status }

                TaskForm.Status.ADDED.status -> result =
                    result.filter { item: DraftRecordItem -> item.status == TaskForm.Status.PROCESS.status || item.status == TaskForm.Status.ADDED.status }
            }
        }
        // A new ArrayList is posted, so observers get a list object separate from the adapter's
        // own list.
        historyList.postValue(ArrayList<DraftRecordItem>(result))
    }

    /**
     * Loads the form on the IO dispatcher. A null result or an exception leaves taskFormData
     * unchanged.
     */
    fun findTaskForm(taskUUID: String) {
        viewModelScope.launch {
            try {
                val taskForm = withContext(Dispatchers.IO) {
                    UploadTaskManager.getInstance().getTaskFormByUuid(taskUUID)
                }
                if (taskForm != null) {
                    taskFormData.postValue(taskForm)
                }
            } catch (exception: Exception) {
                LogKit.exception(
                    TAG,
                    "getLocalData request error",
                    exception
                )
            }
        }
    }

    /**
     * Sets the user type on the given form before the lookup. The continuation runs on
     * TaskExecutor's IO executor, hence postValue; a result that is not a TaskForm is posted as
     * null.
     */
    fun uploadTaskForm(postInfo: TaskForm) {
        postInfo.mUserType = AppInfoUtil.getUserType()
        HistoryRepository.getInstance().findTaskFormByFeedbackId(postInfo)
            .thenApplyAsync({ o ->
                if (o != null) {
                    taskFormData.postValue(o as? TaskForm)
                }
            }, TaskExecutor.getIoExecutor())
    }

    /**
     * Passes through the repository's LiveData of the form currently being packed.
     */
    fun getTaskFormUpdates(): LiveData<TaskForm> {
        return TaskInfoRepository.getInstance().getPackingTaskLiveData()
    }

    fun getUploadingTaskInfo(): LiveData<UploadingTaskInfo> {
        return TaskInfoRepository.getInstance().getUploadingTaskInfoLiveData()
    }

    /**
     * Fetches the sorted list on the IO dispatcher, then calls setValue on the main thread; a null
     * list is set as null.
     */
    fun getDevLogHistory() {
        viewModelScope.launch {
            val list = withContext(Dispatchers.IO) {
                UploadTaskManager.getInstance().getSortedTaskList()
            }
            LogKit.debug(TAG, "getDevLogHistory, size is " + list?.size)
            devLogs.setValue(list)
        }
    }

    /**
     * isWiFi true queues the task as WAIT_WIFI, and false queues it as WAITING. The form is
     * mutated in place before it is handed to reSubmitTask.
     */
    fun submitTaskForm(isWiFi: Boolean, uploadType: Int, taskForm: TaskForm) {
        LogKit.debug(TAG, "uploadType=" + uploadType)
        taskForm.mUploadType = uploadType
        if (isWiFi) {
            taskForm.mCurrentStatus = TaskForm.CurrentStatus.WAIT_WIFI.status
        } else {
            taskForm.mCurrentStatus = TaskForm.CurrentStatus.WAITING.status
        }

        var contactNumber = taskForm.mContactNum
        // A number that is already Base64 is left as it is, which keeps an encrypted value from
        // being encrypted a second time. An empty or null number is not touched.
        if (!contactNumber.isNullOrEmpty() && !Base64Util.isBase64(contactNumber)) {
            LogKit.debug(TAG, "contact num is not base64 str, reEncrypt")
            // The plain number is encrypted with RsaUtil using the embedded public key, and the
            // encrypted form replaces mContactNum.
            contactNumber = RsaUtil.encrypt(
                RsaUtil.getUtf8Bytes(contactNumber),
                RsaUtil.parsePublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCgDSKdbFOJr3g+NgbStgsElK+uou2cbmuOqM3ZrUsPOBNwv0RDSVgO86QCFzOAdQGENaF2mjpr7SCIvT6GFWy2Nvk68p/NscwD4HCm0g2jUGhM4274S0f7LdkKiI9qrQQx/xwwspUpo/hQgtLGdqGwfGD/OYtFVM2DK6s8zBaecQIDAQAB")
            )
            taskForm.mContactNum = contactNumber
        }
        UploadTaskManager.getInstance().reSubmitTask(taskForm)
    }

    fun cancelTask(feedbackId: String?) {
        HistoryRepository.getInstance().markRead(feedbackId)
    }

    fun clearAllTasks() {
        HistoryRepository.getInstance().saveCacheDataToLocal()
    }

    fun updateDevLogHistory(devLogsPair: ArrayList<DevTaskInfo>?, devTaskInfo: DevTaskInfo?) {
        viewModelScope.launch {
            // The database row is updated on the IO dispatcher before the list is replaced; a null
            // list becomes an empty one.
            withContext(Dispatchers.IO) {
                if (devTaskInfo != null) {
                    AppDatabase.getDatabase().getTaskInfoDao().updateDevTask(devTaskInfo)
                }
            }
            LogKit.debug(TAG, "updateDevLogHistory, size is " + devLogsPair?.size)
            devLogs.setValue(if (devLogsPair != null) devLogsPair else ArrayList<DevTaskInfo>())
        }
    }

    /**
     * selectedPositions are indices into adapter.items, so the IDs have to be collected before
     * removeSelectedItems changes the list. Entries with a null id are skipped. With a null
     * adapter, deleteDevModeTasks is called with an empty list.
     */
    fun deleteSelectedDevLogs(adapter: HistoryAdapter2<DevTaskInfo>?) {
        val needDeleteIdList = ArrayList<Int>()
        if (adapter != null && adapter.items != null) {
            var index = 0
            for (devTaskInfo in adapter.items!!) {
                if (adapter.selectedPositions.contains(index) && devTaskInfo.id != null) {
                    needDeleteIdList.add(devTaskInfo.id!!)
                }
                index++
            }
        }
        UploadTaskManager.getInstance().deleteDevModeTasks(needDeleteIdList)

        adapter?.removeSelectedItems()
        // An empty dev-log list is pushed only when the adapter ends up with no items.
        if (adapter != null && adapter.items?.size == 0) {
            devLogs.setValue(ArrayList<DevTaskInfo>())
        }
    }

    /**
     * Collects local task UUIDs and remote deletion requests from the selected rows, then removes
     * the rows from the adapter. The collection must happen first because the selection is by
     * index into adapter.items.
     */
    fun deleteSelectedHistory(adapter: HistoryAdapter2<DraftRecordItem>?) {
        val pendingDeletions = ArrayList<FeedbackRequest>()
        val pendingUploadTasksList = ArrayList<String>()
        if (adapter != null && adapter.items != null) {
            var index = 0
            for (item in adapter.items!!) {
                if (adapter.selectedPositions.contains(index)) {
                    if (!item.taskUuid.isNullOrEmpty()) {
                        pendingUploadTasksList.add(item.taskUuid!!)
                    }
                    if (!item.feedbackId.isNullOrEmpty()) {
                        pendingDeletions.add(FeedbackRequest(item.feedbackId, item.type))
                    }
                    // Adds the UUIDs of all tasks linked to the same feedbackId. The contains
                    // check keeps each UUID listed once, even when the row's own taskUuid is among
                    // them.
                    val taskUuidList = TaskInfoRepository.getInstance().getTaskUuidsByFeedbackId(item.feedbackId)
                    for (taskUuid in taskUuidList) {
                        if (!pendingUploadTasksList.contains(taskUuid)) {
                            pendingUploadTasksList.add(taskUuid)
                        }
                    }
                }
                index++
            }
        }
        // fileNames is only replaced when there is something to delete, so an earlier value stays
        // if nothing is selected.
        if (pendingUploadTasksList.size > 0) {
            fileNames.setValue(pendingUploadTasksList)
        }
        if (pendingDeletions.size > 0) {
            // With network, the requests are handed to pendingUploads for syncPendingUploads;
            // offline, the repository's deleteHistory gets them directly.
            if (NetworkUtils.INSTANCE.isNetworkReady(AppUtils.getAppContext())) {
                pendingUploads.setValue(pendingDeletions)
            } else {
                HistoryRepository.getInstance().deleteHistory(pendingDeletions)
            }
        }
        if (adapter != null) {
            adapter.removeSelectedItems()
        }
        if (adapter != null && adapter.items?.size == 0) {
            // 全部删除后，清空列表数据
            historyList.setValue(ArrayList<DraftRecordItem>())
        }
    }

    /**
     * Works from whatever fileNames last held, so it depends on deleteSelectedHistory having run
     * first.
     */
    fun deleteSelectedFiles() {
        if (fileNames.value != null) {
            val taskManager = UploadTaskManager.getInstance()
            taskManager.deleteTasks(fileNames.value!!)
        }
    }

    /**
     * Records the sync time and clears initialLoad before sending, so a loadHistory call during
     * the next CACHE_DELAY_MS defers its fetch. The callback sets initialLoad back when the
     * deletion finishes and routes a success to feedbackState and a FailureInfo to unReadMsgState.
     */
    fun syncPendingUploads() {
        lastFetchTime = System.currentTimeMillis()
        initialLoad = false

        val deleteList = pendingUploads.value
        if (deleteList != null) {
            HistoryRepository.getInstance().deleteNetworkLogHistory(deleteList)
                .thenApplyAsync({ o ->
                    initialLoad = true
                    if (o is HttpRequestSuccessInfo) {
                        feedbackState.postValue(o)
                    } else if (o is FailureInfo) {
                        unReadMsgState.postValue(o)
                    }
                }, TaskExecutor.getIoExecutor())
        }
    }

    /**
     * With a status filter set, the list goes straight to filterCurrentStatus. Otherwise
     * HistoricalFeedbackUtils first merges it for the feedback type, and the callback reruns the
     * filter inside viewModelScope.
     */
    private fun mergeHistoryList(tempList: List<DraftRecordItem>) {
        if (postListInfo.getValue() != null && postListInfo.getValue()!!.status != null) {
            LogKit.debug(TAG, "mergedHistoryList() 0 result size =" + tempList.size)
            filterCurrentStatus(tempList)
        } else {
            HistoricalFeedbackUtils.getMergedHistoryList(
                toFeedbackType(postListInfo.getValue()?.feedbackType),
                tempList,
                object : HistoricalFeedbackUtils.HistoryCallback {
                    override fun onHistoryLoaded(historyList: ArrayList<DraftRecordItem>) {
                        LogKit.debug(TAG, "mergedHistoryList() 1 result size = " + historyList.size)
                        viewModelScope.launch {
                            filterCurrentStatus(historyList)
                        }
                    }
                }
            )
        }
    }

    /**
     * A non-empty cache is shown without any request. When the cache is empty and there is no
     * network, an empty list is posted; getLogHistory is still called but returns at once because
     * hasNetwork is false.
     */
    fun loadHistory(hasNetwork: Boolean = true) {
        val tempList = getCachedHistoryList()
        if (!tempList.isNullOrEmpty()) {
            LogKit.debug(TAG, "use net cache data, call mergedHistoryList")
            mergeHistoryList(tempList)
        } else {
            if (!hasNetwork) {
                mergeHistoryList(ArrayList<DraftRecordItem>())
            }

            // For example, a sync at t=1000 ms followed by loadHistory at t=1200 ms gives 200,
            // which is not over 500, so the fetch waits 500 ms. At t=1600 ms the difference is 600
            // and the fetch runs at once.
            if (initialLoad || (System.currentTimeMillis() - lastFetchTime) > CACHE_DELAY_MS) {
                LogKit.debug(TAG, "cache is empty, call getLogHistory")
                getLogHistory(hasNetwork)
            } else {
                // A sync started within CACHE_DELAY_MS: request again after the delay
                TaskExecutor.getMainHandler().postDelayed({
                    LogKit.debug(TAG, "cache is empty, call getLogHistory delay time")
                    getLogHistory(hasNetwork)
                }, CACHE_DELAY_MS)
            }
        }
    }

    /**
     * Queries the local cache with a copy of the filter, without the package name. The result is
     * empty when postListInfo is null.
     */
    fun getCachedHistoryList(): List<DraftRecordItem> {
        var list1: List<DraftRecordItem> = emptyList()
        var list2: List<DraftRecordItem> = emptyList()
        if (postListInfo.value != null) {
            val needPostParams = PostListInfo()
            // For PROCESS and ADDED, the query drops both status fields so the cache returns all
            // states. filterCurrentStatus narrows the list afterwards.
            if (postListInfo.value!!.status == TaskForm.Status.PROCESS.status
                || postListInfo.value!!.status == TaskForm.Status.ADDED.status
            ) {
                needPostParams.currentStatus = null
                needPostParams.status = null
            } else {
                needPostParams.currentStatus = postListInfo.value!!.currentStatus
                needPostParams.status = postListInfo.value!!.status
            }
            needPostParams.userType = postListInfo.value!!.userType
            needPostParams.feedbackType = postListInfo.value!!.feedbackType
            list1 = HistoryRepository.getInstance().getCacheData(needPostParams)

            if (postListInfo.value!!.feedbackType != null && postListInfo.value!!.feedbackType == TaskForm.FeedbackType.FEEDBACK.type) {
                // 反馈类型为FEEDBACK时，需再以BUG_AND_DEMAND查询一次本地数据并合并
                needPostParams.feedbackType = TaskForm.FeedbackType.BUG_AND_DEMAND.type
                list2 = HistoryRepository.getInstance().getCacheData(needPostParams)
            }
        }
        // When no second query ran, list2 stays empty, so the result is just list1.
        return list1 + list2
    }

    /**
     * Two sources are used. If the form's schedule is TOADDED, the size is the sum of the first
     * schedule's attachments, or 0 if there are none. Otherwise it is the log size stored in the
     * log file's extend-content JSON plus every attachment. For example, a log mSize of 1000 with
     * attachments of 200 and 300 gives 1500.
     */
    fun getTaskFormSize(taskForm: TaskForm): Long {
        var size: Long = 0
        if (taskForm.mFeedbackSchedule != null && taskForm.mFeedbackSchedule == TaskForm.Status.TOADDED.status) {
            if (taskForm.mScheduleList.size > 0 && (taskForm.mScheduleList.get(0) as FeedbackSchedule).mAttachment != null) {
                for (file in (taskForm.mScheduleList[0] as FeedbackSchedule).mAttachment!!) {
                    size += file.mFileSize.toLong()
                }
            }
        } else {
            var logInfoExtraParams: LogInfoExtraParams? = null
            // Both JSON layers must be present. A missing log file, empty extend content or
            // missing extraParams leaves the base size at 0.
            if (taskForm.mLogFile != null && !TextUtils.isEmpty(taskForm.mLogFile!!.mExtendContent)) {
                val fileInfoExtendContent: FileInfoExtendContent = GsonUtil.fromJsonClass(
                    taskForm.mLogFile!!.mExtendContent, FileInfoExtendContent::class.java
                )
                if (fileInfoExtendContent.mLogInfo != null && fileInfoExtendContent.mLogInfo!!.extraParams != null) {
                    logInfoExtraParams = GsonUtil.fromJsonClass(
                        fileInfoExtendContent.mLogInfo!!.extraParams, LogInfoExtraParams::class.java)
                }
            }
            if (logInfoExtraParams != null) {
                size = logInfoExtraParams.mSize
            }
            for (file in taskForm.mAttachment) {
                size += file.mFileSize.toLong()
            }
        }
        return size
    }

    /**
     * Posts null so that observers of taskFormData drop the last form.
     */
    fun clearTaskForm() {
        taskFormData.postValue(null)
    }

    companion object {
        const val TAG: String = "HistoryViewModel"
        /**
         * Compared with the code of the unread-count response; any other code is reported as a
         * FailureInfo.
         */
        const val SUCCESS_CODE = 200

        const val ACTION_NONE = 0
        const val ACTION_FIRST = 1
        const val ACTION_SECOND = 2

        // Delay in milliseconds before requesting again right after a sync
        const val CACHE_DELAY_MS = 500L
    }
}
