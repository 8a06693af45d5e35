package com.oplus.logkit.dependence.logmodel;

import json.JsonKey;

/**
 * Enable and clear-log switches, both false until set. The keys on a field and its accessors must
 * stay equal.
 */
public class CMTestModel {
    @JsonKey(name = "enable")
    private boolean mEnable;

    @JsonKey(name = "clearLog")
    private boolean mClearLog;

    @JsonKey(name = "clearLog")
    public boolean getClearLog() {
        return mClearLog;
    }

    @JsonKey(name = "enable")
    public boolean getEnable() {
        return mEnable;
    }

    @JsonKey(name = "clearLog")
    public void setClearLog(boolean clearLog) {
        this.mClearLog = clearLog;
    }

    @JsonKey(name = "enable")
    public void setEnable(boolean enable) {
        this.mEnable = enable;
    }
}
