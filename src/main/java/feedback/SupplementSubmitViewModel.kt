/*
 * A ViewModel that submits supplementary feedback for an existing task. Both startPacking and
 * onSubmitReady go through doSubmit, which stamps taskForm with a server time, or the local clock
 * if that fails, before calling enterRealSubmit. applySubmitMode packs the chosen media and annex
 * files into a new schedule entry at the head of taskForm2's schedule list. startSubmitTask then
 * sets taskForm2's status and upload type and hands it to UploadTaskManager.
 */
package feedback

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.callback.UploadTaskManager
import app.log.LogKit
import app.network.HttpManager
import app.network.PrivacyFeedbackApi
import app.util.AppUtils
import app.util.AttachmentHelper
import app.util.CommitInfoHelper
import com.oplus.logkit.collect.R
import com.oplus.logkit.dependence.model.FeedbackSchedule
import com.oplus.logkit.dependence.model.TaskForm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Submission ViewModel for supplementary feedback scenarios.
 */
class SupplementSubmitViewModel : SubmitViewModel() {

    /**
     * The task that receives the new schedule entry and is queued for upload; while it is null,
     * both steps skip it.
     */
    var taskForm2: TaskForm? = null

    var description: String? = ""

    override fun startPacking() {
        doSubmit()
    }

    override fun onSubmitReady() {
        doSubmit()
    }

    /**
     * Build the supplementary attachments and prepend a schedule entry to the task's history.
     */
    override fun applySubmitMode(submitMode: Boolean) {
        // Despite its name, this empty TaskForm only collects the filled attachments, and its
        // mAttachment goes into the schedule entry.
        val description = TaskForm()
        AttachmentHelper.INSTANCE.fillAttachments(description, annexList.getValue()!!, mediaFiles.getValue()!!, pendingItems.getValue()!!)
        if (taskForm2 != null && taskForm2!!.mScheduleList != null) {
            // Index 0 puts the newest entry first; its time and text come from taskForm.
            taskForm2!!.mScheduleList!!.add(0, FeedbackSchedule(taskForm.getValue()!!.mSubmitTime, taskForm.getValue()!!.mDescription, FeedbackSchedule.Owner.PERSON.type, TaskForm.Status.ADDED.status,
                FeedbackSchedule.IsAttachment.FORBID.type, description.mAttachment))
        }
    }

    override fun startSubmitTask() {
        CommitInfoHelper.getInstance().clearCommitInfo()
        taskForm2?.let {
            it.mCurrentStatus = TaskForm.CurrentStatus.WAITING.status
            // A restored submission waits for Wi-Fi instead of plain waiting.
            if (isRestored) {
                it.mCurrentStatus = TaskForm.CurrentStatus.WAIT_WIFI.status
            }
            it.mUploadType = computeUploadType()
            UploadTaskManager.getInstance().startTask(it)
        }
    }

    /**
     * Fetch the server time then submit; falls back to the local clock on failure.
     */
    override fun doSubmit() {
        viewModelScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    HttpManager.getLazyInstance().getService(PrivacyFeedbackApi::class.java).fetchLocalTime()
                }
                // A null result, or mData that does not parse as a Long, throws and is caught
                // below, so the local clock is used.
                if (result!!.mCode == 200) {
                    taskForm.getValue()!!.mSubmitTime = result.mData.toLong()
                } else {
                    taskForm.getValue()!!.mSubmitTime = System.currentTimeMillis()
                }
                enterRealSubmit()
            } catch (e: Exception) {
                LogKit.e(TAG, "request error: $e")
                taskForm.getValue()!!.mSubmitTime = System.currentTimeMillis()
                enterRealSubmit()
            }
        }
    }

    override fun syncTaskForm() {
    }

    /**
     * Upload type based on payload; fallback to DATA_UPLOAD when empty.
     */
    override fun computeUploadType(): Int {
        var result = super.computeUploadType()
        // With no media and no annex files the size is 0, so DATA_UPLOAD wins whatever the base
        // class chose.
        if (getMaxUploadSize() == 0L) {
            result = TaskForm.UploadType.DATA_UPLOAD.value
        }
        return result
    }

    override fun checkSubmitReady(): Boolean {
        return false
    }

    override fun isDraftUpdateAllowed(): Boolean {
        return false
    }

    /**
     * Sums media and annex sizes, e.g. media of 100 and 200 plus an annex of 50 gives 350.
     */
    override fun getMaxUploadSize(): Long {
        var result = 0L
        mediaFiles.getValue()!!.forEach {
            result += it.size
        }
        annexList.getValue()!!.forEach {
            result += it.size
        }
        return result
    }
    var formState: PostFeedbackStatusInfo = PostFeedbackStatusInfo()

    var countLiveData: MutableLiveData<Int> = MutableLiveData<Int>()

    companion object {
        const val TAG = "SupplementSubmitViewModel"
    }

    /**
     * Attachment limits are read from integer resources when the ViewModel is created.
     */
    init {
        setMediaMaxNum(AppUtils.getAppContext().resources.getInteger(R.integer.feedback_description_media_max_num))
        setAnnexMaxNum(AppUtils.getAppContext().resources.getInteger(R.integer.feedback_add_annex_max_num))
    }

}
