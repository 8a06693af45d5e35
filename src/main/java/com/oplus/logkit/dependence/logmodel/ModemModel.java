/*
 * Binds seven modem log settings to JSON keys prefixed "MTK" through fastjson2, and each accessor
 * carries the same key as its field. Four of the values are strings and three are ints, so
 * "MTKEnable" here holds text rather than the boolean used under the same key in the GPS model.
 */
package com.oplus.logkit.dependence.logmodel;

import com.alibaba.fastjson2.annotation.JSONField;

public class ModemModel {

    /**
     * A String, so it is null rather than false until set, and callers comparing it must handle
     * null.
     */
    @JSONField(name = "MTKEnable")
    private String mMTKEnable;

    @JSONField(name = "MTKMd1LogMode")
    private int mMTKMd1LogMode;

    @JSONField(name = "MTKObserveException")
    private String mMTKObserveException;

    /**
     * A plain int with no range check: any value passed to setMTKPostbackType is stored as given.
     */
    @JSONField(name = "MTKPostbackType")
    private int mMTKPostbackType;

    /**
     * Like the other String settings here, this stays null until assigned.
     */
    @JSONField(name = "MTKResetAutoRun")
    private String mMTKResetAutoRun;

    @JSONField(name = "MTKSaveLocationInfo")
    private String mMTKSaveLocationInfo;

    /**
     * Defaults to 0 when the key is missing. setMTKSize stores its argument unchanged, so negative
     * values pass through.
     */
    @JSONField(name = "MTKSize")
    private int mMTKSize;

    @JSONField(name = "MTKEnable")
    public String getMTKEnable() {
        return mMTKEnable;
    }

    @JSONField(name = "MTKMd1LogMode")
    public int getMTKMd1LogMode() {
        return mMTKMd1LogMode;
    }

    @JSONField(name = "MTKObserveException")
    public String getMTKObserveException() {
        return mMTKObserveException;
    }

    @JSONField(name = "MTKPostbackType")
    public int getMTKPostbackType() {
        return mMTKPostbackType;
    }

    @JSONField(name = "MTKResetAutoRun")
    public String getMTKResetAutoRun() {
        return mMTKResetAutoRun;
    }

    @JSONField(name = "MTKSaveLocationInfo")
    public String getMTKSaveLocationInfo() {
        return mMTKSaveLocationInfo;
    }

    @JSONField(name = "MTKSize")
    public int getMTKSize() {
        return mMTKSize;
    }

    @JSONField(name = "MTKEnable")
    public void setMTKEnable(String MTKEnable) {
        this.mMTKEnable = MTKEnable;
    }

    @JSONField(name = "MTKMd1LogMode")
    public void setMTKMd1LogMode(int MTKMd1LogMode) {
        this.mMTKMd1LogMode = MTKMd1LogMode;
    }

    @JSONField(name = "MTKObserveException")
    public void setMTKObserveException(String MTKObserveException) {
        this.mMTKObserveException = MTKObserveException;
    }

    @JSONField(name = "MTKPostbackType")
    public void setMTKPostbackType(int postbackType) {
        this.mMTKPostbackType = postbackType;
    }

    @JSONField(name = "MTKResetAutoRun")
    public void setMTKResetAutoRun(String MTKResetAutoRun) {
        this.mMTKResetAutoRun = MTKResetAutoRun;
    }

    @JSONField(name = "MTKSaveLocationInfo")
    public void setMTKSaveLocationInfo(String MTKSaveLocationInfo) {
        this.mMTKSaveLocationInfo = MTKSaveLocationInfo;
    }

    @JSONField(name = "MTKSize")
    public void setMTKSize(int size) {
        this.mMTKSize = size;
    }
}
