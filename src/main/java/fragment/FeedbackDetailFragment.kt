/*
 * The fragment takes its forms from setData, which may run before or after the view exists, and
 * hands them to FeedbackDetailViewModel. The view model publishes the form to show, a loading
 * flag, a no-data flag and the log size text, and the fragment's observers turn each into views.
 * Button clicks go to the view model or to LogKitRouter screens. EventBus upload messages for the
 * shown task go to the view model, which may publish an updated form for bindForm to redraw.
 * Registration with EventBus follows the view: it starts at the end of onViewCreated and stops in
 * onDestroyView.
 */
package fragment

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.draftbox.binding.FeedbackDetailBinding
import app.log.LogKit
import app.logkit.service.EnvironmentDelayFeedbackHelper
import app.router2.LogKitRouter
import com.oplus.logkit.R
import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.logkit.dependence.model.TaskForm
import com.oplus.logkit.dependence.model.UploadMessageEvent
import logkit.history.viewmodel.FeedbackDetailViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Detail of one feedback: id, state, submit time, description and the log's upload progress.
 * The form comes from the local record (taskForm) and, for a sent feedback, from the server
 * (itemPostInfo, through FeedbackDetailViewModel's getDetails request, which also marks it read).
 * A failed upload can be submitted again, a running one cancelled.
 */
open class FeedbackDetailFragment : Fragment() {
    private var binding: FeedbackDetailBinding? = null
    protected var viewModel: FeedbackDetailViewModel? = null
    private var localForm: TaskForm? = null
    private var itemPostInfo: TaskForm? = null

    /** Sets the forms to show; before the view exists they are kept for onViewCreated. */
    fun setData(taskForm: TaskForm?, postInfo: TaskForm?) {
        localForm = taskForm
        itemPostInfo = postInfo
        // Before onViewCreated, viewModel is null and this call is skipped; onViewCreated then
        // sends the saved forms itself, in the same order: server form first, local form second.
        viewModel?.initDetailData(postInfo, taskForm)
    }

    /** The form now shown, or null. */
    fun currentTaskForm(): TaskForm? = viewModel?.taskForm?.value ?: itemPostInfo ?: localForm

    /** Loads the shown feedback again. */
    fun refreshDetail() {
        // Prefers the view model's form, then the server form, then the local one; when none of
        // the three is set, the call returns without loading.
        val form = currentTaskForm() ?: return
        // Passes the shown form in the server-form slot with no local form, so the reload is
        // driven by that one form.
        viewModel?.initDetailData(form, null)
    }

    open fun onBackPressed() {
        activity?.finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FeedbackDetailBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // NewInstanceFactory builds the view model through its no-argument constructor and keeps
        // it in this fragment's store, so it outlives a rebuilt view.
        val model = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(FeedbackDetailViewModel::class.java)
        viewModel = model
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and a rebuilt
        // view does not add a second set.
        model.taskForm.observe(viewLifecycleOwner) { bindForm(it) }
        model.loading.observe(viewLifecycleOwner) {
            binding?.layoutLoading?.root?.visibility = if (it == true) View.VISIBLE else View.GONE
        }
        model.noData.observe(viewLifecycleOwner) {
            binding?.layoutNoNetwork?.root?.visibility = if (it == true) View.VISIBLE else View.GONE
        }
        model.fileSizeText.observe(viewLifecycleOwner) { binding?.tvLogSize?.text = it }
        val b = binding!!
        b.tvSubmitBtn.setOnClickListener { resubmit() }
        b.tvStopBtn.setOnClickListener { model.cancelSubmit() }
        b.tvAddBtn.setOnClickListener {
            LogKitRouter.create(requireActivity() as BaseCompatActivity)
                .putParcelable("feedbackAddForm", model.taskForm.value)
                .navigate("logkit://app.activity.feedback.add")
        }
        b.tvDescription.setOnClickListener {
            LogKitRouter.create(requireActivity() as BaseCompatActivity)
                .putParcelable("detailItemPostInfo", model.taskForm.value)
                .navigate("logkit://app.activity.historical.detail.describe")
        }
        // Forms set through setData before the view existed are sent here; when neither is set,
        // the screen waits for a later setData.
        if (itemPostInfo != null || localForm != null) {
            model.initDetailData(itemPostInfo, localForm)
        }
        // Registered after the view model is ready, because onMessageEvent returns at once without
        // it. EventBus rejects a second register of the same subscriber, and the unregister in
        // onDestroyView prevents one.
        EventBus.getDefault().register(this)
    }

    private fun resubmit() {
        val model = viewModel ?: return
        // Uploads only after the user confirms; a declined dialog leaves the form as it is.
        EnvironmentDelayFeedbackHelper.INSTANCE.showUploadConfirm(requireContext()) { sure ->
            if (sure) {
                // Reuses the form's own upload type, falling back to 0 when there is no form or no
                // type.
                model.startUpload(false, model.taskForm.value?.mUploadType ?: 0)
            }
        }
    }

    private fun statusText(form: TaskForm): String? {
        // The upload state wins over the server schedule: a form that is UPLOADING while its
        // schedule is ANSWERED shows the committing text. Only when the upload state is none of
        // the listed ones does the schedule pick answered, processing or submitted.
        return when (form.mCurrentStatus) {
            TaskForm.CurrentStatus.ERROR.status -> getString(R.string.feedback_detail_status_error)
            TaskForm.CurrentStatus.CANCELED.status -> getString(R.string.feedback_detail_submit_canceled)
            TaskForm.CurrentStatus.UPLOADING.status, TaskForm.CurrentStatus.WAITING.status,
            TaskForm.CurrentStatus.WAIT_WIFI.status, TaskForm.CurrentStatus.PACKING.status,
            TaskForm.CurrentStatus.WAIT_COMPRESS.status, TaskForm.CurrentStatus.WAIT_UPLOAD.status ->
                getString(R.string.feedback_commiting)
            else -> when (form.mFeedbackSchedule) {
                TaskForm.Status.ANSWERED.status -> getString(R.string.feedback_detail_status_answered)
                TaskForm.Status.PROCESS.status -> getString(R.string.feedback_detail_status_processing)
                else -> getString(R.string.feedback_detail_status_submitted)
            }
        }
    }

    protected open fun bindForm(form: TaskForm?) {
        // Nothing is drawn once the view is gone. When the view model publishes null, the previous
        // values stay on screen.
        val b = binding ?: return
        if (form == null) {
            return
        }
        b.tvId.text = form.mFeedbackId
        b.historyFeedbackDetailId.visibility = if (form.mFeedbackId.isNullOrEmpty()) View.GONE else View.VISIBLE
        b.tvState.text = statusText(form)
        // Formats mSubmitTime as year/month/day hour:minute in the device's time zone.
        b.tvTime.text = DateFormat.format("yyyy/MM/dd HH:mm", form.mSubmitTime)
        b.tvDescription.text = form.mDescription
        // This set is narrower than statusText's committing set: a form in WAIT_COMPRESS or
        // WAIT_UPLOAD shows the committing text but no stop button or progress row.
        val uploading = form.mCurrentStatus == TaskForm.CurrentStatus.UPLOADING.status
            || form.mCurrentStatus == TaskForm.CurrentStatus.WAITING.status
            || form.mCurrentStatus == TaskForm.CurrentStatus.WAIT_WIFI.status
            || form.mCurrentStatus == TaskForm.CurrentStatus.PACKING.status
        val failed = form.mCurrentStatus == TaskForm.CurrentStatus.ERROR.status
            || form.mCurrentStatus == TaskForm.CurrentStatus.CANCELED.status
        b.tvStopBtn.visibility = if (uploading) View.VISIBLE else View.GONE
        // Resubmitting needs the task's uuid, so a failed form without one shows no submit button.
        b.tvSubmitBtn.visibility = if (failed && !form.mTaskUUID.isNullOrEmpty()) View.VISIBLE else View.GONE
        b.rlLoadStatus.visibility = if (uploading) View.VISIBLE else View.GONE
        // A sent feedback can be supplemented while its schedule takes additions (as UploadTaskManager.startTask sends them).
        val addable = form.mFeedbackSchedule == TaskForm.Status.SUBMITTED.status || form.mFeedbackSchedule == TaskForm.Status.ADDED.status
            || form.mFeedbackSchedule == TaskForm.Status.TOADDED.status
        // Adding is offered only for a form that has a feedback id and is neither uploading nor
        // failed.
        b.tvAddBtn.visibility = if (addable && !form.mFeedbackId.isNullOrEmpty() && !uploading && !failed) View.VISIBLE else View.GONE
        // postForm's result is shown as a whole percent, and toInt truncates, so 42.7 becomes
        // "42%"; a null result clears the text.
        val progress = viewModel?.postForm(form)
        b.tvLoadProgress.text = if (progress != null) "${progress.toInt()}%" else null
    }

    /** Upload progress and results of the shown task. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UploadMessageEvent) {
        val model = viewModel ?: return
        val form = model.taskForm.value ?: return
        val uuid = event.mData?.mTaskUUID
        // Drops the event only when both uuids are known and differ. An event or a form without a
        // uuid is handled, so such events reach every open detail screen.
        if (uuid != null && form.mTaskUUID != null && uuid != form.mTaskUUID) {
            return
        }
        LogKit.debug(TAG, "upload message for ${form.mTaskUUID}")
        model.updateFileSizeText(event)
        model.onUploadMessage(event, requireActivity())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register in onViewCreated: the fragment gets no events while it has no
        // view, and a new view can register again.
        EventBus.getDefault().unregister(this)
        // Cleared so that late observers and bindForm find no binding and return instead of
        // touching dead views.
        binding = null
    }

    companion object {
        const val TAG = "FeedbackDetailFragment"
    }
}
