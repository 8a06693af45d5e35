/*
 * Holds the draft-box list in LiveData for the UI. Loading runs on the IO dispatcher through
 * HistoricalFeedbackUtils, whose callback posts the merged list. Deletion collects the UUIDs of
 * the selected rows, stops log capture if one of them is the task waiting to be packed, deletes
 * the tasks and then clears the rows from the adapter.
 */
package logkit.history.viewmodel

import android.graphics.drawable.AnimatedVectorDrawable
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callback.UploadTaskManager
import app.history.adapter.HistoryAdapter2
import app.log.LogKit
import app.logkit.history.HistoricalFeedbackUtils
import app.logkit.service.LogServiceHelper
import app.logkit.service.WaitPackingHelper
import com.oplus.logkit.dependence.corelog.LogInfo
import com.oplus.logkit.dependence.data.ScenesConfig
import com.oplus.logkit.dependence.model.TaskForm
import com.oplus.logkit.dependence.repository.ScenesConfigRepository
import feedback2.DraftRecord.DraftRecordItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DraftBoxViewModel : ViewModel() {
    /**
     * Written with postValue, because updates come from IO coroutines and callbacks.
     */
    val historyData: MutableLiveData<ArrayList<DraftRecordItem>?> = MutableLiveData()

    companion object {
        const val TAG: String = "DraftBoxViewModel"
    }

    /**
     * 提供手动控制动画重启的方法
     */
    fun restartAnimation(imageView: ImageView?) {
        // Skipped when the view is null, INVISIBLE or GONE, or when its drawable is not an
        // AnimatedVectorDrawable; stop then start replays the animation from its beginning.
        val currentView = imageView ?: return
        if (currentView.visibility != View.VISIBLE) return

        val drawable = currentView.drawable
        if (drawable is AnimatedVectorDrawable) {
            drawable.stop()
            drawable.start()
        }
    }

    fun getDraftBoxData() {
        viewModelScope.launch(Dispatchers.IO) {
            HistoricalFeedbackUtils.getMergedHistoryList(
                TaskForm.FeedbackType.DRAFT_BOX, arrayListOf(),
                HistoryListCallback(this@DraftBoxViewModel)
            )
        }
    }

    fun deleteDraftBoxHistory(adapter: HistoryAdapter2<DraftRecordItem>?) {
        val taskList = arrayListOf<String>()
        var cancelTask = false

        // cancel task when taskUUID is wait for cancel
        if (adapter?.items != null) {
            var index = 0
            // index++ sits on the left of &&, so it advances for every item: with selected
            // positions {0,2}, rows 0 and 2 are checked. A selected row with an empty UUID is not
            // deleted as a task, but it is still removed from the adapter.
            for (item in adapter.items) {
                if ((adapter.selectedPositions.contains(index++) == true) && !item.taskUuid.isNullOrEmpty()) {
                    taskList.add(item.taskUuid!!)

                    if (WaitPackingHelper.getInstance().waitingTask?.mTaskUUID == item.taskUuid) {
                        cancelTask = true
                    }
                }
            }
        }
        if (cancelTask) {
            LogKit.info(
                TAG,
                "deleteDraftBoxHistory cancelCatchLog"
            )
            LogServiceHelper.getInstance().cancelCatchLog(false)
        }

        // The UUID list is built before removeSelectedItems, while the selected positions still
        // match the items.
        UploadTaskManager.getInstance().deleteTasks(taskList)
        adapter?.removeSelectedItems()
        // historyData is updated only once the adapter is empty, so observers can show the empty
        // state; otherwise it keeps the old list.
        if (adapter != null && adapter.items != null && adapter.items.size == 0) {
            historyData.postValue(arrayListOf())
        }
    }

    /**
     * Holds a strong reference to the view model, and may be called off the main thread, hence
     * postValue.
     */
    class HistoryListCallback(private val viewModel: DraftBoxViewModel) :
        HistoricalFeedbackUtils.HistoryCallback {
        override fun onHistoryLoaded(historyList: ArrayList<DraftRecordItem>) {
            LogKit.debug(TAG, "mergedHistoryList() 1 result=" + historyList)
            viewModel.historyData.postValue(historyList)
        }
    }

    fun getScenesConfig(errorTypeId: String): ScenesConfig? {
        return ScenesConfigRepository.getInstance().getScenesOfId(errorTypeId)
    }

    fun getLogInfo(errorTypeId: String): LogInfo? {
        return ScenesConfigRepository.getInstance().getLogInfoOfConfig(
            errorTypeId
        )
    }

}
