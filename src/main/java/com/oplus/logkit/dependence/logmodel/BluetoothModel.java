package com.oplus.logkit.dependence.logmodel;

import json.JsonKey;

/**
 * Vendor-specific Bluetooth log switches, one for MTK and one for QCOM. Both are false until set.
 */
public class BluetoothModel {
    @JsonKey(name = "MTKBTAdvanceLog")
    private boolean mMTKBTAdvanceLog;

    @JsonKey(name = "QCOMBTProtocolLog")
    private boolean mQCOMBTProtocolLog;

    @JsonKey(name = "MTKBTAdvanceLog")
    public boolean getMTKBTAdvanceLog() {
        return this.mMTKBTAdvanceLog;
    }

    @JsonKey(name = "QCOMBTProtocolLog")
    public boolean getQCOMBTProtocolLog() {
        return this.mQCOMBTProtocolLog;
    }

    @JsonKey(name = "MTKBTAdvanceLog")
    public void setMTKBTAdvanceLog(boolean advanceLog) {
        this.mMTKBTAdvanceLog = advanceLog;
    }

    @JsonKey(name = "QCOMBTProtocolLog")
    public void setQCOMBTProtocolLog(boolean protocolLog) {
        this.mQCOMBTProtocolLog = protocolLog;
    }
}
