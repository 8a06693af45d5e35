/*
 * Holds one boolean bound to the JSON key "enable" on the field, getter and setter, and it
 * defaults to false.
 */
package com.oplus.logkit.dependence.logmodel;

import com.alibaba.fastjson2.annotation.JSONField;

public class NFCModel {

    @JSONField(name = "enable")
    private boolean mEnable;

    @JSONField(name = "enable")
    public boolean getEnable() {
        return mEnable;
    }

    @JSONField(name = "enable")
    public void setEnable(boolean enable) {
        this.mEnable = enable;
    }
}
