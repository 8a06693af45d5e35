/*
 * Binds DraftRecord items into history list rows, each with a title taken from the scene
 * configuration, a date, a feedback-ID row and a status label with a colour and a red dot.
 * bindItem does the full bind only when no payloads are given. A payload-driven rebind refreshes
 * only the checkbox state, the selection background and the feedback-ID click handlers. bindStatus
 * first decides whether a record counts as submitted, then maps either its local upload state or
 * its server status to text and colour, checking UploadTaskRepository, Wi-Fi and network state.
 * The only operate button shown is the resubmit button for a failed upload while a network is
 * available, and its click goes to the OnFeedbackActionListener passed in at construction.
 */
package com.oplus.logkit.history.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout
import com.garberex.appcompat.checkbox.COUICheckBox
import com.garberex.appcompat.reddot.COUIHintRedDot
import com.oplus.logkit.dependence.corelog.LogInfo
import com.oplus.logkit.dependence.helper.ScreenUtils
import com.oplus.logkit.dependence.model.TaskForm
import com.oplus.logkit.dependence.net.NetworkUtils
import com.oplus.logkit.dependence.repository.ScenesConfigRepository
import com.oplus.logkit.dependence.repository.UploadTaskRepository
import com.oplus.logkit.dependence.utils.ConnectionUtils
import com.oplus.logkit.dependence.utils.ToastUtils
import com.oplus.logkit.history.R
import app.log.LogKit
import feedback.DraftRecords

/**
 * User history adapter.
 */
class UserModeHistoryAdapter : HistoryAdapter<DraftRecords.DraftRecord> {
    /**
     * Row to highlight. It is matched by feedbackId when that is non-empty, otherwise by taskUuid
     * (see isSelectedItem). Assigning it does not refresh any rows, so callers have to rebind for
     * the highlight to move.
     */
    var selectedItem: DraftRecords.DraftRecord? = null
    /**
     * Used only for the clipboard service and the copy-success toast. Every other string comes
     * from the base class's context.
     */
    var hostContext: Context
    /**
     * Receives resubmit and add-type clicks from the operate button.
     */
    private val listener: OnFeedbackActionListener

    // 0 shows the scene name as title together with the scene description
    var displayMode: Int = 0
    constructor(context: Context, list: ArrayList<DraftRecords.DraftRecord>, listener: OnFeedbackActionListener) : super(context, list) {
        this.hostContext = context
        this.listener = listener
    }
    /**
     * Binds one row. Text, date and status are set only on a full bind, while selection state and
     * click handlers are set on every bind.
     */
    override fun bindItem(baseViewHolder: HistoryViewHolder, item: DraftRecords.DraftRecord?, position: Int, payloads: List<Any>) {
        // A null item leaves the recycled holder exactly as it was.
        if (item == null) return
        // The cast holds because createItemViewHolder only ever creates FeedbackViewHolder
        // instances.
        val holder = baseViewHolder as FeedbackViewHolder
        // An empty payload list means a full bind. With payloads, the title, date and status keep
        // their earlier values.
        if (payloads.isEmpty()) {
            // Hidden first so a recycled row does not keep a button from a previous item.
            // bindStatus shows it again only for a failed upload.
            holder.operateButton.visibility = View.GONE
            if (displayMode == 0) {
                // The scene name is looked up only when the record has a scene. Otherwise it stays
                // null, which TextUtils.isEmpty treats as empty, so the next fallback is used.
                val sceneType = item.scene?.let { ScenesConfigRepository.getInstance().getSceneName(it) }
                // Title priority: the bug-and-demand type wins, then the scene name, then the
                // LogInfo name found by sceneKey, then the raw sceneKey.
                if (item.feedbackType == TaskForm.FeedbackType.BUG_AND_DEMAND.ordinal) {
                    holder.titleView.text = "${context?.getString(R.string.app_feedback_type)}${context?.getString(R.string.suggest_v2)}"
                } else if (!TextUtils.isEmpty(sceneType)) {
                    holder.titleView.text = "${context?.getString(R.string.app_feedback_type)}$sceneType"
                } else {
                    val logInfo: LogInfo? = item.sceneKey?.let {
                        ScenesConfigRepository.getInstance().getLogInfo(it)
                    }
                    if (logInfo != null) {
                        holder.titleView.text = "${context?.getString(R.string.app_feedback_type)}${
                            context?.getString(logInfo.nameId)}"
                    } else {
                        // No known scene for this key, fall back to the raw key
                        holder.titleView.text = "${context?.getString(R.string.app_feedback_type)}${
                            item.sceneKey}"
                        LogKit.warn("HistoryAdapter", "logInfo is empty, title is show errortype")
                    }
                }
                holder.contentView.visibility = View.VISIBLE
                // The description is looked up by the record's title, not by its scene.
                holder.contentView.text = ScenesConfigRepository.getInstance().getSceneDesc(item.title)
                // Tablets allow three lines of description and other screens allow two.
                holder.contentView.maxLines = if (ScreenUtils.isTablet(
                        holder.contentView.context)) MAX_LINES_LARGE else MAX_LINES_SMALL
                if (item.feedbackId.isNullOrEmpty()) {
                    // INVISIBLE rather than GONE keeps the row's layout space when there is no
                    // feedback ID.
                    holder.feedbackIdLayout.visibility = View.INVISIBLE
                } else {
                    holder.feedbackIdLayout.visibility = View.VISIBLE
                    holder.feedbackIdView.text = item.feedbackId
                }
            } else {
                // In any mode other than 0, the record's own title is shown and the scene
                // description is hidden.
                holder.contentView.visibility = View.GONE
                holder.titleView.text = item.title
                if (item.feedbackId.isNullOrEmpty()) {
                    holder.feedbackIdLayout.visibility = View.INVISIBLE
                } else {
                    holder.feedbackIdLayout.visibility = View.VISIBLE
                    holder.feedbackIdView.text = item.feedbackId
                }
            }
            //Display the time according to the modification time, if the modification time does not exist, display the creation time
            val time: Number? = if (item.updateTime != null) item.updateTime else item.createTime
            // The stored time is passed to DateFormat as epoch milliseconds. If both times are
            // null, the date text is cleared.
            holder.dateView.text = time?.let { DateFormat.format("yy/MM/dd", (it.toLong())) }
            // The checkbox area follows the base class's edit mode, so a full rebind is needed
            // when that mode changes.
            holder.editLayout.visibility = if (isEditMode()) View.VISIBLE else View.GONE
            bindStatus(item, holder)
        }
        holder.editCheckBox.background = null
        // 0: unchecked, 2: checked
        holder.editCheckBox.setState(if (!item.mIsSelect) {
            0
        } else {
            2
        })
        attachCheckBox(holder.editCheckBox)
        // The background is reset in both branches so recycled rows do not keep another item's
        // highlight.
        if (isSelectedItem(item)) {
            holder.itemView.setBackgroundResource(R.drawable.history_item_select_bg)
        } else {
            holder.itemView.setBackgroundResource(R.drawable.history_item_bg)
        }
        (holder.itemView as COUICardListSelectedItemLayout).setBackgroundAnimationEnabled(false)
        // The listeners are set on every bind, including payload binds, so the lambdas always
        // capture the item currently shown.
        holder.feedbackIdLayout.setOnClickListener { v -> onContentClick(item, holder, v) }
        holder.feedbackIdLayout.setOnLongClickListener { v -> onContentLongClick(holder, v) }
    }
    /**
     * Outside edit mode, a tap copies the feedback ID. In edit mode, the tap is passed on as a row
     * click, so selection works the same as tapping anywhere on the row.
     */
    private fun onContentClick(item: DraftRecords.DraftRecord, holder: FeedbackViewHolder, v: View) {
        if (!isEditMode()) {
            copyToClipboard(item.feedbackId)
        } else {
            holder.itemView.performClick()
        }
    }
    /**
     * Passes the long press to the row's own long-click handling. Returning true marks the event
     * as consumed.
     */
    private fun onContentLongClick(holder: FeedbackViewHolder, v: View): Boolean {
        holder.itemView.performLongClick()
        return true
    }
    /**
     * If the clipboard service cannot be obtained as a ClipboardManager, nothing is copied and no
     * toast is shown.
     */
    private fun copyToClipboard(content: String?) {
        val clipboardManager = hostContext.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val clipData = ClipData.newPlainText("label", content)
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData)
            ToastUtils.show(hostContext, hostContext.getString(R.string.feedback_copy_success))
        }
    }
    /**
     * Makes the button visible and replaces both its label and its click handler, so a recycled
     * button never keeps the previous item's action.
     */
    private fun bindActionButton(showResubmit: Boolean, holder: FeedbackViewHolder, item: DraftRecords.DraftRecord) {
        holder.operateButton.visibility = View.VISIBLE
        if (showResubmit) {
            holder.operateButton.text = context?.getString(R.string.feedback_detail_resubmit)
            holder.operateButton.setOnClickListener { v -> onResubmitClick(item, v) }
        } else {
            holder.operateButton.text = context?.getString(R.string.feedback_detail_add_type)
            holder.operateButton.setOnClickListener { v -> onAddTypeClick(item, v) }
        }
    }
    //Click resubmit button
    private fun onResubmitClick(item: DraftRecords.DraftRecord, v: View) {
        listener.onResubmitClick(item)
    }
    //Click to add type button
    private fun onAddTypeClick(item: DraftRecords.DraftRecord, v: View) {
        listener.onAddTypeClick(item)
    }
    /**
     * The feedbackId rule takes precedence. For example, if selectedItem has a null feedbackId and
     * taskUuid "a1", any item whose taskUuid is "a1" matches, whatever its feedbackId. With no
     * selectedItem, or neither key set, no row matches.
     */
    private fun isSelectedItem(item: DraftRecords.DraftRecord?): Boolean {
        if (selectedItem != null && selectedItem?.feedbackId != null && selectedItem?.feedbackId != "") {
            return selectedItem?.feedbackId == item?.feedbackId
        }
        if (selectedItem != null && selectedItem?.taskUuid != null && selectedItem?.taskUuid != "") {
            return selectedItem?.taskUuid  == item?.taskUuid
        }
        return false
    }
    /**
     * A null taskUUID always gives false. Otherwise the result depends on the repository's current
     * uploading uuid.
     */
    private fun isUploadingTask(taskUUID: String?): Boolean {
        if (taskUUID == null) return false
        val uuid: String? = UploadTaskRepository.getInstance().uploadingUuid
        if (uuid.isNullOrEmpty()) {
            return true
        }
        LogKit.info("HistoryAdapter", "getCurrentUploadingTaskUUID = uuid = $uuid, taskUUID = $taskUUID")
        return taskUUID == uuid
    }
    /**
     * Starts from the submitted text, the committed colour and the read flag, and overwrites them
     * only when a status branch below applies.
     */
    private fun bindStatus(item: DraftRecords.DraftRecord, holder: FeedbackViewHolder) {
        var statusText: String? = context?.resources?.getString(R.string.feedback_detail_status_submitted)
        var color: Int? = context?.resources?.getColor(R.color.user_feedback_committed_color, null)
        var unread: Boolean = item.readState == DraftRecords.ReadState.NOT_READ.value
        // The issue submission is complete
        val isSubmitted = item.taskUuid.isNullOrEmpty() || item.status != 0 && !item.feedbackId.isNullOrEmpty()
        if (!isSubmitted) {
            var status = item.currentStatus
            // A packing record with no Wi-Fi is shown as waiting for Wi-Fi, unless it is a data
            // upload. A null uploadType counts as a non-data upload.
            if (status == TaskForm.CurrentStatus.PACKING.status && !ConnectionUtils.isWifiConnected(context)
                && (item.uploadType == null || item.uploadType != TaskForm.UploadType.DATA_UPLOAD.value)) {
                status = TaskForm.CurrentStatus.WAIT_WIFI.status
            } else {
                // Otherwise, a record whose taskUuid equals the repository's current upload is
                // shown as uploading, whatever its stored status.
                val isUploading = !item.taskUuid.isNullOrEmpty()
                        && UploadTaskRepository.getInstance().uploadingUuid == item.taskUuid
                if (isUploading) {
                    status = TaskForm.CurrentStatus.UPLOADING.status
                }
            }
            // Statuses not listed here keep the default submitted text and colour.
            when (status) {
                TaskForm.CurrentStatus.SUBMITTED.status -> {
                    statusText = context?.resources?.getString(R.string.feedback_detail_status_submitted)
                    color = holder.statusView.resources.getColor(R.color.user_feedback_committed_color, null)
                }
                TaskForm.CurrentStatus.PACKING.status -> {
                    LogKit.info("HistoryAdapter", "showStatus = packing")
                    color = holder.statusView.resources.getColor(R.color.user_feedback_committed_color, null)
                    // A packing record reaches this point only when Wi-Fi is connected or it is a
                    // data upload. It then reads as loading or waiting, depending on
                    // isUploadingTask.
                    val isUploading = isUploadingTask(item.taskUuid)
                    statusText = if (isUploading) {
                        context?.resources?.getString(R.string.feedback_commit_loading_v2)
                    } else {
                        context?.resources?.getString(R.string.feedback_commit_wait)
                    }
                }
                TaskForm.CurrentStatus.UPLOADING.status -> {
                    statusText = context?.resources?.getString(R.string.feedback_commit_loading_v2)
                    color = holder.statusView.resources.getColor(R.color.user_feedback_committed_color, null)
                }
                TaskForm.CurrentStatus.WAIT_WIFI.status -> {
                    statusText = context?.resources?.getString(R.string.feedback_commit_wait)
                    color = holder.statusView.resources.getColor(R.color.user_feedback_committed_color, null)
                }
                TaskForm.CurrentStatus.WAITING.status -> {
                    statusText = context?.resources?.getString(com.oplus.logkit.dependence.R.string.feedback_commit_wait)
                    color = holder.statusView.resources.getColor(R.color.user_feedback_committed_color, null)
                }
                TaskForm.CurrentStatus.CANCELED.status -> {
                    statusText = context?.resources?.getString(com.oplus.logkit.dependence.R.string.feedback_detail_submit_canceled)
                    color = holder.statusView.resources.getColor(R.color.user_feedback_committed_color, null)
                }
                TaskForm.CurrentStatus.ERROR.status -> {
                    // An error with no network is shown as still loading, with no red dot and no
                    // resubmit button.
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        LogKit.info("HistoryAdapter", "Interception processing when there is no network")
                        statusText = context?.resources?.getString(R.string.feedback_commit_loading_v2)
                        color = holder.statusView.resources.getColor(R.color.user_feedback_committed_color, null)
                    } else {
                        statusText = context?.resources?.getString(com.oplus.logkit.dependence.R.string.submit_fialed)
                        color = holder.statusView.resources.getColor(R.color.user_feedback_commit_fail, null)
                        // A failed upload always shows the red dot
                        unread = true
                        bindActionButton(true, holder, item)
                    }
                }
                else -> {}
            }
        }
        // Server-side statuses. Any status not listed keeps the default submitted text and colour.
        if (isSubmitted) {
            when(item.status) {
                TaskForm.Status.SUBMITTED.status,
                TaskForm.Status.ADDED.status,
                TaskForm.Status.PROCESS.status -> {
                    statusText = context?.resources?.getString(R.string.feedback_detail_status_submitted)
                    color = holder.statusView.resources.getColor(R.color.user_feedback_committed_color, null)
                }
                TaskForm.Status.ANSWERED.status, TaskForm.Status.TOADDED.status -> {
                    statusText = context?.resources?.getString(R.string.feedback_detail_status_answered)
                    color = holder.statusView.resources.getColor(R.color.user_feedback_committed_color, null)
                }
                TaskForm.Status.CANCEL.status -> {
                    statusText = context?.resources?.getString(com.oplus.logkit.dependence.R.string.feedback_detail_submit_canceled)
                    color = holder.statusView.resources.getColor(R.color.user_feedback_committed_color, null)
                }
                else -> {}
            }
        }
        // The colour stays null only when the context was null and no branch set a colour. The
        // text colour is then left as it was.
        if (color != null) {
            holder.statusView.setTextColor(color)
        }
        holder.statusView.text = statusText
        // The dot shows for unread records and for failed uploads, and is hidden otherwise so
        // recycled rows do not keep it.
        holder.redDot.visibility = if (unread) View.VISIBLE else View.GONE
    }
    override fun createItemViewHolder(viewGroup: ViewGroup, viewType: Int): HistoryViewHolder {
        // Every row uses the same layout, whatever the viewType.
        return FeedbackViewHolder(inflater!!.inflate(R.layout.item_user_mode_history, viewGroup, false))
    }
    /**
     * Looks up each child view once, when the holder is created, so binding does no view searches.
     */
    inner class FeedbackViewHolder(itemView: View) : HistoryViewHolder(itemView) {
        var redDot: COUIHintRedDot = itemView.findViewById(R.id.view_red_dot)
        var titleView: TextView = itemView.findViewById(R.id.tv_title)
        var contentView: TextView = itemView.findViewById(R.id.tv_content)
        var dateView: TextView = itemView.findViewById(R.id.tv_date)
        var statusView: TextView = itemView.findViewById(R.id.tv_status)
        var editLayout: View = itemView.findViewById(R.id.cb_edit_layout)
        var editCheckBox: COUICheckBox = itemView.findViewById(R.id.cb_user_edit_select)
        var operateButton: TextView = itemView.findViewById(R.id.btn_operate)
        var feedbackIdView: TextView = itemView.findViewById(R.id.tv_feedback_id)
        var feedbackIdLayout: View = itemView.findViewById(R.id.feedback_id_content_layout)
    }
    /**
     * Implemented by the host to act on the operate button. Only onResubmitClick can currently be
     * reached from bindStatus.
     */
    interface OnFeedbackActionListener {
        fun onResubmitClick(item: DraftRecords.DraftRecord)
        fun onAddTypeClick(item: DraftRecords.DraftRecord)
    }
    companion object {
        /**
         * Maximum description lines on non-tablet screens.
         */
        private const val MAX_LINES_SMALL = 2
        /**
         * Maximum description lines on tablets.
         */
        private const val MAX_LINES_LARGE = 3
    }
}
