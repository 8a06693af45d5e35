/*
 * A switch preference row that gets card-list styling: it takes position zero in its group, has
 * the press background animation turned off, and uses a transparent animation drawable. The
 * bg_collect_log_time background is applied only when the row already had a background; otherwise
 * the row is made transparent. The holder from the latest bind is cached for getHolder, and
 * refresh triggers a rebind through notifyChanged.
 */
package com.oplus.logkit.collect.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.oplus.logkit.collect.R;
import com.oplus.logkit.dependence.view.BICOUISwitchPreference;

public class LogkitSwitchPreference extends BICOUISwitchPreference {
    public PreferenceViewHolder holder;

    public LogkitSwitchPreference(Context context) {
        super(context);
    }

    public LogkitSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LogkitSwitchPreference(Context context, AttributeSet attrs, int attributeSetId) {
        super(context, attrs, attributeSetId);
    }

    public LogkitSwitchPreference(Context context, AttributeSet attrs, int attributeSetId, int defStyle) {
        super(context, attrs, attributeSetId, defStyle);
    }

    public PreferenceViewHolder getHolder() {
        return this.holder;
    }

    public void refresh() {
        super.notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        // The superclass binds first and the holder is cached before any check, so getHolder
        // reflects the latest bind even when styling is skipped.
        super.onBindViewHolder(holder);
        this.holder = holder;
        if (this.holder.itemView == null) {
            return;
        }
        // Styling applies only to card-list item layouts; other row views keep whatever the
        // superclass set.
        if (this.holder.itemView instanceof COUICardListSelectedItemLayout) {
            ((COUICardListSelectedItemLayout) this.holder.itemView).setPositionInGroup(0);
            ((COUICardListSelectedItemLayout) this.holder.itemView).setBackgroundAnimationEnabled(false);
            ((COUICardListSelectedItemLayout) this.holder.itemView).setBackgroundAnimationDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (((COUICardListSelectedItemLayout) this.holder.itemView).getBackground() != null) {
                ((COUICardListSelectedItemLayout) this.holder.itemView).setBackgroundResource(R.drawable.bg_collect_log_time);
            } else {
                ((COUICardListSelectedItemLayout) this.holder.itemView).setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }
}
