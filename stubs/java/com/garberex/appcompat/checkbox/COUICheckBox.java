// Stand-in for the vendor UI library's tri-state check box (an AppCompatCheckBox): state 0 = unchecked,
// 1 = partly checked, 2 = checked; a state listener OnStateChangeListener is told each change (onStateChanged).
package com.garberex.appcompat.checkbox;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class COUICheckBox extends AppCompatCheckBox {
    public static final int SELECT_NONE = 0;
    public static final int SELECT_PART = 1;
    public static final int SELECT_ALL = 2;

    /** Told the new state after each change. */
    public interface OnStateChangeListener {
        void onStateChanged(COUICheckBox checkBox, int state);
    }

    private int state;
    private OnStateChangeListener stateListener;
    private boolean updating;

    public COUICheckBox(Context context) {
        super(context);
    }

    public COUICheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUICheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        updating = true;
        super.setChecked(newState == SELECT_ALL);
        updating = false;
        refreshDrawableState();
        if (stateListener != null) {
            stateListener.onStateChanged(this, newState);
        }
    }

    public int getState() {
        return state;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        stateListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        if (!updating) {
            setState(checked ? SELECT_ALL : SELECT_NONE);
        }
    }

    @Override
    public void toggle() {
        setState(state == SELECT_ALL ? SELECT_NONE : SELECT_ALL);
    }
}
