/*
 * Adapts the base submit flow for opinion feedback. Callers set an error flag and error type, and
 * together with isSubmitLocked() these decide whether submission waits for log packing and is
 * tagged FEEDBACK, or submits directly as DEMAND_SUGGEST. Draft loading fetches the form on the IO
 * dispatcher, then copies the error fields into the current form.
 */
package feedback

import androidx.lifecycle.viewModelScope
import app.callback.UploadTaskManager
import app.log.LogKit
import com.oplus.logkit.dependence.model.TaskForm
import feedback.attachment.SubmitState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OpinionSubmitViewModel : SubmitViewModel() {

    var mErrorType: String = ""

    var mIsError: Boolean = false

    fun setErrorFlag(isError: Boolean) {
        mIsError = isError
    }

    fun setErrorType(errorType: String) {
        mErrorType = errorType
    }


    override fun startPacking() {
        doSubmit()
    }

    override fun onSubmitReady(){
        submitState.value = SubmitState.PACKING
        // Only when both checks hold is the error type copied into the form before waiting for log
        // packing; otherwise it submits without waiting.
        if (mIsError && isSubmitLocked()) {
            taskForm.value!!.mErrorType = mErrorType
            waitPackingLogkit()
        } else {
            doSubmit()
        }
    }

    /**
     * 判断提交模式;
     *
     **/
    override fun applySubmitMode(draftBox: Boolean) {
        super.applySubmitMode(draftBox)
        // Draft mode is checked first, so a draft stays DRAFT_BOX even when the error flag is set.
        taskForm.value!!.mFeedbackType = if (draftBox) {
            TaskForm.FeedbackType.DRAFT_BOX.type
        } else if (mIsError && isSubmitLocked()) {
            TaskForm.FeedbackType.FEEDBACK.type
        } else {
            TaskForm.FeedbackType.DEMAND_SUGGEST.type
        }
    }

    override fun checkSubmitReady(): Boolean {
        // Ready only once a positive log length has been recorded.
        return logFileLength > 0
    }

    /**
     * 更新草稿箱；
     * @return always false
     **/
    override fun isDraftUpdateAllowed(): Boolean {
        return false
    }

    override fun getMaxUploadSize(): Long {
        // A non-positive log length counts as zero. For example, log -1 with media sizes 3 and 5
        // and annex size 2 gives 10.
        val size = if (logFileLength > 0) logFileLength else 0L
        return size + mediaFiles.value!!.sumOf { it.size } + annexList.value!!.sumOf { it.size }
    }

    fun getDraftBoxData(uuid: String?) {
        LogKit.debug(TAG, "getDraftBoxData: $uuid")
        viewModelScope.launch {
            try {
                val data = withContext(Dispatchers.IO) {
                    uuid?.let {
                        UploadTaskManager.getInstance().getTaskFormByUuid(it)
                    }
                }

                if (data != null) {
                    taskForm.value = data
                } else {
                    LogKit.debug(TAG, "getLocalData data=$data")
                }
            } catch (e: Exception) {
                LogKit.error(TAG, "getLocalData request error", e)
            } finally {
                // This runs after a loaded form, a null result or an exception, so the error
                // fields go onto whichever form is current.
                if (mIsError) {
                    taskForm.value!!.mErrorType = mErrorType
                    taskForm.value!!.mIsUpLoadLog = isSubmitLocked()
                }
            }
        }
    }

    companion object {

        const val TAG = "OpinionSubmitViewModel"
    }

}
