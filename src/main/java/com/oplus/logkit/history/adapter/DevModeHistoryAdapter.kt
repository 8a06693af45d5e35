/*
 * Binds upload records into rows of a card-style history list, built on HistoryAdapter with a
 * holder of its own. createItemViewHolder inflates the row layout and wraps it in
 * DevModeViewHolder, which looks up each child view once; onBindItem then fills those views from
 * an UploadRecord. A full bind runs only when no payloads are passed. A partial bind refreshes
 * just the card background, the checkbox state and the divider, so a selection change doesn't redo
 * the text and margin work.
 */
package com.oplus.logkit.history.adapter

import android.content.Context
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout
import com.garberex.appcompat.cardlist.COUICardListHelper
import com.garberex.appcompat.checkbox.COUICheckBox
import com.oplus.logkit.dependence.upload.db.UploadRecord
import com.oplus.logkit.dependence.utils.FileSizeUtils
import com.oplus.logkit.history.R

/**
 * mContext, mLayoutInflater, isEditMode and itemCount are not declared here; they are read from
 * the HistoryAdapter base.
 */
class DevModeHistoryAdapter(context: Context, list: ArrayList<UploadRecord>) :
    HistoryAdapter<UploadRecord>(context, list) {

    public override fun onBindItem(
        baseViewHolder: HistoryViewHolder, item: UploadRecord?,
        i: Int, payloads: MutableList<Any?>
    ) {
        // A null item returns early, so the recycled row keeps whatever it showed last.
        if (item == null) {
            return
        }
        // The cast holds because createItemViewHolder here builds only DevModeViewHolder
        // instances; any other holder type would throw ClassCastException.
        val holder = baseViewHolder as DevModeViewHolder
        // The card shape depends on the row's place among itemCount rows, so it is set on every
        // bind, partial ones included, since inserts and removals change which row is first or
        // last.
        COUICardListHelper.setItemCardBackground(
            holder.selectedItemLayout,
            COUICardListHelper.getPositionInGroup(itemCount, i)
        )
        // Text, visibility and margins are set only on a full bind; a bind with payloads skips
        // this block.
        if (payloads.isEmpty()) {
            holder.nameView.setText(item.name)
            holder.dateView.setText(
                DateFormat.format("yyyy/MM/dd HH:mm", item.time)
            )
            holder.sizeView.setText(FileSizeUtils.formatSize(item.size))
            // The checkbox and the arrow never show together: edit mode shows the checkbox and
            // hides the arrow, otherwise the reverse.
            holder.checkBox.setVisibility(if (this.isEditMode) View.VISIBLE else View.GONE)
            holder.arrowView.setVisibility(if (this.isEditMode) View.GONE else View.VISIBLE)
            // Adjust the end margin of the content depending on whether the checkbox is shown
            if (holder.contentView.getLayoutParams() is RelativeLayout.LayoutParams) {
                // With the checkbox gone, the content is pinned to the parent end with margin_50;
                // with it shown, that rule is removed and the margin drops to margin_12. The
                // marginEnd check skips params that are already in the wanted state.
                if (holder.checkBox.getVisibility() == View.GONE) {
                    val marginEnd =
                        mContext.getResources().getDimensionPixelSize(R.dimen.margin_50)
                    if ((holder.contentView.getLayoutParams() as RelativeLayout.LayoutParams).marginEnd != marginEnd) {
                        (holder.contentView.getLayoutParams() as RelativeLayout.LayoutParams).addRule(
                            RelativeLayout.ALIGN_PARENT_END
                        )
                        (holder.contentView.getLayoutParams() as RelativeLayout.LayoutParams).marginEnd =
                            marginEnd
                    }
                } else {
                    val marginEnd =
                        mContext.getResources().getDimensionPixelSize(R.dimen.margin_12)
                    if ((holder.contentView.getLayoutParams() as RelativeLayout.LayoutParams).marginEnd != marginEnd) {
                        (holder.contentView.getLayoutParams() as RelativeLayout.LayoutParams).removeRule(
                            RelativeLayout.ALIGN_PARENT_END
                        )
                        (holder.contentView.getLayoutParams() as RelativeLayout.LayoutParams).marginEnd =
                            marginEnd
                    }
                }
            }
        }
        // A selected item maps to checkbox state 2 and an unselected one to 0; this runs on
        // partial binds too, so selection payloads still refresh it.
        holder.checkBox.setState(if (item.mIsSelect) 2 else 0)
        attachCheckBox(holder.checkBox)
        // Only the last row hides its divider: with itemCount 5, row 4 hides it and rows 0 to 3
        // show it. The else branch is needed because a recycled view may still be GONE.
        if (i == itemCount - 1) {
            holder.dividerLine.setVisibility(View.GONE)
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE)
        }
    }

    /**
     * The view type i is not used, so every row gets the same layout; attachToRoot is false and
     * the row is not added to viewGroup here.
     */
    override fun createItemViewHolder(viewGroup: ViewGroup, i: Int): HistoryViewHolder {
        return DevModeViewHolder(
            mLayoutInflater!!.inflate(
                R.layout.item_dev_mode_history,
                viewGroup, false
            )
        )
    }

    inner class DevModeViewHolder(itemView: View) : HistoryViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val dateView: TextView = itemView.findViewById(R.id.tv_date)
        val sizeView: TextView = itemView.findViewById(R.id.tv_size)
        val checkBox: COUICheckBox = itemView.findViewById(R.id.cb_edit_select)
        val contentView: View = itemView.findViewById(R.id.dev_content)
        val arrowView: ImageView = itemView.findViewById(R.id.tv_arrow)
        val dividerLine: View = itemView.findViewById(R.id.btm_divider_line)
        val selectedItemLayout: COUICardListSelectedItemLayout =
            itemView.findViewById(R.id.coui_preference)
    }
}
