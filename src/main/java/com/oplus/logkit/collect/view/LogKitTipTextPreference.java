/*
 * Shows a tip as the summary line of a preference row, holding either a plain string or a styled
 * SpannableString and writing whichever was set last into the row's summary TextView.
 * onBindViewHolder caches the holder, the row view and the summary view, then writes the current
 * text. setPlainText and setDetailText each clear the other field, so the setters leave at most
 * one of them non-null. Both write straight into the cached view when it exists; text set before
 * any bind is kept in the fields and applied at the next bind.
 */
package com.oplus.logkit.collect.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import app.log.LogKit;

import com.garberex.appcompat.preference.COUIPreference;
import com.oplus.logkit.collect.R;

public class LogKitTipTextPreference extends COUIPreference {
    public View itemView;
    public TextView summaryView;
    public PreferenceViewHolder holder;

    /**
     * Only one of plainText and detailText is meant to be shown; if both are non-null at bind
     * time, detailText wins.
     */
    public String plainText;
    public SpannableString detailText;

    public static final String TAG = "LogKitTipTextPreference";

    public LogKitTipTextPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public LogKitTipTextPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LogKitTipTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LogKitTipTextPreference(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        LogKit.debug(TAG, "onBindViewHolder :");
        super.onBindViewHolder(holder);
        this.holder = holder;
        this.itemView = holder.itemView;
        if (this.itemView != null) {
            LogKit.debug(TAG, "onBindViewHolder : init success");
            summaryView = this.itemView.findViewById(R.id.summary);
            if (summaryView != null) {
                // A styled tip takes precedence; otherwise the plain string is shown, and a null
                // plain string leaves the summary empty.
                if (detailText != null) {
                    summaryView.setText(detailText);
                } else {
                    summaryView.setText(plainText);
                }
            }
        }
    }

    public PreferenceViewHolder getHolder() {
        return holder;
    }

    /**
     * Asks the preference framework to rebind this row, which reruns onBindViewHolder and
     * reapplies the stored text.
     */
    public void refresh() {
        super.notifyChanged();
    }

    public void setPlainText(String text) {
        plainText = text;
        detailText = null;
        if (summaryView != null) {
            summaryView.setText(plainText);
        } else if (holder != null && itemView != null) {
            summaryView = itemView.findViewById(R.id.summary);
            if (summaryView != null) {
                summaryView.setText(plainText);
            }
        }
    }

    public void setDetailText(SpannableString detailText) {
        this.detailText = detailText;
        plainText = null;
        LogKit.debug(TAG, "updateView : mCollectLogTipDetail == null " + (summaryView == null));
        LogKit.debug(TAG, "updateView : mCollectLogTipDetail == null " + (summaryView == null));
        // detailText must be non-null here, since toString is called on it for logging before any
        // view is updated.
        LogKit.debug(TAG, "updateView : mSpannableString =  " + detailText.toString());
        if (summaryView != null) {
            summaryView.setText(detailText);
        } else if (holder != null && itemView != null) {
            summaryView = itemView.findViewById(R.id.summary);
            if (summaryView != null) {
                summaryView.setText(detailText);
            }
        }
    }
}
