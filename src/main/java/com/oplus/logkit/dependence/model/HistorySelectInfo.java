/*
 * Holds one selection flag, false until setMIsSelect changes it.
 */
package com.oplus.logkit.dependence.model;

public class HistorySelectInfo {

    private boolean mIsSelect;

    public final boolean getMIsSelect() {
        return mIsSelect;
    }

    public final void setMIsSelect(boolean isSelect) {
        this.mIsSelect = isSelect;
    }
}
