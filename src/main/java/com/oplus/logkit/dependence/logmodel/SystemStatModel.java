/*
 * A fastjson2 bean with one boolean bound to the JSON key "enable"; a new or unparsed instance
 * reads false.
 */
package com.oplus.logkit.dependence.logmodel;

import com.alibaba.fastjson2.annotation.JSONField;

/**
 * Whether system state (CPU, memory, IO) is sampled while logs are taken.
 */
public class SystemStatModel {

    /**
     * Field, getter and setter all carry the same key name.
     */
    @JSONField(name = "enable")
    private boolean mEnable;

    @JSONField(name = "enable")
    public boolean getEnable() {
        return mEnable;
    }

    @JSONField(name = "enable")
    public void setEnable(boolean value) {
        this.mEnable = value;
    }
}
