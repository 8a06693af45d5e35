/*
 * A jump-style preference row that, when bound inside a card-list item layout, is treated as first
 * in its group and gets a transparent press-animation drawable. Any existing background is
 * replaced with the bg_collect_log_time drawable, and a row with no background is made
 * transparent. The bound holder is cached so that updateBackground can repeat the same background
 * choice later, and refresh asks the framework to rebind.
 */
package com.oplus.logkit.collect.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.preference.COUIJumpPreference;
import com.oplus.logkit.collect.R;

public class LogkitJumpPreference extends COUIJumpPreference {
    public PreferenceViewHolder holder;

    public LogkitJumpPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public LogkitJumpPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LogkitJumpPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LogkitJumpPreference(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        // A null holder is ignored entirely: nothing is cached and the superclass is not bound.
        if (holder == null) {
            return;
        }
        super.onBindViewHolder(holder);
        this.holder = holder;
        if (holder.itemView instanceof COUICardListSelectedItemLayout) {
            ((COUICardListSelectedItemLayout) this.holder.itemView).setPositionInGroup(0);
            ((COUICardListSelectedItemLayout) this.holder.itemView).setBackgroundAnimationDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A row that already has a background gets the app's drawable; a row with none stays
            // transparent instead of gaining one.
            if (this.holder.itemView.getBackground() != null) {
                this.holder.itemView.setBackgroundResource(R.drawable.bg_collect_log_time);
            } else {
                this.holder.itemView.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    public PreferenceViewHolder getHolder() {
        return this.holder;
    }

    public void refresh() {
        super.notifyChanged();
    }

    /**
     * Repeats the background choice from onBindViewHolder on the last bound row. It does nothing
     * before the first bind and, unlike binding, does not check the layout type.
     */
    public void updateBackground() {
        if (this.holder != null) {
            if (this.holder.itemView.getBackground() != null) {
                this.holder.itemView.setBackgroundResource(R.drawable.bg_collect_log_time);
            } else {
                this.holder.itemView.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }
}
