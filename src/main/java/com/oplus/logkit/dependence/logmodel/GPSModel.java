package com.oplus.logkit.dependence.logmodel;

import serialization.FieldName;

/**
 * Each key appears on the field and on both accessors. All three annotations for a key must stay
 * identical when renaming.
 */
public class GPSModel {

    @FieldName(name = "MTKEnable")
    private boolean mMTKEnable;

    /**
     * Stored as an int, not a path string. The setter checks no range.
     */
    @FieldName(name = "MTKLogPath")
    private int mMTKLogPath;

    @FieldName(name = "QCOMEnable")
    private boolean mQCOMEnable;

    @FieldName(name = "MTKEnable")
    public boolean getMTKEnable() {
        return mMTKEnable;
    }

    @FieldName(name = "MTKLogPath")
    public int getMTKLogPath() {
        return mMTKLogPath;
    }

    @FieldName(name = "QCOMEnable")
    public boolean getQCOMEnable() {
        return mQCOMEnable;
    }

    @FieldName(name = "MTKEnable")
    public void setMTKEnable(boolean mMTKEnable) {
        this.mMTKEnable = mMTKEnable;
    }

    @FieldName(name = "MTKLogPath")
    public void setMTKLogPath(int mMTKLogPath) {
        this.mMTKLogPath = mMTKLogPath;
    }

    @FieldName(name = "QCOMEnable")
    public void setQCOMEnable(boolean mQCOMEnable) {
        this.mQCOMEnable = mQCOMEnable;
    }
}
