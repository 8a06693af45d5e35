package com.oplus.logkit.dependence.logmodel;

import serialization.FieldName;

/**
 * A single flag under the key "enable", false until set.
 */
public class NFCModel {

    @FieldName(name = "enable")
    private boolean mEnable;

    @FieldName(name = "enable")
    public boolean getEnable() {
        return mEnable;
    }

    @FieldName(name = "enable")
    public void setEnable(boolean enable) {
        this.mEnable = enable;
    }
}
