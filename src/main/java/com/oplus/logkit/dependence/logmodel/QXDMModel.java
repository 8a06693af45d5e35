package com.oplus.logkit.dependence.logmodel;

import serialization.FieldName;

/**
 * All mode getters and setters carry the "mdmlog_mode" key because they read or write one int.
 */
public class QXDMModel {

    public static final int MDMLOG_MODE_REALTIME = 0;

    public static final int MDMLOG_MODE_NRT = 1;

    public static final int MDMLOG_MODE_CIRCULAR_BUFFER = 2;

    public static final int MDMLOG_MODE_LOW_POWER = 3;

    @FieldName(name = "deviceType")
    private String mDeviceType;

    /**
     * Holds one of the MDMLOG_MODE_ constants and is 0 (realtime) until set. setMdmLogMode accepts
     * any int without checking it.
     */
    @FieldName(name = "mdmlog_mode")
    private int mMdmLogMode;

    @FieldName(name = "enable_postback")
    private int mEnablePostBack;

    @FieldName(name = "size")
    private int mSize;

    @FieldName(name = "num")
    private int mNum;

    @FieldName(name = "deviceType")
    public String getDeviceType() {
        return mDeviceType;
    }

    @FieldName(name = "mdmlog_mode")
    public int getMdmLogMode() {
        return mMdmLogMode;
    }

    @FieldName(name = "num")
    public int getNum() {
        return mNum;
    }

    @FieldName(name = "size")
    public int getSize() {
        return mSize;
    }

    @FieldName(name = "mdmlog_mode")
    public boolean isBufferMode() {
        return mMdmLogMode == MDMLOG_MODE_CIRCULAR_BUFFER;
    }

    /**
     * Any nonzero stored value counts as enabled. The setter only ever writes 1 or 0.
     */
    @FieldName(name = "enable_postback")
    public boolean isEnablePostBack() {
        return mEnablePostBack != 0;
    }

    @FieldName(name = "mdmlog_mode")
    public boolean isLPMode() {
        return mMdmLogMode == MDMLOG_MODE_LOW_POWER;
    }

    @FieldName(name = "mdmlog_mode")
    public boolean isNRTMode() {
        return mMdmLogMode == MDMLOG_MODE_NRT;
    }

    /**
     * Passing false leaves the current mode unchanged and does not fall back to realtime. The mode
     * setters overwrite one another, so the last true call wins.
     */
    @FieldName(name = "mdmlog_mode")
    public void setCircularMode(boolean circularBuffMode) {
        if (circularBuffMode) {
            mMdmLogMode = MDMLOG_MODE_CIRCULAR_BUFFER;
        }
    }

    @FieldName(name = "deviceType")
    public void setDeviceType(String deviceType) {
        this.mDeviceType = deviceType;
    }

    @FieldName(name = "enable_postback")
    public void setEnablePostBack(boolean enablePostBack) {
        this.mEnablePostBack = enablePostBack ? 1 : 0;
    }

    @FieldName(name = "mdmlog_mode")
    public void setLPMode(boolean mode) {
        if (mode) {
            mMdmLogMode = MDMLOG_MODE_LOW_POWER;
        }
    }

    @FieldName(name = "mdmlog_mode")
    public void setMdmLogMode(int mdmLogMode) {
        this.mMdmLogMode = mdmLogMode;
    }

    @FieldName(name = "mdmlog_mode")
    public void setNRTMode(boolean NRTMode) {
        if (NRTMode) {
            mMdmLogMode = MDMLOG_MODE_NRT;
        }
    }

    @FieldName(name = "num")
    public void setNum(int num) {
        this.mNum = num;
    }

    @FieldName(name = "size")
    public void setSize(int size) {
        this.mSize = size;
    }
}
