/*
 * Shows history entries of DevTaskInfo as card-list rows with two layouts: a browse layout with an
 * arrow, and an edit layout with a selection checkbox. createItemViewHolder inflates each row, and
 * ItemViewHolder looks up its child views once. bindItem then fills in the text, card background,
 * checkbox and divider for each position. Text and layout are rebuilt only on payload-free binds,
 * while the checkbox state, slide-in and divider run on every bind. The edit-mode flag, inflater
 * and slideInCheckBox are inherited from HistoryAdapter2.
 */
package app.history.adapter

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.taskstore.DevTaskInfo
import app.util.FileUtil
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout
import com.garberex.appcompat.cardlist.COUICardListHelper
import com.garberex.appcompat.checkbox.COUICheckBox
import com.oplus.logkit.history.R

class HistoryAdapter(context: Context, list: ArrayList<DevTaskInfo>) :
    HistoryAdapter2<DevTaskInfo>(context, list) {

    override fun createItemViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): HistoryViewHolder {
        val layoutInflater: LayoutInflater = inflater!!
        // The view is not attached to the parent here because the RecyclerView attaches it itself.
        return ItemViewHolder(layoutInflater.inflate(R.layout.item_dev_mode_history, viewGroup, false))
    }

    override fun bindItem(
        holder: HistoryViewHolder,
        item: DevTaskInfo?,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (item == null) return
        val h = holder as ItemViewHolder
        // The card shape depends on where the row sits in the whole list, so it is recomputed on
        // every bind, including partial ones.
        COUICardListHelper.setItemCardBackground(
            h.selectedItemLayout,
            COUICardListHelper.getPositionInGroup(itemCount, position)
        )
        // A non-empty payload list means a partial rebind, so the text, visibility and margin work
        // is skipped.
        if (payloads.isEmpty()) {
            h.nameView.text = item.name
            // The pattern prints year/month/day and then the hour in 24-hour form with minutes.
            h.dateView.text = DateFormat.format("yyyy/MM/dd HH:mm", item.time)
            h.sizeView.text = FileUtil.formatFileSize(item.fileSize)
            h.checkBox.visibility = if (isEditMode) View.VISIBLE else View.GONE
            h.arrowView.visibility = if (isEditMode) View.GONE else View.VISIBLE
            // Content stretches to the parent's end when the checkbox is hidden
            if (h.contentView.layoutParams is RelativeLayout.LayoutParams) {
                if (h.checkBox.visibility == View.GONE) {
                    val endMargin =
                        context.resources.getDimensionPixelSize(R.dimen.margin_50)
                    // The current marginEnd shows which state the params already hold, so the rule
                    // and margin are changed only when switching modes.
                    if ((h.contentView.layoutParams as RelativeLayout.LayoutParams).marginEnd != endMargin) {
                        (h.contentView.layoutParams as RelativeLayout.LayoutParams).addRule(
                            RelativeLayout.ALIGN_PARENT_END
                        )
                        (h.contentView.layoutParams as RelativeLayout.LayoutParams).setMarginEnd(
                            endMargin
                        )
                    }
                } else {
                    // A visible checkbox sits at the end, so the content is no longer pinned to
                    // the parent's end and gets the smaller margin.
                    val endMargin =
                        context.resources.getDimensionPixelSize(R.dimen.margin_12)
                    if ((h.contentView.layoutParams as RelativeLayout.LayoutParams).marginEnd != endMargin) {
                        (h.contentView.layoutParams as RelativeLayout.LayoutParams).removeRule(
                            RelativeLayout.ALIGN_PARENT_END
                        )
                        (h.contentView.layoutParams as RelativeLayout.LayoutParams).setMarginEnd(
                            endMargin
                        )
                    }
                }
            }
        }
        // This runs on every bind, so a payload-only rebind still updates the selection.
        h.checkBox.apply {
            state = if (item.getMIsSelect()) {
                2
            } else {
                0
            }
        }
        slideInCheckBox(h.checkBox)
        // Only the last row hides its divider; with 5 items, only position 4 hides it.
        if (position == this.itemCount - 1) {
            h.dividerView.visibility = View.GONE
        } else {
            h.dividerView.visibility = View.VISIBLE
        }
    }

    /**
     * Each lookup uses !!, so a layout without any of these ids fails when the holder is
     * constructed.
     */
    inner class ItemViewHolder(itemView: View) : HistoryViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_name)!!
        val dateView: TextView = itemView.findViewById(R.id.tv_date)!!
        val sizeView: TextView = itemView.findViewById(R.id.tv_size)!!
        val checkBox: COUICheckBox = itemView.findViewById(R.id.cb_edit_select)!!
        val contentView: View = itemView.findViewById(R.id.dev_content)!!
        val arrowView: ImageView = itemView.findViewById(R.id.tv_arrow)!!
        val dividerView: View = itemView.findViewById(R.id.btm_divider_line)!!
        val selectedItemLayout: COUICardListSelectedItemLayout =
            itemView.findViewById(R.id.coui_preference)!!
    }
}
