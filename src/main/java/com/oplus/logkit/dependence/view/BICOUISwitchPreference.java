/*
 * A COUI switch preference that, whenever it notifies a change, also records its key and current
 * checked state through SwitchClickBIActionUtil for BI reporting.
 */
package com.oplus.logkit.dependence.view;

import android.content.Context;
import android.util.AttributeSet;

import app.util.SwitchClickBIActionUtil;

import com.garberex.appcompat.preference.COUISwitchPreference;

import org.jetbrains.annotations.Nullable;

/**
 * Switch Preference with BI report implement
 */
public class BICOUISwitchPreference extends COUISwitchPreference {

    public BICOUISwitchPreference(@Nullable Context context) {
        super(context);
    }

    public BICOUISwitchPreference(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BICOUISwitchPreference(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BICOUISwitchPreference(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void notifyChanged() {
        // The superclass notification runs first, and the flag is recorded afterwards with the
        // checked state as it stands at that moment.
        super.notifyChanged();

        // The key is passed on as is, including null when none was set.
        String key = getKey();
        SwitchClickBIActionUtil.putFlag(key, isChecked());
    }
}
