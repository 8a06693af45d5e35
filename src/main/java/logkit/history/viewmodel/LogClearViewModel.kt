/*
 * Holds the log-clear task list in LiveData. Loading posts LogCacheRepository.selectTasks() from
 * the IO dispatcher. Deletion follows the same order as the draft box: collect the selected UUIDs,
 * cancel log capture if the waiting task is among them, delete the tasks, then remove the rows.
 */
package logkit.history.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callback.UploadTaskManager
import app.history.adapter.HistoryAdapter2
import app.log.LogKit
import app.logkit.service.LogServiceHelper
import app.logkit.service.WaitPackingHelper
import com.oplus.logkit.dependence.corelog.LogInfo
import com.oplus.logkit.dependence.data.ScenesConfig
import com.oplus.logkit.dependence.repository.ScenesConfigRepository
import feedback2.DraftRecord.DraftRecordItem
import history.repository.LogCacheRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LogClearViewModel : ViewModel() {
    val historyData: MutableLiveData<ArrayList<DraftRecordItem>?> = MutableLiveData()

    companion object {
        const val TAG: String = "LogClearViewModel"
    }

    fun getLogClearData() {
        viewModelScope.launch(Dispatchers.IO) {
            // The query runs on IO and the result is posted as returned, including null, which the
            // nullable LiveData type allows.
            historyData.postValue(LogCacheRepository.getInstance().selectTasks())
        }
    }

    fun deleteLogClearHistory(adapter: HistoryAdapter2<DraftRecordItem>?) {
        val taskList = arrayListOf<String>()
        var cancelTask = false

        // cancel task when taskUUID is wait for cancel
        if (adapter?.items != null) {
            var index = 0
            for (item in adapter.items) {
                // The index advances on every item, because it sits on the left of &&. Only
                // selected rows with a non-empty UUID reach deleteTasks.
                if ((adapter.selectedPositions.contains(index++) == true) && !item.taskUuid.isNullOrEmpty()) {
                    taskList.add(item.taskUuid!!)

                    // Log capture is cancelled only when a selected task is the one
                    // WaitPackingHelper is currently waiting on.
                    if (WaitPackingHelper.getInstance().waitingTask?.mTaskUUID == item.taskUuid) {
                        cancelTask = true
                    }
                }
            }
        }
        if (cancelTask) {
            LogKit.info(
                TAG,
                "deleteLogClearHistory cancelCatchLog"
            )
            LogServiceHelper.getInstance().cancelCatchLog(false)
        }

        UploadTaskManager.getInstance().deleteTasks(taskList)
        adapter?.removeSelectedItems()
        // After removal, an empty adapter gets an empty list posted; a non-empty one leaves
        // historyData unchanged.
        if (adapter != null && adapter.items != null && adapter.items.size == 0) {
            historyData.postValue(arrayListOf())
        }
    }

    fun getScenesConfig(errorTypeId: String): ScenesConfig? {
        return ScenesConfigRepository.getInstance().getScenesOfId(errorTypeId)
    }

    fun getLogInfo(errorTypeId: String): LogInfo? {
        return ScenesConfigRepository.getInstance().getLogInfoOfConfig(errorTypeId)
    }
}
