/*
 * A fastjson2 bean for Wi-Fi log options. One switch, "btcOpen", is private behind accessors; five
 * more switches and three ints are public fields that also have plain getters and setters. Every
 * field and its accessors name the same JSON key, so each counts as one property in both
 * directions. The setters only assign, so writing a public field directly leaves the same state as
 * calling the setter.
 */
package com.oplus.logkit.dependence.logmodel;

import com.alibaba.fastjson2.annotation.JSONField;

/**
 * Wi-Fi log switches and sizes. Keys are reachable as public fields and through the accessors;
 * the sizes read 0 and the switches false until set.
 */
public class WLanModel {

    /**
     * The only private field; other code can reach it solely through getBtcOpen and setBtcOpen.
     */
    @JSONField(name = "btcOpen")
    private boolean mBtcOpen;

    /**
     * The public fields can be read and written without the accessors, so no accessor can be
     * relied on to see every change.
     */
    @JSONField(name = "QCOMPacketLog")
    public boolean QCOMPacketLog;

    @JSONField(name = "QCOMVerboseLog")
    public boolean QCOMVerboseLog;

    @JSONField(name = "MTKEnable")
    public boolean MTKEnable;

    @JSONField(name = "MTKNetworkPing")
    public boolean MTKNetworkPing;

    @JSONField(name = "MTKLimitPkg")
    public boolean MTKLimitPkg;

    /**
     * The three sizes carry no unit and no bounds here: a parsed zero or negative number is stored
     * as it is, and a missing key leaves 0.
     */
    @JSONField(name = "QCOMPacketBufferSize")
    public int QCOMPacketBufferSize;

    @JSONField(name = "MTKLimitPkgSize")
    public int MTKLimitPkgSize;

    @JSONField(name = "MTKWIFILogSize")
    public int MTKWIFILogSize;

    @JSONField(name = "btcOpen")
    public boolean getBtcOpen() {
        return mBtcOpen;
    }

    @JSONField(name = "btcOpen")
    public void setBtcOpen(boolean value) {
        this.mBtcOpen = value;
    }

    @JSONField(name = "QCOMPacketLog")
    public boolean getQCOMPacketLog() {
        return QCOMPacketLog;
    }

    @JSONField(name = "QCOMPacketLog")
    public void setQCOMPacketLog(boolean value) {
        this.QCOMPacketLog = value;
    }

    @JSONField(name = "QCOMVerboseLog")
    public boolean getQCOMVerboseLog() {
        return QCOMVerboseLog;
    }

    @JSONField(name = "QCOMVerboseLog")
    public void setQCOMVerboseLog(boolean value) {
        this.QCOMVerboseLog = value;
    }

    @JSONField(name = "MTKEnable")
    public boolean getMTKEnable() {
        return MTKEnable;
    }

    @JSONField(name = "MTKEnable")
    public void setMTKEnable(boolean value) {
        this.MTKEnable = value;
    }

    @JSONField(name = "MTKNetworkPing")
    public boolean getMTKNetworkPing() {
        return MTKNetworkPing;
    }

    @JSONField(name = "MTKNetworkPing")
    public void setMTKNetworkPing(boolean value) {
        this.MTKNetworkPing = value;
    }

    @JSONField(name = "MTKLimitPkg")
    public boolean getMTKLimitPkg() {
        return MTKLimitPkg;
    }

    @JSONField(name = "MTKLimitPkg")
    public void setMTKLimitPkg(boolean value) {
        this.MTKLimitPkg = value;
    }

    @JSONField(name = "QCOMPacketBufferSize")
    public int getQCOMPacketBufferSize() {
        return QCOMPacketBufferSize;
    }

    @JSONField(name = "QCOMPacketBufferSize")
    public void setQCOMPacketBufferSize(int value) {
        this.QCOMPacketBufferSize = value;
    }

    @JSONField(name = "MTKLimitPkgSize")
    public int getMTKLimitPkgSize() {
        return MTKLimitPkgSize;
    }

    @JSONField(name = "MTKLimitPkgSize")
    public void setMTKLimitPkgSize(int value) {
        this.MTKLimitPkgSize = value;
    }

    @JSONField(name = "MTKWIFILogSize")
    public int getMTKWIFILogSize() {
        return MTKWIFILogSize;
    }

    @JSONField(name = "MTKWIFILogSize")
    public void setMTKWIFILogSize(int value) {
        this.MTKWIFILogSize = value;
    }
}
