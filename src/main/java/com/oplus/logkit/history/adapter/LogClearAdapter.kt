/*
 * Binds draft and submitted feedback records to history rows, building on HistoryAdapter2 through
 * its context, editMode and slideInCheckBox. Each bind sets the title from a scene config, log
 * info or fallback label, then fills in the content (with a placeholder when empty), the date, the
 * checkbox state and visibility, the background, and the status text. LogClearViewHolder caches
 * the row's views, and createItemViewHolder inflates item_log_clear_history for each row.
 */
package com.oplus.logkit.history.adapter

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garberex.appcompat.checkbox.COUICheckBox
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.oplus.logkit.dependence.corelog.LogInfo
import com.oplus.logkit.dependence.data.ScenesConfig
import com.oplus.logkit.dependence.model.TaskForm
import com.oplus.logkit.dependence.repository.ScenesConfigRepository
import app.util.AppUtils
import com.oplus.logkit.history.R
import app.history.adapter.HistoryAdapter2
import feedback2.DraftRecord.DraftRecordItem

/**
 * LogClearAdapter.
 *
 * @param context context
 * @param list list
 */
class LogClearAdapter(context: Context, list: ArrayList<DraftRecordItem>) :
    HistoryAdapter2<DraftRecordItem>(context, list) {
    /**
     * LogClearViewHolder.
     *
     * @param itemView itemView
     */
    inner class LogClearViewHolder(itemView: View) : HistoryViewHolder(itemView) {
        /**
         * Each id must exist in the inflated layout, or holder creation throws.
         */
        var dateView: TextView = itemView.findViewById(R.id.tv_date)!!
        var checkBox: COUICheckBox = itemView.findViewById(R.id.cb_user_edit_select)!!
        var contentView: TextView = itemView.findViewById(R.id.tv_content)!!
        var titleView: TextView = itemView.findViewById(R.id.tv_title)!!
        var statusView: TextView = itemView.findViewById(R.id.tv_status)!!
    }

    override fun bindItem(
        viewHolder: HistoryViewHolder,
        item: DraftRecordItem?,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // 修改标题
        if (item == null) {
            // A null item leaves the row showing whatever it was last bound to.
            return
        }
        // The cast relies on every holder coming from createItemViewHolder.
        val currentHolder = viewHolder as LogClearViewHolder

        var logInfo: LogInfo? = null;
        // Lookups only run when the corresponding id is non-null.
        item.sceneId?.also { logInfo = ScenesConfigRepository.getInstance().getLogInfo(it) }
        var scenesConfig: ScenesConfig? = null;
        item.configKey?.also { scenesConfig = ScenesConfigRepository.getInstance().getScenesOfId(it) }
        // Title precedence: a scene config name first, then a log info name; with neither, a null
        // or empty sceneId gives the suggestion label and any other sceneId gives the logs label.
        if (scenesConfig != null) {
            currentHolder.titleView.text = context.getString(R.string.app_feedback_type) +
                    AppUtils.getStringByName(scenesConfig!!.mNameRes)
        } else if (logInfo != null) {
            currentHolder.titleView.text = context.getString(R.string.app_feedback_type) +
                    context.getString(logInfo!!.nameId)
        } else {
            currentHolder.titleView.text = if (item.sceneId.isNullOrEmpty())
                context.getString(R.string.app_feedback_type) + context.getString(R.string.suggest_v2)
            else
                context.getString(R.string.app_feedback_type) + context.getString(R.string.setting_feedback_logkit_logs_v2)
        }
        // 修改描述性内容
        currentHolder.contentView.text = item.content

        // Content that comes out empty is replaced by the draft placeholder message.
        if (currentHolder.contentView.text == "") {
            currentHolder.contentView.text = context.getString(R.string.draft_box_msg)
        }
        // 根据编辑状态显示/隐藏 CheckBox
        currentHolder.checkBox.visibility = if (editMode) View.VISIBLE else View.GONE
        //设置日期
        val date = item.updateTime ?: item.createTime
        // updateTime is preferred over createTime; the value is converted to Long and formatted as
        // a two-digit year/month/day.
        currentHolder.dateView.text = date?.let {
            DateFormat.format("yy/MM/dd", it.toLong())
        }
        currentHolder.checkBox
            .setState(if (!item.mIsSelect) 0 else 2)
        slideInCheckBox(currentHolder.checkBox)
        setSelectBackground(currentHolder, item, position)
        val committedColor = context.resources.getColor(R.color.user_feedback_committed_color, null)
        // Draft rows always show the draft status in the committed color.
        if (item!!.type == TaskForm.FeedbackType.DRAFT_BOX.type) {
            currentHolder.statusView.text = context.getString(R.string.draft_box_status)
            // 使用已提交的颜色
            committedColor.let { currentHolder.statusView.setTextColor(committedColor) }
        } else {
            // 有状态文本时显示提交失败，错误码非0且带错误信息时除外
            if (item.statusText.isNullOrEmpty() ||
                (item.errorCode != 0 && !item.errorMessage.isNullOrEmpty())
            ) {
                // This clears the status text and returns, so no stale status stays on the row.
                currentHolder.statusView.text = ""
                return
            }
            val failedColor =
                currentHolder.statusView.resources.getColor(
                    R.color.user_feedback_commit_fail,
                    null
                )
            currentHolder.statusView.setTextColor(failedColor!!)
            currentHolder.statusView.text = context.getString(R.string.submit_fialed)
        }

    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        // 加载并返回项的视图
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_log_clear_history, parent, false)
        return LogClearViewHolder(view)
    }

    // 设置不同选项的背景样式
    private fun setSelectBackground(holder: LogClearViewHolder, item: DraftRecordItem?, position: Int) {
        // The selected highlight applies only in edit mode and night mode; every other case uses
        // history_item_bg. The item is non-null here because bindItem returns early on null.
        if (editMode && item!!.mIsSelect) {
            if (COUIDarkModeUtil.isNightMode(holder.itemView.context)) {
                holder.itemView.setBackgroundResource(
                    R.drawable.history_item_select_night
                )
            } else {
                holder.itemView.setBackgroundResource(R.drawable.history_item_bg)
            }
        } else {
            holder.itemView.setBackgroundResource(R.drawable.history_item_bg)
        }
    }
}
