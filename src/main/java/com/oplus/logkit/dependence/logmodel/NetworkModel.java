package com.oplus.logkit.dependence.logmodel;

import serialization.FieldName;

/**
 * Two independent flags, "QMILog" and "QMSLog". The keys differ by one letter, so check which one
 * a caller means.
 */
public class NetworkModel {

    @FieldName(name = "QMILog")
    private boolean mQMILog;

    @FieldName(name = "QMSLog")
    private boolean mQMSLog;

    @FieldName(name = "QMILog")
    public boolean getQMILog() {
        return mQMILog;
    }

    @FieldName(name = "QMSLog")
    public boolean getQMSLog() {
        return mQMSLog;
    }

    @FieldName(name = "QMILog")
    public void setQMILog(boolean QMILog) {
        this.mQMILog = QMILog;
    }

    @FieldName(name = "QMSLog")
    public void setQMSLog(boolean QMSLog) {
        this.mQMSLog = QMSLog;
    }
}
