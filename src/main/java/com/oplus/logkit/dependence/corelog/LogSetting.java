/*
 * Holds log-capture settings as a plain bean: a capture duration plus four boolean switches for
 * size monitoring, free-space monitoring, user mode and uploading over a mobile network. fastjson2
 * maps each field to the key in its JSONField annotation. The getters and setters only read and
 * write the fields and apply no checks or defaults of their own.
 */
package com.oplus.logkit.dependence.corelog;

import com.alibaba.fastjson2.annotation.JSONField;

public class LogSetting {
    /**
     * Each field is exported under the name in its JSONField annotation, without the "m"
     * prefix, so renaming a field leaves the exported name unchanged unless the annotation is
     * edited too.
     */
    @JSONField(name = "duration")
    private int mDuration;

    @JSONField(name = "isMonitorSize")
    private boolean mIsMonitorSize;

    @JSONField(name = "isMonitorLeftSpace")
    private boolean mIsMonitorLeftSpace;

    @JSONField(name = "isUserMode")
    private boolean mIsUserMode;

    @JSONField(name = "isAllowMobileNetUpload")
    private boolean mIsAllowMobileNetUpload;

    /**
     * Leaves every field at its Java default, so a setting that is never assigned reads as 0 or
     * false.
     */
    public LogSetting() {

    }

    public int getDuration() {
        return mDuration;
    }

    public boolean getIsAllowMobileNetUpload() {
        return mIsAllowMobileNetUpload;
    }

    public boolean getIsMonitorLeftSpace() { return mIsMonitorLeftSpace; }

    public boolean getIsMonitorSize() {
        return mIsMonitorSize;
    }

    public boolean getIsUserMode() {
        return mIsUserMode;
    }

    /**
     * Stores the value exactly as given, with no range check, so zero or negative durations are
     * kept.
     */
    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setIsAllowMobileNetUpload(boolean isAllowMobileNetUpload) {
        mIsAllowMobileNetUpload = isAllowMobileNetUpload;
    }
    public void setIsMonitorLeftSpace(boolean isMonitorLeftSpace) {
        mIsMonitorLeftSpace = isMonitorLeftSpace;
    }

    public void setIsMonitorSize(boolean isMonitorSize) {
        mIsMonitorSize = isMonitorSize;
    }

    public void setIsUserMode(boolean isUserMode) {
        mIsUserMode = isUserMode;
    }

    /**
     * Prints the Java field names with their "m" prefix, not the JSON keys, so log output and
     * serialized output use different names.
     */
    @Override
    public String toString() {
        return "LogSetting{"
                + "mDuration=" + mDuration
                + ", mIsMonitorSize=" + mIsMonitorSize
                + ", mIsMonitorLeftSpace=" + mIsMonitorLeftSpace
                + ", mIsUserMode=" + mIsUserMode
                + ", mIsAllowMobileNetUpload=" + mIsAllowMobileNetUpload
                + '}';
    }
}
