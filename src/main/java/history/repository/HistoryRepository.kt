/*
 * Fetches paged feedback history and per-feedback details from FeedbackApi on GlobalScope, and
 * hands each result back through a CompletableFuture. It keeps in-memory caches: list pages keyed
 * by query and detail forms keyed by feedbackId. Each cache can be loaded from preferences as JSON
 * when it is empty, and is written back only when saveCacheDataToLocal or saveHistoryDetail is
 * called. Failed or non-200 requests fall back to these caches. A successful list fetch also
 * refreshes the unread-id set behind isNotRead and markRead. Deletion clears local lists and tasks
 * before the server call.
 */
package history.repository

import android.text.TextUtils
import app.log.LogKit
import app.logconfig.TaskInfoRepository
import app.network.HttpException
import app.network.HttpManager
import app.util.AppInfoUtil
import app.util.GsonUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.oplus.logkit.dependence.base.BaseRepository
import com.oplus.logkit.dependence.model.TaskForm
import feedback.api.FeedbackApi
import feedback2.DraftRecord
import feedback2.DraftRecord.DraftRecordItem
import feedback2.FailureInfo
import feedback2.FeedbackItem
import feedback2.FeedbackRequest
import feedback2.HttpRequestSuccessInfo
import feedback2.PostListInfo
import java.lang.reflect.Type
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import app.preference.PreferenceManager

/**
 * Used as a process-wide singleton through getInstance, so its state is shared by concurrent
 * coroutines; that is why every collection here is a concurrent type.
 */
class HistoryRepository : BaseRepository() {
    /**
     * Maps a key from buildCacheKey to the item list returned for that exact query. The lists are
     * CopyOnWriteArrayList so removeHistory can remove items while iterating them.
     */
    private var netHistoryMap =
        ConcurrentHashMap<String, CopyOnWriteArrayList<DraftRecordItem>>()
    /**
     * Filled by getHistoryDetail, read by getTaskForm and persisted by saveHistoryDetail under
     * "cache_task_details".
     */
    private var taskFormMap = ConcurrentHashMap<String, TaskForm>()
    /**
     * Holds the unread ids from the latest non-empty list fetch; collectFeedbackIds clears and
     * refills it.
     */
    private var notReadIds = CopyOnWriteArraySet<String>()
    /************* local cache start **************/
    fun getCacheData(postListInfo: PostListInfo?): List<DraftRecordItem> {
        // A null postListInfo gives a null key, so the result is an empty list and disk is not
        // read.
        val result: MutableList<DraftRecordItem> = ArrayList()
        val key = buildCacheKey(postListInfo)?:return result
        // Disk is read only while the whole map is empty, so once any page is cached in memory, a
        // missing key returns empty without checking disk.
        if (netHistoryMap.isEmpty()) {
            //读取磁盘的数据
            val cacheStr: String? = PreferenceManager.getInstance().get("cache_history", "") as String?
            LogKit.debug(TAG, "getCacheData mNetHistoryMap isEmpty, load cache from local:  $cacheStr")
            // An empty stored string means nothing was saved yet; otherwise the parsed map
            // replaces the in-memory map wholesale.
            if (cacheStr!!.isNotEmpty()) {
                val gson = Gson()
                val type = object :
                    TypeToken<ConcurrentHashMap<String?, CopyOnWriteArrayList<DraftRecordItem?>?>?>() {}.type
                netHistoryMap = gson.fromJson(cacheStr, type)
            }
        }

        // The stored list object itself is returned, not a copy, so later removals by
        // removeHistory are visible through it.
        val items = netHistoryMap[key] ?: return result
        return items
    }

    fun saveCacheDataToLocal() {
        // The write runs asynchronously and the method returns at once, so the preference may
        // still hold the old JSON right after this call.
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                val cacheStr = Gson().toJson(netHistoryMap)
                LogKit.debug(TAG, "saveCacheDataToLocal cache : $cacheStr")
                PreferenceManager.getInstance()
                    .put("cache_history", cacheStr)
            }
        }
    }

    /************* local cache end **************/
    private fun applyFeedbackSchedules(data: MutableList<DraftRecordItem>) {
        // Copies feedbackSchedule from freshly fetched items onto the tasks held in
        // TaskInfoRepository's live data, matching on feedbackId. Task objects are changed in
        // place; tasks with no match keep their schedule, and for duplicate ids the first item
        // wins.
        val cacheTasks = TaskInfoRepository.getInstance().getTaskInfoLiveData().value
        if (cacheTasks != null) {
            for (taskInfo in cacheTasks) {
                val draftRecordItem = data.firstOrNull { it.feedbackId == taskInfo.mFeedbackId }
                if (draftRecordItem != null) {
                    taskInfo.mFeedbackSchedule = draftRecordItem.feedbackSchedule
                }
            }
        }
    }

    /**
     * Every query field goes into the key, so each page is cached separately. Example: status 1,
     * sourceType 2, pageNo 1, pageSize 20 and null ids give "1_2_1_20_null".
     */
    private fun buildCacheKey(postListInfo: PostListInfo?): String? {
        return postListInfo?.let {
            "${it.status}_${it.sourceType}_${it.pageNo}_${it.pageSize}_${it.ids?.toString()}"
        }
    }

    /**
     * Splits "A|B" into errorType "A" and errorSceneId "B". "A|B|C" yields three parts and is left
     * unchanged; "|B" gives an empty errorType.
     */
    private fun splitErrorType(data: CopyOnWriteArrayList<DraftRecordItem>) {
        data.forEach {
            if(!TextUtils.isEmpty(it.errorType) && it.errorType!!.contains("|")){
                val pair = it.errorType!!.split("|")
                if(pair.size == 2){
                    it.errorType = pair[0]
                    it.errorSceneId = pair[1]
                }
            }
        }
    }

    /**
     * Success completes with the filtered list and caches it under the query key. A non-200 code
     * or any thrown exception completes with getCacheData for the same query.
     */
    fun getRemoteLogHistory(postListInfo: PostListInfo): CompletableFuture<List<DraftRecordItem>> {
        val result = CompletableFuture<List<DraftRecordItem>>()
        // Catches failures thrown inside the launched coroutine, such as network or parsing
        // errors, and turns them into a cached result instead of an exceptional future.
        val host = CoroutineExceptionHandler { _, throwable ->
            LogKit.error(TAG, "getLogHistory() request error: " + throwable.message)
            result.complete(getCacheData(postListInfo))
        }
        GlobalScope.launch(host) {
            val response = withContext(Dispatchers.IO) {
                val feedbackApi =
                    HttpManager.getLazyInstance().getService(FeedbackApi::class.java)
                val body = GsonUtil.toJson2(postListInfo).toRequestBody("application/json".toMediaTypeOrNull())
                logRequestBody(body)
                feedbackApi.getFeedbackInfos(body)
            }
            LogKit.debug(TAG, "/phone/problem/feedback/getInfos response: ${Gson().toJson(response)}")
            if (SUCCESS_CODE == response.mCode) {
                val data = CopyOnWriteArrayList<DraftRecordItem>()
                if (response.mData != null) {
                    val list = response.mData!!.mList
                    if (list != null && list.isNotEmpty()) {
                        LogKit.debug(TAG, "getLogHistory() data list size : " + list.size)
                        // If the query status is PROCESS or ADDED, only items whose schedule is
                        // ADDED or PROCESS are kept. Any other query status keeps every item.
                        val filteredItems = arrayListOf<DraftRecordItem>()
                        list.forEach {
                            // Queries for added or in-process tasks keep only items in those states
                            if ((postListInfo.status != TaskForm.Status.PROCESS.status
                                        && postListInfo.status != TaskForm.Status.ADDED.status)
                                || it.feedbackSchedule == TaskForm.Status.ADDED.status
                                || it.feedbackSchedule == TaskForm.Status.PROCESS.status
                            ) {
                                filteredItems.add(it)
                            }
                        }
                        data.addAll(filteredItems)
                    }
                }
                // Error types are split before caching, so the in-memory cache and any later saved
                // JSON hold the split values.
                splitErrorType(data)
                collectFeedbackIds(data)
                val cKey = buildCacheKey(postListInfo)
                if (cKey != null) {
                    // This only updates memory; the disk copy changes when saveCacheDataToLocal
                    // runs.
                    netHistoryMap[cKey] = data
                }
                // Runs after caching, so TaskInfoRepository sees the same items the future
                // returns.
                applyFeedbackSchedules(data)
                LogKit.debug(TAG, "netHistoryList size = " + data.size)
                result.complete(data)
            } else {
                LogKit.error(TAG, "load history error, use cache, code = " + response.mCode + ", message = " + response.mMessage)
                result.complete(getCacheData(postListInfo))
            }
        }
        return result
    }

    /**
     * A missing or empty preference yields a new empty map, so getTaskForm will try the disk again
     * on its next call.
     */
    private fun loadTaskFormCache(): ConcurrentHashMap<String, TaskForm> {
        //读取磁盘的数据
        val cacheStr: String? = PreferenceManager.getInstance().get("cache_task_details", "") as String?
        if (!cacheStr.isNullOrEmpty()) {
            val gson = Gson()
            val type: Type = object : TypeToken<ConcurrentHashMap<String, TaskForm>>() {}.type
            return gson.fromJson(cacheStr, type)
        } else {
            return ConcurrentHashMap()
        }
    }

    /**
     * A 200 response with data splits the error type, completes with the form and stores it by
     * feedbackId. A bad response or thrown exception falls back to getTaskForm. The future
     * completes exceptionally with HttpException only when no cached form exists.
     */
    fun getHistoryDetail(mPostInfo: FeedbackItem): CompletableFuture<TaskForm> {
        val result = CompletableFuture<TaskForm>()
        val host = CoroutineExceptionHandler { _, throwable ->
            LogKit.error(TAG, "getLogHistory() request error: " + throwable.message)
            //检查缓存
            var taskForm:TaskForm? = null
            if(mPostInfo.feedbackId != null){
               taskForm = getTaskForm(mPostInfo.feedbackId!!)
            }
            if(taskForm != null){
                result.complete(taskForm)
            }else{
                result.completeExceptionally(HttpException.withMessage(throwable.message ?: UNKNOWN_MESSAGE))
            }
        }
        GlobalScope.launch(host) {
            val response = withContext(Dispatchers.IO) {
                val feedbackApi = HttpManager.getLazyInstance().getService(FeedbackApi::class.java)
                val body = GsonUtil.toJson2(mPostInfo).toRequestBody("application/json".toMediaTypeOrNull())
                feedbackApi.getFeedbackDetails(body)
            }
            if (SUCCESS_CODE == response.mCode && response.mData != null) {
                val task = response.mData!!
                if (!TextUtils.isEmpty(task.mErrorType) && task.mErrorType!!.contains("|")) {
                    val split = task.mErrorType!!.split("|")
                    if (split.size == 2) {
                        task.mErrorType = split[0]
                        task.mErrorSceneId = split[1]
                    }
                }
                // The future is completed before the map entry is written, so a callback that
                // reads getTaskForm at once may not see this form yet.
                result.complete(task)
                if(mPostInfo.feedbackId != null){
                    taskFormMap[mPostInfo.feedbackId!!] = task
                }
            } else {
                var taskForm:TaskForm? = null
                if(mPostInfo.feedbackId != null){
                    taskForm = getTaskForm(mPostInfo.feedbackId!!)
                }
                if(taskForm != null){
                    result.complete(taskForm)
                }else {
                    result.completeExceptionally(HttpException.withMessageAndCode(response.mMessage, response.mCode))
                }
            }
        }
        return result
    }

    /**
     * An empty or null list returns before notReadIds is cleared, so an empty fetch keeps the
     * previous unread ids. The returned ids are de-duplicated in first-seen order.
     */
    private fun collectFeedbackIds(data: List<DraftRecordItem>?): ArrayList<String?> {
        if (data.isNullOrEmpty()) return arrayListOf()
        val feedbackIds = ArrayList<String?>()
        notReadIds.clear()
        for (item in data) {
            if (!feedbackIds.contains(item.feedbackId)) {
                feedbackIds.add(item.feedbackId)
            }
            if (item.readStatus == DraftRecord.ReadStatus.NOT_READ.value) {
                //未阅读的id，自己维护
                notReadIds.add(item.feedbackId)
            }
        }
        return feedbackIds
    }

    fun isNotRead(feedbackId: String?): Boolean {
        // Null or empty ids always count as read.
        return if (feedbackId.isNullOrEmpty()) false else notReadIds.contains(feedbackId)
    }

    fun markRead(feedbackId: String?) {
        if (!feedbackId.isNullOrEmpty()) {
            // Only changes memory; the next non-empty list fetch rebuilds the set from the
            // server's readStatus.
            notReadIds.remove(feedbackId)
        }
    }

    /**
     * Sets mUserType on the caller's object before sending it. Failures of either kind complete
     * the future with null, not exceptionally.
     */
    fun findTaskFormByFeedbackId(postInfo: TaskForm): CompletableFuture<Any?> {
        val result = CompletableFuture<Any?>()
        val host = CoroutineExceptionHandler { _, throwable ->
            result.complete(null)
            LogKit.error(TAG, "findTaskFormByFeedbackId request error", throwable)
        }
        GlobalScope.launch(host) {
            LogKit.warn(TAG, "findTaskFormByFeedbackId: postInfo=" + GsonUtil.toJson2(postInfo))
            postInfo.mUserType = AppInfoUtil.getUserType()
            val response = withContext(Dispatchers.IO) {
                val feedbackApi = HttpManager.getLazyInstance().getService(FeedbackApi::class.java)
                val body = GsonUtil.toJson2(postInfo).toRequestBody("application/json".toMediaTypeOrNull())
                feedbackApi.getFeedbackDetails(body)
            }
            if (SUCCESS_CODE == response.mCode && response.mData != null) {
                result.complete(response.mData)
            } else {
                result.complete(null)
                LogKit.error(TAG, "findTaskFormByFeedbackId request error: $response")
            }
        }
        return result
    }

    /**
     * The disk cache is loaded lazily, only while the map is empty.
     */
    fun getTaskForm(feedbackId: String?): TaskForm? {
        if (feedbackId == null) return null
        if (taskFormMap.isEmpty() ) {
            // This replaces the map object, so entries added between the empty check and this
            // assignment would be dropped.
            taskFormMap = loadTaskFormCache()
        }
        return taskFormMap[feedbackId]
    }

    /**
     * Removes matching feedbackIds from every cached page, then saves the page cache and deletes
     * matching tasks in TaskInfoRepository. Requests without a feedbackId are ignored.
     */
    private fun removeHistory(deleteHistoryParams: ArrayList<FeedbackRequest>?) {
        if (deleteHistoryParams.isNullOrEmpty()) return
        val delFeedbackIds = deleteHistoryParams.mapNotNull { it.feedbackId }
        netHistoryMap.forEach { entry ->
            val history = entry.value
            // A CopyOnWriteArrayList iterator walks a snapshot, so removing during the loop does
            // not throw ConcurrentModificationException.
            for (historyItem in history) {
                if (!historyItem.feedbackId.isNullOrEmpty() && delFeedbackIds.contains(historyItem.feedbackId)) {
                    history.remove(historyItem)
                }
            }
        }
        // 保存本地
        saveCacheDataToLocal()
        //delete local tasks by feedback ids, DB
        TaskInfoRepository.getInstance().removeTaskInfosByFeedbackIds(ArrayList(delFeedbackIds))
    }

    /**
     * Local deletion only; no request is sent.
     */
    fun deleteHistory(deleteHistoryParams: ArrayList<FeedbackRequest>) {
        this.removeHistory(deleteHistoryParams)
    }

    /**
     * The future always completes normally, with HttpRequestSuccessInfo on a 200 code or
     * FailureInfo otherwise. Callers have to check the result type to find out whether the call
     * failed.
     */
    fun deleteNetworkLogHistory(mDeleteNetworkHistoryParams: ArrayList<FeedbackRequest>): CompletableFuture<Any> {
        val result = CompletableFuture<Any>()
        val host = CoroutineExceptionHandler { _, throwable ->
            result.complete(FailureInfo(null, null, throwable, 1))
            LogKit.error(TAG, "deleteLogHistory() request error: " + throwable.message)
        }
        GlobalScope.launch(host) {
            // Local entries are removed before the request, so they stay gone even if the server
            // call fails.
            removeHistory(mDeleteNetworkHistoryParams)  // 删除本地缓存优先
            val response  =  withContext(Dispatchers.IO) {
                val feedbackApi = HttpManager.getLazyInstance().getService(FeedbackApi::class.java)
                val body : RequestBody = GsonUtil.toJson2(mDeleteNetworkHistoryParams)
                    .toRequestBody("application/json".toMediaTypeOrNull())
                feedbackApi.batchDeleteFeedback(body)
            }
            if (SUCCESS_CODE == response.mCode) {
                LogKit.error(TAG, "deleteNetworkLogHistory() request success")
                result.complete(HttpRequestSuccessInfo(response.mCode, response.mMessage, null, 1))
            } else {
                LogKit.error(TAG, "deleteNetworkLogHistory() request error, code = " + response.mCode + ", message = " + response.mMessage)
                result.complete(FailureInfo(response.mCode, response.mMessage, null, 1))
            }
        }
        return result
    }

    companion object {
        const val TAG = "HistoryRepository"
        /**
         * Compared with response.mCode from the API body, not with the HTTP status.
         */
        const val SUCCESS_CODE = 200
        const val UNKNOWN_MESSAGE = "Unknow"

        /**
         * SYNCHRONIZED lazy ensures that concurrent first calls create only one instance.
         */
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HistoryRepository() }

        @JvmStatic
        fun getInstance(): HistoryRepository = instanceHolder.value

    }
    /**
     * Writes taskFormMap as JSON under the key that loadTaskFormCache reads; it runs
     * asynchronously, like saveCacheDataToLocal.
     */
    fun saveHistoryDetail(){
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                val cacheJson = GsonUtil.toJson2(taskFormMap)
                PreferenceManager.getInstance()
                    .put("cache_task_details", cacheJson)
            }
        }
    }
    private fun logRequestBody(requestBody: RequestBody) {
        // The body is written into an okio Buffer so its JSON can be read back as UTF-8 text for
        // the debug log.
        val buffer = Buffer()
        requestBody.writeTo(buffer)
        LogKit.debug(TAG, "/phone/problem/feedback/getInfos requestBody: ${buffer.readUtf8()}")
    }
}
