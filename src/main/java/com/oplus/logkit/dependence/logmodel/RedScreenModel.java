package com.oplus.logkit.dependence.logmodel;

import serialization.FieldName;

/**
 * Two independent flags, "clear" and "enable", both false until set. Nothing here ties one to the
 * other.
 */
public class RedScreenModel {

    @FieldName(name = "clear")
    private boolean mClear;

    @FieldName(name = "enable")
    private boolean mEnable;

    @FieldName(name = "clear")
    public boolean getClear() {
        return mClear;
    }

    @FieldName(name = "enable")
    public boolean getEnable() {
        return mEnable;
    }

    @FieldName(name = "clear")
    public void setClear(boolean clear) {
        this.mClear = clear;
    }

    @FieldName(name = "enable")
    public void setEnable(boolean enable) {
        this.mEnable = enable;
    }
}
