/*
 * A fastjson2 bean that binds the JSON keys "enable" and "duration" to a switch and an int. The
 * field, getter and setter of each key name that key alike, so reading and writing agree whatever
 * route the serializer takes.
 */
package com.oplus.logkit.dependence.logmodel;

import com.alibaba.fastjson2.annotation.JSONField;

/**
 * Systrace capture: the switch and the capture duration (0 until set).
 */
public class SystraceModel {

    @JSONField(name = "enable")
    private boolean mEnable;

    /**
     * No unit or range is checked here; any int is kept, negative included.
     */
    @JSONField(name = "duration")
    private int mDuration;

    @JSONField(name = "enable")
    public boolean getEnable() {
        return mEnable;
    }

    @JSONField(name = "enable")
    public void setEnable(boolean value) {
        this.mEnable = value;
    }

    @JSONField(name = "duration")
    public int getDuration() {
        return mDuration;
    }

    @JSONField(name = "duration")
    public void setDuration(int value) {
        this.mDuration = value;
    }
}
