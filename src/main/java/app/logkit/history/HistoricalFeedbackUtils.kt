/*
 * Merges locally stored task forms with a feedback history list fetched from the network into one
 * list of DraftRecordItem, newest first. getMergedHistoryList reads local forms from
 * UploadTaskManager inside a GlobalScope coroutine, passes them with the network list to
 * mergeHistoryItems, sorts the result with compareByLatestTime and hands it to a HistoryCallback.
 * toHistoryItem converts each local form that ends up in the list. The callback runs on the
 * coroutine's thread, not on the caller's.
 */
package app.logkit.history

import app.callback.UploadTaskManager
import app.log.LogKit
import com.oplus.logkit.dependence.model.TaskForm
import com.oplus.logkit.dependence.model.TaskForm.FeedbackType
import com.oplus.logkit.dependence.model.TaskForm.Status
import feedback2.DraftRecord.DraftRecordItem
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object HistoricalFeedbackUtils {
    private const val TAG = "HistoricalFeedbackUtils"

    @JvmStatic
    fun toHistoryItem(taskForm: TaskForm): DraftRecordItem {
        // Positional arguments carry the form's core fields; the nullable fields below are
        // assigned only when present, so the item keeps its constructor value when the form lacks
        // them.
        val historyItem = DraftRecordItem(
            taskForm.mSubmitTime.toString(),
            taskForm.mDescription, 0,
            taskForm.mCurrentStatus, null,
            taskForm.mErrorType, taskForm.mFeedbackType, 0,
            null, taskForm.mTaskUUID,
            taskForm.mSubmitTime, null, taskForm.mUploadType, null, null
        )
        if (taskForm.mFeedbackSchedule != null) {
            historyItem.feedbackSchedule = taskForm.mFeedbackSchedule!!
        }
        if (taskForm.mFeedbackId != null) {
            historyItem.feedbackId = taskForm.mFeedbackId!!
        }
        if (taskForm.mTaskId != null) {
            historyItem.taskId = taskForm.mTaskId!!
        }
        // An empty UUID string does not overwrite the value passed to the constructor.
        if (!taskForm.mTaskUUID.isNullOrEmpty()) {
            historyItem.taskUuid = taskForm.mTaskUUID!!
        }
        if (!taskForm.mErrorSceneId.isNullOrEmpty()) {
            historyItem.errorSceneId = taskForm.mErrorSceneId!!
        }
        return historyItem
    }

    @JvmStatic
    fun getMergedHistoryList(
        feedbackType: FeedbackType, netHistoryList: List<DraftRecordItem>,
        onGetHistoryResult: HistoryCallback
    ) {
        // No dispatcher is given, so the work runs on the default background pool and the method
        // returns at once; nothing ties this job to a caller's lifecycle.
        GlobalScope.launch {
            val manager = UploadTaskManager.getInstance()
            var localTaskList = manager.getTaskFormsByType(feedbackType)
            // FEEDBACK history also lists BUG_AND_DEMAND forms, so both local sets are joined
            // before merging.
            if (feedbackType == FeedbackType.FEEDBACK) {
                val validList = manager.getTaskFormsByType(FeedbackType.BUG_AND_DEMAND)
                localTaskList = (localTaskList + validList) as ArrayList<TaskForm>
            }
            LogKit.debug(
                TAG, "getMergedHistoryList: networkListSize: ${netHistoryList.size}" +
                    "   localSize: ${localTaskList.size}   type: ${feedbackType.toString()}"
            )
            // Merge order is not final; the sort below sets the order the callback receives.
            val reportList = mergeHistoryItems(localTaskList, netHistoryList)
            reportList.sortWith { o1, o2 -> compareByLatestTime(o1, o2) }
            onGetHistoryResult.onHistoryLoaded(reportList)
        }
    }

    private fun compareByLatestTime(first: DraftRecordItem, second: DraftRecordItem): Int {
        // Task id takes precedence over submit time as the key, newest first. Equal keys return 0,
        // and items missing both keys sort last.
        val firstShowTime: Long? = first.taskId ?: first.submitTime
        val secondShowTime: Long? = second.taskId ?: second.submitTime
        if (firstShowTime == null && secondShowTime == null) {
            return 0
        }
        if (firstShowTime == null) {
            return 1
        }
        if (secondShowTime == null) {
            return -1
        }
        // Operands are swapped so larger keys come first: keys 200 and 100 give 100.compareTo(200)
        // = -1, placing the 200 item ahead.
        return secondShowTime.compareTo(firstShowTime)
    }

    /**
     * Returns local forms and network items combined: local forms without a feedback id come
     * first; network items in ANSWERED or PROCESS are kept as is; SUBMITTED, ADDED, CANCEL and
     * TOADDED items are replaced by the matching local form when one exists; network items with
     * any other status are dropped; local forms with a feedback id the network never reported are
     * appended last. If either input is empty, the other is returned alone, converted where
     * needed.
     */
    @JvmStatic
    fun mergeHistoryItems(
        localHistoryList: ArrayList<TaskForm>,
        netHistoryList: List<DraftRecordItem>
    ): ArrayList<DraftRecordItem> {
        val list = ArrayList<DraftRecordItem>()
        if (netHistoryList.isEmpty()) {
            for (it in localHistoryList) {
                list.add(toHistoryItem(it))
            }
            return list
        }
        if (localHistoryList.size == 0) {
            list.addAll(netHistoryList)
            return list
        }
        val mergedLocalList = ArrayList<TaskForm>()
        val historyItemSet = HashSet<String?>()
        for (historyItem in localHistoryList) {
            if (historyItem.mFeedbackId.isNullOrEmpty()) {
                list.add(toHistoryItem(historyItem))
            } else {
                mergedLocalList.add(historyItem)
            }
        }
        for (historyItem in netHistoryList) {
            if (historyItem.status == Status.ANSWERED.status
                || historyItem.status == Status.PROCESS.status) {
                list.add(historyItem)
            } else if (historyItem.status == Status.SUBMITTED.status
                || historyItem.status == Status.ADDED.status
                || historyItem.status == Status.CANCEL.status
                || historyItem.status == Status.TOADDED.status) {
                // Search covers the whole local list and matches only non-null ids, so an item
                // with a null feedbackId never matches a form.
                val form = localHistoryList.find {
                    it.mFeedbackId != null && it.mFeedbackId == historyItem.feedbackId
                }
                if (form == null) {
                    list.add(historyItem)
                } else {
                    list.add(toHistoryItem(form))
                }
            }
            // Recorded for every network item, dropped ones included, so a local form whose id
            // came back with an unlisted status is not appended either.
            historyItemSet.add(historyItem.feedbackId)
        }
        val validList = ArrayList<TaskForm>()
        for (taskForm in mergedLocalList) {
            if (!historyItemSet.contains(taskForm.mFeedbackId)) {
                validList.add(taskForm)
            }
        }
        list.addAll(validList.map { toHistoryItem(it) })
        return list
    }

    /**
     * Receives the merged, sorted list once per getMergedHistoryList call.
     */
    interface HistoryCallback {
        fun onHistoryLoaded(draftLists: ArrayList<DraftRecordItem>)
    }
}
