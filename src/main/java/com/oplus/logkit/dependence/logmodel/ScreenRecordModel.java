package com.oplus.logkit.dependence.logmodel;

import serialization.FieldName;

/**
 * Resolution and duration are plain ints with no range check, and both read 0 until set. The keys
 * are lowercase, unlike the MTK and QCOM keys.
 */
public class ScreenRecordModel {

    @FieldName(name = "enable")
    private boolean mEnable;

    @FieldName(name = "resolution")
    private int mResolution;

    @FieldName(name = "duration")
    private int mDuration;

    @FieldName(name = "duration")
    public int getDuration() {
        return mDuration;
    }

    @FieldName(name = "enable")
    public boolean getEnable() {
        return mEnable;
    }

    @FieldName(name = "resolution")
    public int getResolution() {
        return mResolution;
    }

    @FieldName(name = "duration")
    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    @FieldName(name = "enable")
    public void setEnable(boolean enable) {
        this.mEnable = enable;
    }

    @FieldName(name = "resolution")
    public void setResolution(int resolution) {
        this.mResolution = resolution;
    }

    @Override
    public String toString() {
        // Prints all three field names and values. Unlike ExplorerModel's version, this toString
        // is not marked @NonNull.
        return "ScreenRecordModel{" +
                "mEnable=" + mEnable +
                ", mResolution=" + mResolution +
                ", mDuration=" + mDuration +
                '}';
    }
}
