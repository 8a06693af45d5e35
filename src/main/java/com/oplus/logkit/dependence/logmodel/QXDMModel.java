/*
 * Holds QXDM log settings bound to JSON keys. A single int mode field is read through three
 * boolean checks and written through three one-way setters plus setMdmLogMode. The postback flag
 * is stored as 0 or 1 but exposed as a boolean.
 */
package com.oplus.logkit.dependence.logmodel;

import com.alibaba.fastjson2.annotation.JSONField;

public class QXDMModel {

    /**
     * These are the four mode values the boolean helpers compare against. MDMLOG_MODE_REALTIME is
     * also the default, because an unset int field is 0.
     */
    public static final int MDMLOG_MODE_REALTIME = 0;

    public static final int MDMLOG_MODE_NRT = 1;

    public static final int MDMLOG_MODE_CIRCULAR_BUFFER = 2;

    public static final int MDMLOG_MODE_LOW_POWER = 3;

    @JSONField(name = "deviceType")
    private String mDeviceType;

    @JSONField(name = "mdmlog_mode")
    private int mMdmLogMode;

    /**
     * Kept as an int so the JSON value is numeric. isEnablePostBack treats any nonzero value, for
     * example 2, as true.
     */
    @JSONField(name = "enable_postback")
    private int mEnablePostBack;

    @JSONField(name = "size")
    private int mSize;

    @JSONField(name = "num")
    private int mNum;

    @JSONField(name = "deviceType")
    public String getDeviceType() {
        return mDeviceType;
    }

    @JSONField(name = "mdmlog_mode")
    public int getMdmLogMode() {
        return mMdmLogMode;
    }

    @JSONField(name = "num")
    public int getNum() {
        return mNum;
    }

    @JSONField(name = "size")
    public int getSize() {
        return mSize;
    }

    @JSONField(name = "mdmlog_mode")
    public boolean isBufferMode() {
        return mMdmLogMode == MDMLOG_MODE_CIRCULAR_BUFFER;
    }

    @JSONField(name = "enable_postback")
    public boolean isEnablePostBack() {
        return mEnablePostBack != 0;
    }

    @JSONField(name = "mdmlog_mode")
    public boolean isLPMode() {
        return mMdmLogMode == MDMLOG_MODE_LOW_POWER;
    }

    @JSONField(name = "mdmlog_mode")
    public boolean isNRTMode() {
        return mMdmLogMode == MDMLOG_MODE_NRT;
    }

    /**
     * Switches to circular buffer only when passed true. Passing false leaves the current mode as
     * it was, so clearing a mode needs setMdmLogMode.
     */
    @JSONField(name = "mdmlog_mode")
    public void setCircularMode(boolean circularBuffMode) {
        if (circularBuffMode) {
            mMdmLogMode = MDMLOG_MODE_CIRCULAR_BUFFER;
        }
    }

    @JSONField(name = "deviceType")
    public void setDeviceType(String deviceType) {
        this.mDeviceType = deviceType;
    }

    @JSONField(name = "enable_postback")
    public void setEnablePostBack(boolean enablePostBack) {
        this.mEnablePostBack = enablePostBack ? 1 : 0;
    }

    /**
     * Follows the same one-way rule as setCircularMode: calling setLPMode(false) after
     * setLPMode(true) still leaves the mode at 3.
     */
    @JSONField(name = "mdmlog_mode")
    public void setLPMode(boolean mode) {
        if (mode) {
            mMdmLogMode = MDMLOG_MODE_LOW_POWER;
        }
    }

    @JSONField(name = "mdmlog_mode")
    public void setMdmLogMode(int mdmLogMode) {
        this.mMdmLogMode = mdmLogMode;
    }

    /**
     * Passing true sets the mode to 1, and passing false is ignored.
     */
    @JSONField(name = "mdmlog_mode")
    public void setNRTMode(boolean NRTMode) {
        if (NRTMode) {
            mMdmLogMode = MDMLOG_MODE_NRT;
        }
    }

    @JSONField(name = "num")
    public void setNum(int num) {
        this.mNum = num;
    }

    @JSONField(name = "size")
    public void setSize(int size) {
        this.mSize = size;
    }
}
