package com.oplus.logkit.dependence.logmodel;

import serialization.FieldName;

/**
 * Here MTKEnable is a String, while GPSModel stores the same key as a boolean. The String fields
 * stay null until set.
 */
public class ModemModel {

    @FieldName(name = "MTKEnable")
    private String mMTKEnable;

    /**
     * The int fields read 0 when never set. Some setter parameters are named differently
     * (postbackType, size), but the keys are the same.
     */
    @FieldName(name = "MTKMd1LogMode")
    private int mMTKMd1LogMode;

    @FieldName(name = "MTKObserveException")
    private String mMTKObserveException;

    @FieldName(name = "MTKPostbackType")
    private int mMTKPostbackType;

    @FieldName(name = "MTKResetAutoRun")
    private String mMTKResetAutoRun;

    @FieldName(name = "MTKSaveLocationInfo")
    private String mMTKSaveLocationInfo;

    @FieldName(name = "MTKSize")
    private int mMTKSize;

    @FieldName(name = "MTKEnable")
    public String getMTKEnable() {
        return mMTKEnable;
    }

    @FieldName(name = "MTKMd1LogMode")
    public int getMTKMd1LogMode() {
        return mMTKMd1LogMode;
    }

    @FieldName(name = "MTKObserveException")
    public String getMTKObserveException() {
        return mMTKObserveException;
    }

    @FieldName(name = "MTKPostbackType")
    public int getMTKPostbackType() {
        return mMTKPostbackType;
    }

    @FieldName(name = "MTKResetAutoRun")
    public String getMTKResetAutoRun() {
        return mMTKResetAutoRun;
    }

    @FieldName(name = "MTKSaveLocationInfo")
    public String getMTKSaveLocationInfo() {
        return mMTKSaveLocationInfo;
    }

    @FieldName(name = "MTKSize")
    public int getMTKSize() {
        return mMTKSize;
    }

    @FieldName(name = "MTKEnable")
    public void setMTKEnable(String MTKEnable) {
        this.mMTKEnable = MTKEnable;
    }

    @FieldName(name = "MTKMd1LogMode")
    public void setMTKMd1LogMode(int MTKMd1LogMode) {
        this.mMTKMd1LogMode = MTKMd1LogMode;
    }

    @FieldName(name = "MTKObserveException")
    public void setMTKObserveException(String MTKObserveException) {
        this.mMTKObserveException = MTKObserveException;
    }

    @FieldName(name = "MTKPostbackType")
    public void setMTKPostbackType(int postbackType) {
        this.mMTKPostbackType = postbackType;
    }

    @FieldName(name = "MTKResetAutoRun")
    public void setMTKResetAutoRun(String MTKResetAutoRun) {
        this.mMTKResetAutoRun = MTKResetAutoRun;
    }

    @FieldName(name = "MTKSaveLocationInfo")
    public void setMTKSaveLocationInfo(String MTKSaveLocationInfo) {
        this.mMTKSaveLocationInfo = MTKSaveLocationInfo;
    }

    @FieldName(name = "MTKSize")
    public void setMTKSize(int size) {
        this.mMTKSize = size;
    }
}
