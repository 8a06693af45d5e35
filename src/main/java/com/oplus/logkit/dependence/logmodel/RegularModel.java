package com.oplus.logkit.dependence.logmodel;

import serialization.FieldName;

/**
 * QCOM logs are described by nested per-log objects, MTK logs by flat flags plus three sizes. Both
 * sets live in this one model.
 */
public class RegularModel {

    /**
     * The five QCOM info fields are null until set, and their getters return null then. Callers
     * must check before reading size or num.
     */
    @FieldName(name = "QCOMMainInfo")
    private QCOMRegularLogInfo mQCOMMainInfo;

    @FieldName(name = "QCOMEventInfo")
    private QCOMRegularLogInfo mQCOMEventInfo;

    @FieldName(name = "QCOMKernelInfo")
    private QCOMRegularLogInfo mQCOMKernelInfo;

    @FieldName(name = "QCOMRadioInfo")
    private QCOMRegularLogInfo mQCOMRadioInfo;

    @FieldName(name = "QCOMTCPDumpInfo")
    private QCOMRegularLogInfo mQCOMTCPDumpInfo;

    @FieldName(name = "MTKAndroidLog")
    private boolean mMTKAndroidLog;

    @FieldName(name = "MTKBSPLog")
    private boolean mMTKBSPLog;

    @FieldName(name = "MTKKernelLog")
    private boolean mMTKKernelLog;

    @FieldName(name = "MTKMobileLog")
    private boolean mMTKMobileLog;

    @FieldName(name = "MTKMediaLog")
    private boolean mMTKMediaLog;

    @FieldName(name = "MTKATFLog")
    private boolean mMTKATFLog;

    @FieldName(name = "MTKSCPLog")
    private boolean mMTKSCPLog;

    @FieldName(name = "MTKSSPMLog")
    private boolean mMTKSSPMLog;

    /**
     * The three int sizes read 0 when unset. No relation between the total and the other two sizes
     * is enforced.
     */
    @FieldName(name = "MTKTotalSize")
    private int mMTKTotalSize;

    @FieldName(name = "MTKSize")
    private int mMTKSize;

    @FieldName(name = "MTKConnsysFwSize")
    private int mMTKConnsysFwSize;

    /**
     * Uses the same "enable", "size" and "num" keys as other models. Values are stored as given
     * with no range check, and size and num read 0 when unset.
     */
    public static class QCOMRegularLogInfo {

        @FieldName(name = "enable")
        private boolean mEnable;

        @FieldName(name = "size")
        private int mSize;

        @FieldName(name = "num")
        private int mNum;

        @FieldName(name = "enable")
        public boolean getEnable() {
            return mEnable;
        }

        @FieldName(name = "num")
        public int getNum() {
            return mNum;
        }

        @FieldName(name = "size")
        public int getSize() {
            return mSize;
        }

        @FieldName(name = "enable")
        public void setEnable(boolean enable) {
            this.mEnable = enable;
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

    @FieldName(name = "QCOMMainInfo")
    public QCOMRegularLogInfo getQCOMMainInfo() {
        return mQCOMMainInfo;
    }

    @FieldName(name = "QCOMEventInfo")
    public QCOMRegularLogInfo getQCOMEventInfo() {
        return mQCOMEventInfo;
    }

    @FieldName(name = "QCOMKernelInfo")
    public QCOMRegularLogInfo getQCOMKernelInfo() {
        return mQCOMKernelInfo;
    }

    @FieldName(name = "QCOMRadioInfo")
    public QCOMRegularLogInfo getQCOMRadioInfo() {
        return mQCOMRadioInfo;
    }

    @FieldName(name = "QCOMTCPDumpInfo")
    public QCOMRegularLogInfo getQCOMTCPDumpInfo() {
        return mQCOMTCPDumpInfo;
    }

    @FieldName(name = "MTKAndroidLog")
    public boolean getMTKAndroidLog() {
        return mMTKAndroidLog;
    }

    @FieldName(name = "MTKBSPLog")
    public boolean getMTKBSPLog() {
        return mMTKBSPLog;
    }

    @FieldName(name = "MTKKernelLog")
    public boolean getMTKKernelLog() {
        return mMTKKernelLog;
    }

    @FieldName(name = "MTKMobileLog")
    public boolean getMTKMobileLog() {
        return mMTKMobileLog;
    }

    @FieldName(name = "MTKMediaLog")
    public boolean getMTKMediaLog() {
        return mMTKMediaLog;
    }

    @FieldName(name = "MTKATFLog")
    public boolean getMTKATFLog() {
        return mMTKATFLog;
    }

    @FieldName(name = "MTKSCPLog")
    public boolean getMTKSCPLog() {
        return mMTKSCPLog;
    }

    @FieldName(name = "MTKSSPMLog")
    public boolean getMTKSSPMLog() {
        return mMTKSSPMLog;
    }

    @FieldName(name = "MTKTotalSize")
    public int getMTKTotalSize() {
        return mMTKTotalSize;
    }

    @FieldName(name = "MTKSize")
    public int getMTKSize() {
        return mMTKSize;
    }

    @FieldName(name = "MTKConnsysFwSize")
    public int getMTKConnsysFwSize() {
        return mMTKConnsysFwSize;
    }

    /**
     * Stores the reference passed in, so later changes to that object show through this model.
     * Passing null clears the entry.
     */
    @FieldName(name = "QCOMMainInfo")
    public void setQCOMMainInfo(QCOMRegularLogInfo QCOMMainInfo) {
        this.mQCOMMainInfo = QCOMMainInfo;
    }

    @FieldName(name = "QCOMEventInfo")
    public void setQCOMEventInfo(QCOMRegularLogInfo QCOMEventInfo) {
        this.mQCOMEventInfo = QCOMEventInfo;
    }

    @FieldName(name = "QCOMKernelInfo")
    public void setQCOMKernelInfo(QCOMRegularLogInfo QCOMKernelInfo) {
        this.mQCOMKernelInfo = QCOMKernelInfo;
    }

    @FieldName(name = "QCOMRadioInfo")
    public void setQCOMRadioInfo(QCOMRegularLogInfo QCOMRadioInfo) {
        this.mQCOMRadioInfo = QCOMRadioInfo;
    }

    @FieldName(name = "QCOMTCPDumpInfo")
    public void setQCOMTCPDumpInfo(QCOMRegularLogInfo QCOMTCPDumpInfo) {
        this.mQCOMTCPDumpInfo = QCOMTCPDumpInfo;
    }

    @FieldName(name = "MTKAndroidLog")
    public void setMTKAndroidLog(boolean MTKAndroidLog) {
        this.mMTKAndroidLog = MTKAndroidLog;
    }

    @FieldName(name = "MTKBSPLog")
    public void setMTKBSPLog(boolean MTKBSPLog) {
        this.mMTKBSPLog = MTKBSPLog;
    }

    @FieldName(name = "MTKKernelLog")
    public void setMTKKernelLog(boolean MTKKernelLog) {
        this.mMTKKernelLog = MTKKernelLog;
    }

    @FieldName(name = "MTKMobileLog")
    public void setMTKMobileLog(boolean MTKMobileLog) {
        this.mMTKMobileLog = MTKMobileLog;
    }

    @FieldName(name = "MTKMediaLog")
    public void setMTKMediaLog(boolean MTKMediaLog) {
        this.mMTKMediaLog = MTKMediaLog;
    }

    @FieldName(name = "MTKATFLog")
    public void setMTKATFLog(boolean MTKATFLog) {
        this.mMTKATFLog = MTKATFLog;
    }

    @FieldName(name = "MTKSCPLog")
    public void setMTKSCPLog(boolean MTKSCPLog) {
        this.mMTKSCPLog = MTKSCPLog;
    }

    @FieldName(name = "MTKSSPMLog")
    public void setMTKSSPMLog(boolean MTKSSPMLog) {
        this.mMTKSSPMLog = MTKSSPMLog;
    }

    @FieldName(name = "MTKTotalSize")
    public void setMTKTotalSize(int MTKTotalSize) {
        this.mMTKTotalSize = MTKTotalSize;
    }

    @FieldName(name = "MTKSize")
    public void setMTKSize(int MTKSize) {
        this.mMTKSize = MTKSize;
    }

    @FieldName(name = "MTKConnsysFwSize")
    public void setMTKConnsysFwSize(int MTKConnsysFwSize) {
        this.mMTKConnsysFwSize = MTKConnsysFwSize;
    }
}
