/*
 * Binds draft records into rows of a history list, built on HistoryAdapter with a holder for name,
 * message, date and a selection checkbox. bindItem takes the row title from
 * ScenesConfigRepository: a scenes config first, then a log info entry, then a fallback chosen by
 * whether logType is empty. It puts in a default message when the text is empty and uses the
 * update time ahead of the create time for the date. It sets the checkbox and row background from
 * edit mode and selection, and it ignores payloads, so every bind is a full one.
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
import com.oplus.logkit.dependence.repository.ScenesConfigRepository
import app.util.AppUtils
import com.oplus.logkit.history.R
import draftbox.DraftRecords.DraftRecord

class DraftBoxAdapter(context: Context, list: ArrayList<DraftRecord>) :
    HistoryAdapter<DraftRecord>(context, list) {

    override fun bindItem(
        holder: HistoryViewHolder, item: DraftRecord?,
        i: Int, payloads: MutableList<Any>
    ) {
        if (item == null) {
            return
        }
        // The cast holds because createItemViewHolder here returns only DraftBoxViewHolder.
        val draftHolder = holder as DraftBoxAdapter.DraftBoxViewHolder
        // Each lookup runs only when its id is non-null, and either may still yield null; the pair
        // of results picks the title branch below.
        val logInfo = item.logType?.let {
            ScenesConfigRepository.getInstance()
                .getLogInfo(it)
        }
        val scenesConfig = item.scenesId?.let {
            ScenesConfigRepository.getInstance()
                .getScenesConfig(it)
        }
        // Every title is the app_feedback_type prefix plus one label. For example, with no
        // scenesId and a logType whose lookup gives null, a null or empty logType yields the
        // prefix plus suggest_v2 and any other value yields the prefix plus
        // setting_feedback_logkit_logs_v2.
        if (scenesConfig != null) {
            draftHolder.nameView.setText(
                context?.getString(R.string.app_feedback_type)
                        + AppUtils.getStringByName(scenesConfig.mNameRes)
            )
        } else if (logInfo != null) {
            draftHolder.nameView.setText(
                context?.getString(R.string.app_feedback_type)
                        + context.getString(logInfo.nameId)
            )
        } else {
            draftHolder.nameView.setText(
                if (item.logType.isNullOrEmpty())
                    context?.getString(R.string.app_feedback_type) + context
                        .getString(R.string.suggest_v2)
                else context?.getString(R.string.app_feedback_type) + context
                    .getString(R.string.setting_feedback_logkit_logs_v2)
            )
        }
        // An empty message is replaced by the draft_box_msg placeholder.
        draftHolder.msgView.setText(item.message)
        if (draftHolder.msgView.getText() == "") {
            draftHolder.msgView.setText(context?.getString(R.string.draft_box_msg))
        }
        draftHolder.checkBox.setVisibility(if (this.editMode) View.VISIBLE else View.GONE)
        // The date uses updateTime and falls back to createTime. When both are null, the text is
        // set to null, so a recycled row can't keep an old date.
        var date: Number? = item.updateTime
        if (date == null) {
            date = item.createTime
        }
        draftHolder.dateView.setText(
            if ((date != null)
            ) DateFormat.format("yy/MM/dd", date.toLong()) else null
        )
        // A selected item maps to checkbox state 2 and an unselected one to 0; this is set on
        // every bind.
        draftHolder.checkBox.setState(if (item.mIsSelect) 2 else 0)
        attachCheckBox(draftHolder.checkBox)
        // The background is set on every branch so a recycled row never keeps the selected look.
        // The night selection drawable is used only when COUIDarkModeUtil.isNightMode returns true.
        if (editMode && item.mIsSelect) {
            if (COUIDarkModeUtil.isNightMode(draftHolder.itemView.context)) {
                draftHolder.itemView.setBackgroundResource(R.drawable.history_item_select_night)
            } else {
                holder.itemView.setBackgroundResource(R.drawable.history_item_bg)
            }
        } else {
            holder.itemView.setBackgroundResource(R.drawable.history_item_bg)
        }
    }

    override fun createItemViewHolder(viewGroup: ViewGroup, i: Int): HistoryViewHolder {
        // A new LayoutInflater is taken from context on each call; attachToRoot is false.
        return DraftBoxViewHolder(
            LayoutInflater.from(context)
                .inflate(
                    R.layout.item_draft_box_history,
                    viewGroup, false
                )
        )
    }

    /**
     * A nested class, not an inner one, so the holder keeps no reference to the adapter.
     */
    class DraftBoxViewHolder(view: View) : HistoryViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.tv_name)
        val msgView: TextView = view.findViewById(R.id.tv_msg)
        var checkBox: COUICheckBox = itemView.findViewById(R.id.cb_user_edit_select)
        var dateView: TextView = itemView.findViewById(R.id.tv_date)
    }
}
