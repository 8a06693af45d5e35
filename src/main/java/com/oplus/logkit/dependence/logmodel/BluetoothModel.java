/*
 * Holds two boolean log switches as a fastjson2 bean. The field, getter and setter for each switch
 * share one key, and a missing key leaves that switch false.
 */
package com.oplus.logkit.dependence.logmodel;

import com.alibaba.fastjson2.annotation.JSONField;

public class BluetoothModel {
    @JSONField(name = "MTKBTAdvanceLog")
    private boolean mMTKBTAdvanceLog;

    @JSONField(name = "QCOMBTProtocolLog")
    private boolean mQCOMBTProtocolLog;

    @JSONField(name = "MTKBTAdvanceLog")
    public boolean getMTKBTAdvanceLog() {
        return this.mMTKBTAdvanceLog;
    }

    @JSONField(name = "QCOMBTProtocolLog")
    public boolean getQCOMBTProtocolLog() {
        return this.mQCOMBTProtocolLog;
    }

    /**
     * The key comes from the annotation, not from the parameter name advanceLog.
     */
    @JSONField(name = "MTKBTAdvanceLog")
    public void setMTKBTAdvanceLog(boolean advanceLog) {
        this.mMTKBTAdvanceLog = advanceLog;
    }

    @JSONField(name = "QCOMBTProtocolLog")
    public void setQCOMBTProtocolLog(boolean protocolLog) {
        this.mQCOMBTProtocolLog = protocolLog;
    }
}
