/*
 * Holds screen recording settings, an enable flag plus an int resolution and an int duration,
 * bound to JSON keys of the same names.
 */
package com.oplus.logkit.dependence.logmodel;

import com.alibaba.fastjson2.annotation.JSONField;

public class ScreenRecordModel {

    @JSONField(name = "enable")
    private boolean mEnable;

    /**
     * Stored and returned as a raw int; no mapping to a width or height is done here.
     */
    @JSONField(name = "resolution")
    private int mResolution;

    @JSONField(name = "duration")
    private int mDuration;

    @JSONField(name = "duration")
    public int getDuration() {
        return mDuration;
    }

    @JSONField(name = "enable")
    public boolean getEnable() {
        return mEnable;
    }

    @JSONField(name = "resolution")
    public int getResolution() {
        return mResolution;
    }

    @JSONField(name = "duration")
    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    @JSONField(name = "enable")
    public void setEnable(boolean enable) {
        this.mEnable = enable;
    }

    @JSONField(name = "resolution")
    public void setResolution(int resolution) {
        this.mResolution = resolution;
    }

    /**
     * Prints all three fields by Java name, for example "ScreenRecordModel{mEnable=true,
     * mResolution=0, mDuration=0}" for a model with only enable set.
     */
    @Override
    public String toString() {
        return "ScreenRecordModel{" +
                "mEnable=" + mEnable +
                ", mResolution=" + mResolution +
                ", mDuration=" + mDuration +
                '}';
    }
}
