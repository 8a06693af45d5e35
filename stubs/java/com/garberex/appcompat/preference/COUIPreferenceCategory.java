// Stand-in for the vendor UI library's preference group header (a PreferenceCategory); X1 sets
// the space in px kept above the group.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

public class COUIPreferenceCategory extends PreferenceCategory {
    private int topSpace = -1;

    public COUIPreferenceCategory(Context context) {
        super(context);
    }

    public COUIPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the space above the group, in px. */
    public void X1(int px) {
        if (topSpace != px) {
            topSpace = px;
            notifyChanged();
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        if (topSpace >= 0) {
            View v = holder.itemView;
            v.setPadding(v.getPaddingLeft(), topSpace, v.getPaddingRight(), v.getPaddingBottom());
        }
    }
}
