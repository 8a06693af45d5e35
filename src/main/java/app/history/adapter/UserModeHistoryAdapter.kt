/*
 * Binds draft and feedback history records into rows of a history list, filling in each row's
 * title, description, date, status text, unread dot and an optional action button. bindItem does a
 * full bind only when no payloads are passed. With payloads it refreshes only the checkbox state,
 * the selection highlight and the click handlers. bindStatus chooses the status source: the local
 * task status goes through getEffectiveStatus and getStatusText, and the server feedback schedule
 * goes through getFeedbackStatusText. The mode, the selected record and the listener that receives
 * resubmit and add-type requests are kept as adapter state, and upload progress is read from the
 * TaskInfoRepository singleton.
 */
package app.history.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.log.LogKit
import app.logconfig.TaskInfoRepository
import app.logkit.service.FoldAdaptHelper
import app.network.NetworkUtils
import app.util.AppUtils
import app.util.ToastUtils
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout
import com.garberex.appcompat.checkbox.COUICheckBox
import com.garberex.appcompat.reddot.COUIHintRedDot
import com.oplus.logkit.dependence.corelog.LogInfo
import com.oplus.logkit.dependence.model.TaskForm
import com.oplus.logkit.dependence.repository.ScenesConfigRepository
import com.oplus.logkit.history.R
import feedback2.DraftRecord.DraftRecordItem
import feedback2.DraftRecord.ReadStatus

/**
 * 普通用户模式查询历史界面适配类
 */
class UserModeHistoryAdapter(context: Context, list: ArrayList<DraftRecordItem>, listener: OnHistoryActionListener)
    : HistoryAdapter2<DraftRecordItem>(context, list) {
    /**
     * 当前模式: 0 时标题显示反馈类型
     */
    var mMode = 0

    /**
     * 被选中的项，用于高亮
     */
    var selectedItem: DraftRecordItem? = null

    /**
     * Used for the clipboard service and the copy toast, while row labels are resolved through
     * getContext3().
     */
    var context: Context = context

    /**
     * Assigned in the init block at the end of the class and receives the operate button's
     * resubmit and add-type clicks.
     */
    private var listener: OnHistoryActionListener

    /**
     * 绑定历史列表项
     *
     * @param baseViewHolder view holder 对象
     * @param item model 数据
     * @param position 数据索引
     * @param payloads 局部刷新参数
     */
    override fun bindItem(baseViewHolder: HistoryViewHolder, item: DraftRecordItem?, position: Int, payloads: MutableList<Any>) {
        // A null item leaves the recycled row exactly as it was last bound.
        if (item == null) {
            return
        }
        val holder = baseViewHolder as ViewHolder
        // Rows are recycled, so the operate button is hidden on every bind and shown again only
        // when bindActionButton runs for a failed submission.
        holder.mOperateButton!!.visibility = View.GONE

        @Suppress("NAME_SHADOWING")
        if (payloads.isEmpty()) {
            // Title priority in mode 0 is the bug-and-demand feedback type, then the scene title
            // found by scene uuid, then the log info name found by error type uuid, and finally
            // the raw errorType. For example, a record with no scenes value whose errorType
            // resolves to a LogInfo gets the feedback-type prefix plus the string from
            // logInfo.nameId.
            if (mMode == 0) {
                val sceneUuid = item.scenes
                val scenesTitle: String? = if (sceneUuid == null) {
                    null
                } else {
                    ScenesConfigRepository.getInstance().getScenesTitle(sceneUuid)
                }
                if (item.feedbackType == TaskForm.FeedbackType.BUG_AND_DEMAND.ordinal) {
                    holder.mTitle!!.text =
                            getContext3()?.getString(R.string.app_feedback_type) + (getContext3()?.getString(R.string.suggest_v2))
                } else if (!TextUtils.isEmpty(scenesTitle)) {
                    holder.mTitle!!.text = getContext3()?.getString(R.string.app_feedback_type) + scenesTitle
                } else {
                    val errortypeUuid = item.errorType
                    val logInfo: LogInfo? = if (errortypeUuid == null) {
                        null
                    } else {
                        ScenesConfigRepository.getInstance().getLogInfo(errortypeUuid)
                    }
                    if (logInfo != null) {
                        holder.mTitle!!.text =
                                getContext3()?.getString(R.string.app_feedback_type) + getContext3()?.getString(logInfo.nameId)
                    } else {
                        // Last fallback, reached when neither a scene title nor a LogInfo is
                        // found; the raw errorType string is shown and an error is logged.
                        holder.mTitle!!.text = getContext3()?.getString(R.string.app_feedback_type) + item.errorType
                        LogKit.error("HistoryAdapter", "logInfo is empty, title is show errortype")
                    }
                }
                holder.mContent!!.visibility = View.VISIBLE
                // The description is the scene label after the repository strips its bracketed
                // prefix.
                holder.mContent!!.text = ScenesConfigRepository.getInstance().stripBracketPrefix(item.sceneLabel)
                // An unfolded screen allows three description lines, and any other screen allows
                // two.
                holder.mContent!!.maxLines =
                        if (FoldAdaptHelper.isUnfoldScreen(holder.mContent!!.context)) 3 else 2
                // INVISIBLE keeps the feedback id area's layout space reserved, unlike GONE.
                if (item.feedbackId.isNullOrEmpty()) {
                    holder.mFeedbackIdLayout!!.visibility = View.INVISIBLE
                } else {
                    holder.mFeedbackIdLayout!!.visibility = (View.VISIBLE)
                    holder.mFeedbackId!!.text = item.feedbackId
                }
            } else {
                // In any mode other than 0, the scene label becomes the title and the description
                // line is removed from layout.
                holder.mContent!!.visibility = View.GONE
                holder.mTitle!!.text = item.sceneLabel
                if (item.feedbackId.isNullOrEmpty()) {
                    holder.mFeedbackIdLayout!!.visibility = View.INVISIBLE
                } else {
                    holder.mFeedbackIdLayout!!.visibility = (View.VISIBLE)
                    holder.mFeedbackId!!.text = item.feedbackId
                }
            }
            // The date prefers submitTime and falls back to createTime, is read as epoch
            // milliseconds through toLong and is shown as two-digit year/month/day; if both times
            // are null the date text is set to null.
            var date = item.submitTime
            if (date == null) {
                date = item.createTime
            }
            val dateStr = if (date == null) null else DateFormat.format("yy/MM/dd", date.toLong())
            holder.mDate!!.text = dateStr

            // The edit-mode checkbox area is shown only while the base adapter reports edit mode.
            holder.mEditLayout!!.visibility = if (isEditMode()) View.VISIBLE else View.GONE
            // Sets the status label, its color, the unread red dot and possibly the operate
            // button.
            bindStatus(item, holder)
        }

        holder.mCheckBox!!.background = null
        // 0 未选中，2 选中
        holder.mCheckBox!!.setState(if (!item.mIsSelect) 0
        else 2)
        // Runs on every bind, partial or full, so the checkbox follows edit-mode changes delivered
        // through payloads.
        slideInCheckBox(holder.mCheckBox!!)
        //找出与之相对应的项，直接设定背景
        if (isSelectedItem(item)) {
            // The highlight follows isSelectedItem, which matches by feedbackId or taskUuid rather
            // than by object identity, so a record reloaded into a new object stays highlighted.
            holder.itemView!!.setBackgroundResource(R.drawable.history_item_select_bg)
        } else {
            holder.itemView!!.setBackgroundResource(R.drawable.history_item_bg)
        }
        // The cast requires the row layout's root to be a COUICardListSelectedItemLayout, or it
        // throws; its built-in background animation is turned off so that only the drawables set
        // above change the background.
        val layout = holder.itemView as COUICardListSelectedItemLayout
        layout.setBackgroundAnimationEnabled(false)
        // Outside edit mode a tap on the feedback id area copies the id, while in edit mode it is
        // forwarded to the whole row so the row's own click handling toggles selection.
        holder.mFeedbackIdLayout!!.setOnClickListener { v  ->
            onItemClicked(item, holder, v)
        }
        holder.mFeedbackIdLayout!!.setOnLongClickListener { v ->
            onItemLongClicked(holder, v)
        }
    }

    private fun onItemClicked(item: DraftRecordItem, holder: ViewHolder, view: View) {
        if (!isEditMode()) {
            copyToClipboard(item.feedbackId)
        } else {
            holder.itemView!!.performClick()
        }
    }

    /**
     * Forwards the long press to the row, and returning true consumes the event so the feedback id
     * area does not handle it again.
     */
    private fun onItemLongClicked(holder: ViewHolder, view: View): Boolean {
        holder.itemView!!.performLongClick()
        return true
    }

    /**
     * The safe cast yields null if the clipboard service is unavailable, and then nothing is
     * copied and no toast is shown.
     */
    private fun copyToClipboard(feedbackId: String?){
        val myClipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val myClip = ClipData.newPlainText("label", feedbackId)
        if (myClipboard != null) {
            myClipboard.setPrimaryClip(myClip)

            ToastUtils.showWithContext(
                    context,
                    context.getString(R.string.feedback_copy_success),
            )
        }
    }

    /**
     * Maps the effective local task status to a label. Uploading, waiting for upload and waiting
     * for compression all share the loading text, PACKING is resolved by getPackingStatusText and
     * ERROR by getSubmitFailedText. A null status, or one not listed in the when, gives null text,
     * and the text color is always the committed color.
     */
    private fun getStatusText(item: DraftRecordItem, holder: ViewHolder): String? {
        val mColor = holder.mStatus!!.resources.getColor(R.color.user_feedback_committed_color, null)
        var mShowStatus: String? = null
        val status = getEffectiveStatus(item)

        if (status != null){
            when (status) {
                TaskForm.CurrentStatus.SUBMITTED.status -> {
                    mShowStatus = getContext3()?.resources?.getString(R.string.feedback_detail_status_submitted)
                }
                TaskForm.CurrentStatus.PACKING.status -> {
                    mShowStatus = getPackingStatusText(item)
                }
                TaskForm.CurrentStatus.UPLOADING.status -> {
                    mShowStatus = getContext3()?.resources?.getString(R.string.feedback_commit_loading_v2)
                }
                TaskForm.CurrentStatus.WAIT_WIFI.status -> {
                    mShowStatus = getContext3()?.resources?.getString(R.string.feedback_commit_wait)
                }
                TaskForm.CurrentStatus.WAIT_UPLOAD.status -> {
                    mShowStatus = getContext3()?.resources?.getString(R.string.feedback_commit_loading_v2)
                }
                TaskForm.CurrentStatus.WAIT_COMPRESS.status -> {
                    mShowStatus = getContext3()?.resources?.getString(R.string.feedback_commit_loading_v2)
                }
                TaskForm.CurrentStatus.ERROR.status -> {
                    mShowStatus = getSubmitFailedText(holder, item, mColor)
                }
                TaskForm.CurrentStatus.WAITING.status -> {
                    mShowStatus = getContext3()?.resources?.getString(com.oplus.logkit.dependence.R.string.feedback_commit_wait)
                }
                TaskForm.CurrentStatus.CANCELED.status -> {
                    mShowStatus = getContext3()?.resources?.getString(com.oplus.logkit.dependence.R.string.feedback_detail_submit_canceled)
                }
            }
        }
        holder.mStatus!!.setTextColor(mColor)
        return mShowStatus
    }

    /**
     * Maps the server feedback schedule to a label: SUBMITTED, ADDED and PROCESS show submitted,
     * and ANSWERED and TOADDED show answered. CANCEL shows the loading text while the local status
     * is still waiting for compression or upload, and the canceled text otherwise. Any other
     * schedule value returns null.
     */
    private fun getFeedbackStatusText(item: DraftRecordItem, holder: ViewHolder): String?{
        val mColor = holder.mStatus!!.resources.getColor(R.color.user_feedback_committed_color, null)
        var mShowStatus: String? = null
        val status = item.feedbackSchedule
        if (status == TaskForm.Status.SUBMITTED.status || status == TaskForm.Status.ADDED.status || status == TaskForm.Status.PROCESS.status){
            mShowStatus = getContext3()?.resources?.getString(R.string.feedback_detail_status_submitted)
        } else if (status == TaskForm.Status.ANSWERED.status || status == TaskForm.Status.TOADDED.status){
            mShowStatus = getContext3()?.resources?.getString(R.string.feedback_detail_status_answered)
        } else if (status == TaskForm.Status.CANCEL.status) {
            if (item.currentStatus == TaskForm.CurrentStatus.WAIT_COMPRESS.status ||
                item.currentStatus == TaskForm.CurrentStatus.WAIT_UPLOAD.status) {
                mShowStatus = getContext3()?.resources?.getString(R.string.feedback_commit_loading_v2)
            } else {
                mShowStatus = getContext3()?.resources?.getString(com.oplus.logkit.dependence.R.string.feedback_detail_submit_canceled)
            }
        }
        holder.mStatus!!.setTextColor(mColor)
        return mShowStatus
    }

    /**
     * When there is no network, a failed task is shown with the loading text and no button. With
     * network, the resubmit button is shown and the failure text is returned.
     */
    private fun getSubmitFailedText(holder: ViewHolder, item: DraftRecordItem, mColor: Int): String?{
        var mShowStatus: String? = null
        val networkReady = NetworkUtils.INSTANCE.isNetworkReady(getContext3())
        if (!networkReady) { //无网时的拦截处理
            LogKit.debug("HistoryAdapter", "Interception processing when there is no network")
            mShowStatus = getContext3()?.resources?.getString(R.string.feedback_commit_loading_v2)
        } else {
            bindActionButton(true, holder, item)
            mShowStatus = getContext3()?.resources?.getString(com.oplus.logkit.dependence.R.string.submit_fialed)
        }
        holder.mStatus!!.setTextColor(mColor)
        return mShowStatus
    }

    /**
     * A packing task shows the loading text when isCurrentlyUploading reports it as uploading, and
     * the waiting text otherwise.
     */
    private fun getPackingStatusText(item: DraftRecordItem): String? {
        LogKit.debug("HistoryAdapter", "showStatus = " + "packing")
        val isUploading = isCurrentlyUploading(item.taskUuid)
        var status: String? = null
        if (isUploading) {
            status = getContext3()?.resources?.getString(R.string.feedback_commit_loading_v2)
        } else {
            status = getContext3()?.resources?.getString(R.string.feedback_commit_wait)
        }
        return status
    }

    /**
     * The click listener is replaced on every call so it captures the item of the current bind and
     * not one from an earlier use of the recycled row. In this class it is only called with
     * isResubmit true.
     */
    private fun bindActionButton(isResubmit: Boolean, holder: ViewHolder, item: DraftRecordItem){
        holder.mOperateButton!!.visibility = View.VISIBLE
        if (isResubmit){
            holder.mOperateButton!!.text = getContext3().getString(R.string.feedback_detail_resubmit)
            holder.mOperateButton!!.setOnClickListener { v ->
                onResubmitClicked(item, v)
            }
        }else{
            holder.mOperateButton!!.text = getContext3().getString(R.string.feedback_detail_add_type)
            holder.mOperateButton!!.setOnClickListener { v ->
                onAddTypeClicked(item, v)
            }
        }
    }

    private fun onResubmitClicked(item: DraftRecordItem, view: View){
        listener.onResubmit(item)
    }

    private fun onAddTypeClicked(item: DraftRecordItem, view: View) {
        listener.onAddType(item)
    }

    /**
     * A non-empty feedbackId on the selected record takes precedence; otherwise a non-empty
     * taskUuid is compared. For example, a selected record with feedbackId "" and taskUuid "t1"
     * matches any item whose taskUuid is "t1", and if both fields are empty nothing matches.
     */
    private fun isSelectedItem(item: DraftRecordItem?): Boolean {
        if (selectedItem != null) {
            if ((selectedItem!!.feedbackId != null) && (selectedItem!!.feedbackId != "")) {
                return (selectedItem!!.feedbackId == item?.feedbackId)
            } else if ((selectedItem!!.taskUuid != null) && (selectedItem!!.taskUuid != "")) {
                return (selectedItem!!.taskUuid == item?.taskUuid)
            }
        }
        return false
    }

    /**
     * A null uuid gives false, an empty or missing current-uploading uuid gives true, and
     * otherwise the result is a plain equality check against the repository's uuid.
     */
    private fun isCurrentlyUploading(taskUUID: String?): Boolean {
        if (taskUUID == null){
            return false
        }
        var currentUploadingTaskUUID = TaskInfoRepository.getInstance().getCurrentUploadingUuid()
        if (currentUploadingTaskUUID.isNullOrEmpty()) {
            return true
        } else {
            LogKit.debug("HistoryAdapter", "getCurrentUploadingTaskUUID = uuid = " + currentUploadingTaskUUID + ", taskUUID = " + taskUUID)
            return (taskUUID == currentUploadingTaskUUID)
        }
    }

    /**
     * A PACKING task is reported as WAIT_WIFI and returned at once when AppUtils.shouldUploadData
     * is true and its upload type is not DATA_UPLOAD. Otherwise a task whose uuid equals the
     * repository's current-uploading uuid is reported as UPLOADING whatever its stored status, so
     * a stored ERROR with a matching uuid shows the loading text.
     */
    private fun getEffectiveStatus(item: DraftRecordItem): Int? {
        val packing = TaskForm.CurrentStatus.PACKING.status
        var mStatus = item.currentStatus
        if (mStatus != null && mStatus == packing && AppUtils.shouldUploadData(
                    getContext3()
                ) && item.uploadType != TaskForm.UploadType.DATA_UPLOAD.value) {
            return TaskForm.CurrentStatus.WAIT_WIFI.status
        }
        if (!(item.taskUuid.isNullOrEmpty()) && (TaskInfoRepository.getInstance().getCurrentUploadingUuid() == item.taskUuid)) {
            mStatus = TaskForm.CurrentStatus.UPLOADING.status
        }
        return mStatus
    }

    /**
     * A non-empty taskUuid together with a feedbackSchedule of 0 or no feedbackId selects the
     * local task status; every other record uses the server schedule. The initial submitted text
     * is always overwritten by one of the two branches.
     */
    private fun bindStatus(item: DraftRecordItem, holder: ViewHolder) {
        var mStatus = getContext3()?.resources?.getString(R.string.feedback_detail_status_submitted)
        val mColor = getContext3()?.resources?.getColor(R.color.user_feedback_committed_color, null)
        val schedule = item.readStatus
        val showReadStatus = schedule == ReadStatus.NOT_READ.value

        if( !item.taskUuid.isNullOrEmpty() && (item.feedbackSchedule == 0 || item.feedbackId.isNullOrEmpty())) {
            mStatus = getStatusText(item, holder)
        } else {
            LogKit.debug("HistoryAdapter", "feedBackItem.mFeedbackSchedule=" + item.feedbackSchedule)
            mStatus = getFeedbackStatusText(item, holder)
        }

        // Applies the committed color again, the same value the status helpers already set.
        if (mColor != null){
            holder.mStatus?.setTextColor(mColor)
        }
        holder.mStatus!!.text = mStatus
        // The red dot appears only for records whose readStatus equals NOT_READ.
        holder.mRedDot!!.visibility = if (showReadStatus) View.VISIBLE else View.GONE
    }

    /**
     * Implemented by the screen hosting this adapter, which receives the record behind the operate
     * button.
     */
    interface OnHistoryActionListener {
        fun onResubmit(item: DraftRecordItem)

        fun onAddType(item: DraftRecordItem)
    }

    /**
     * Views are looked up once per holder. The fields are nullable, but bindItem dereferences them
     * with !!, so the row layout must contain every id looked up here.
     */
    inner class ViewHolder(itemView: View) : HistoryViewHolder(itemView) {
        var mRedDot: COUIHintRedDot?
        var mTitle: TextView?
        var mContent: TextView?
        var mDate: TextView?
        var mStatus: TextView?
        var mEditLayout: View?
        var mCheckBox: COUICheckBox?
        var mOperateButton: TextView?
        var mFeedbackId: TextView?
        var mFeedbackIdLayout: View?

        init {
            mRedDot = itemView.findViewById(R.id.view_red_dot)
            mTitle = itemView.findViewById(R.id.tv_title)
            mContent = itemView.findViewById(R.id.tv_content)
            mDate = itemView.findViewById(R.id.tv_date)
            mStatus = itemView.findViewById(R.id.tv_status)
            mEditLayout = itemView.findViewById(R.id.cb_edit_layout)
            mCheckBox = itemView.findViewById(R.id.cb_user_edit_select)
            mOperateButton = itemView.findViewById(R.id.btn_operate)
            mFeedbackId = itemView.findViewById(R.id.tv_feedback_id)
            mFeedbackIdLayout = itemView.findViewById(R.id.feedback_id_content_layout)
        }
    }

    /**
     * Neither constant is read in this class, and createItemViewHolder ignores viewType.
     */
    companion object {
        const val VIEW_TYPE_SELECTED = 2
        const val VIEW_TYPE_NORMAL = 3
    }

    /**
     * 创建view holder对象
     *
     * @param viewGroup view 容器
     * @param viewType view 类型
     * @return view holder 对象
     */
    override fun createItemViewHolder(viewGroup: ViewGroup, viewType: Int): HistoryViewHolder {
        // The inflater comes from the base adapter, and passing false leaves attaching the view to
        // the list's parent.
        val view = inflater!!.inflate(R.layout.item_user_mode_history, viewGroup, false)

        return ViewHolder(view)
    }

    /**
     * Runs after the property initializers above and stores the constructor's listener in the
     * private field.
     */
    init {
        this.listener = listener
    }
}
