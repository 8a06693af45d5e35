/*
 * Carries GPS log settings as two booleans and one int, bound to the JSON keys "MTKEnable",
 * "MTKLogPath" and "QCOMEnable". Each getter and setter repeats its field's key, so fastjson2 uses
 * the same name whether it goes through the field or the accessor.
 */
package com.oplus.logkit.dependence.logmodel;

import com.alibaba.fastjson2.annotation.JSONField;

public class GPSModel {

    @JSONField(name = "MTKEnable")
    private boolean mMTKEnable;

    /**
     * An int, not a path string, and it stays 0 when the key is absent from the JSON.
     */
    @JSONField(name = "MTKLogPath")
    private int mMTKLogPath;

    @JSONField(name = "QCOMEnable")
    private boolean mQCOMEnable;

    @JSONField(name = "MTKEnable")
    public boolean getMTKEnable() {
        return mMTKEnable;
    }

    @JSONField(name = "MTKLogPath")
    public int getMTKLogPath() {
        return mMTKLogPath;
    }

    @JSONField(name = "QCOMEnable")
    public boolean getQCOMEnable() {
        return mQCOMEnable;
    }

    @JSONField(name = "MTKEnable")
    public void setMTKEnable(boolean mMTKEnable) {
        this.mMTKEnable = mMTKEnable;
    }

    @JSONField(name = "MTKLogPath")
    public void setMTKLogPath(int mMTKLogPath) {
        this.mMTKLogPath = mMTKLogPath;
    }

    @JSONField(name = "QCOMEnable")
    public void setQCOMEnable(boolean mQCOMEnable) {
        this.mQCOMEnable = mQCOMEnable;
    }
}
