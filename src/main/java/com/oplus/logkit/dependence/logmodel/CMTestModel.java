/*
 * Holds two boolean flags, enable and clearLog, as a fastjson2 bean. Each field shares its key
 * with its accessors, and a key absent from the input leaves that flag false.
 */
package com.oplus.logkit.dependence.logmodel;

import com.alibaba.fastjson2.annotation.JSONField;

public class CMTestModel {
    @JSONField(name = "enable")
    private boolean mEnable;

    @JSONField(name = "clearLog")
    private boolean mClearLog;

    @JSONField(name = "clearLog")
    public boolean getClearLog() {
        return mClearLog;
    }

    @JSONField(name = "enable")
    public boolean getEnable() {
        return mEnable;
    }

    @JSONField(name = "clearLog")
    public void setClearLog(boolean clearLog) {
        this.mClearLog = clearLog;
    }

    @JSONField(name = "enable")
    public void setEnable(boolean enable) {
        this.mEnable = enable;
    }
}
