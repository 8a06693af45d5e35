/*
 * Holds two independent boolean flags bound to the JSON keys "QMILog" and "QMSLog". Both start
 * false, and each setter changes only its own flag.
 */
package com.oplus.logkit.dependence.logmodel;

import com.alibaba.fastjson2.annotation.JSONField;

public class NetworkModel {

    @JSONField(name = "QMILog")
    private boolean mQMILog;

    @JSONField(name = "QMSLog")
    private boolean mQMSLog;

    @JSONField(name = "QMILog")
    public boolean getQMILog() {
        return mQMILog;
    }

    @JSONField(name = "QMSLog")
    public boolean getQMSLog() {
        return mQMSLog;
    }

    @JSONField(name = "QMILog")
    public void setQMILog(boolean QMILog) {
        this.mQMILog = QMILog;
    }

    @JSONField(name = "QMSLog")
    public void setQMSLog(boolean QMSLog) {
        this.mQMSLog = QMSLog;
    }
}
