/*
 * Describes regular log settings in two shapes: five nested QCOMRegularLogInfo objects, each with
 * its own enable flag, size and count, and a flat set of MTK booleans and int sizes. fastjson2
 * maps every field and accessor to the same JSON key, so the nested objects come from JSON
 * sub-objects. Object fields stay null when their key is absent, while booleans default to false
 * and ints to 0.
 */
package com.oplus.logkit.dependence.logmodel;

import com.alibaba.fastjson2.annotation.JSONField;

public class RegularModel {

    /**
     * Null until setQCOMMainInfo or deserialization assigns it, and the same holds for the other
     * four QCOM info fields. Callers must therefore check for null before reading enable, size or
     * num.
     */
    @JSONField(name = "QCOMMainInfo")
    private QCOMRegularLogInfo mQCOMMainInfo;

    @JSONField(name = "QCOMEventInfo")
    private QCOMRegularLogInfo mQCOMEventInfo;

    @JSONField(name = "QCOMKernelInfo")
    private QCOMRegularLogInfo mQCOMKernelInfo;

    @JSONField(name = "QCOMRadioInfo")
    private QCOMRegularLogInfo mQCOMRadioInfo;

    @JSONField(name = "QCOMTCPDumpInfo")
    private QCOMRegularLogInfo mQCOMTCPDumpInfo;

    /**
     * Eight MTK log toggles start here, each independent of the others and of the QCOM entries.
     */
    @JSONField(name = "MTKAndroidLog")
    private boolean mMTKAndroidLog;

    @JSONField(name = "MTKBSPLog")
    private boolean mMTKBSPLog;

    @JSONField(name = "MTKKernelLog")
    private boolean mMTKKernelLog;

    @JSONField(name = "MTKMobileLog")
    private boolean mMTKMobileLog;

    @JSONField(name = "MTKMediaLog")
    private boolean mMTKMediaLog;

    @JSONField(name = "MTKATFLog")
    private boolean mMTKATFLog;

    @JSONField(name = "MTKSCPLog")
    private boolean mMTKSCPLog;

    @JSONField(name = "MTKSSPMLog")
    private boolean mMTKSSPMLog;

    /**
     * Three int sizes, each stored exactly as set and 0 by default. No method relates one of them
     * to another.
     */
    @JSONField(name = "MTKTotalSize")
    private int mMTKTotalSize;

    @JSONField(name = "MTKSize")
    private int mMTKSize;

    @JSONField(name = "MTKConnsysFwSize")
    private int mMTKConnsysFwSize;

    /**
     * The shared shape for each QCOM log kind: a flag, a size and a count under the keys "enable",
     * "size" and "num". It is a static nested class, so instances can be created without a
     * RegularModel.
     */
    public static class QCOMRegularLogInfo {

        @JSONField(name = "enable")
        private boolean mEnable;

        /**
         * 0 when absent, with no range check.
         */
        @JSONField(name = "size")
        private int mSize;

        @JSONField(name = "num")
        private int mNum;

        @JSONField(name = "enable")
        public boolean getEnable() {
            return mEnable;
        }

        @JSONField(name = "num")
        public int getNum() {
            return mNum;
        }

        @JSONField(name = "size")
        public int getSize() {
            return mSize;
        }

        @JSONField(name = "enable")
        public void setEnable(boolean enable) {
            this.mEnable = enable;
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

    /**
     * Returns the stored reference rather than a copy, so changes made through it show up in this
     * model.
     */
    @JSONField(name = "QCOMMainInfo")
    public QCOMRegularLogInfo getQCOMMainInfo() {
        return mQCOMMainInfo;
    }

    @JSONField(name = "QCOMEventInfo")
    public QCOMRegularLogInfo getQCOMEventInfo() {
        return mQCOMEventInfo;
    }

    @JSONField(name = "QCOMKernelInfo")
    public QCOMRegularLogInfo getQCOMKernelInfo() {
        return mQCOMKernelInfo;
    }

    @JSONField(name = "QCOMRadioInfo")
    public QCOMRegularLogInfo getQCOMRadioInfo() {
        return mQCOMRadioInfo;
    }

    /**
     * Like the other QCOM getters, this may return null.
     */
    @JSONField(name = "QCOMTCPDumpInfo")
    public QCOMRegularLogInfo getQCOMTCPDumpInfo() {
        return mQCOMTCPDumpInfo;
    }

    /**
     * Each MTK boolean getter returns false unless its setter or the JSON set it.
     */
    @JSONField(name = "MTKAndroidLog")
    public boolean getMTKAndroidLog() {
        return mMTKAndroidLog;
    }

    @JSONField(name = "MTKBSPLog")
    public boolean getMTKBSPLog() {
        return mMTKBSPLog;
    }

    @JSONField(name = "MTKKernelLog")
    public boolean getMTKKernelLog() {
        return mMTKKernelLog;
    }

    @JSONField(name = "MTKMobileLog")
    public boolean getMTKMobileLog() {
        return mMTKMobileLog;
    }

    @JSONField(name = "MTKMediaLog")
    public boolean getMTKMediaLog() {
        return mMTKMediaLog;
    }

    @JSONField(name = "MTKATFLog")
    public boolean getMTKATFLog() {
        return mMTKATFLog;
    }

    @JSONField(name = "MTKSCPLog")
    public boolean getMTKSCPLog() {
        return mMTKSCPLog;
    }

    @JSONField(name = "MTKSSPMLog")
    public boolean getMTKSSPMLog() {
        return mMTKSSPMLog;
    }

    /**
     * Returns the value as stored, which is 0 when "MTKTotalSize" was never set.
     */
    @JSONField(name = "MTKTotalSize")
    public int getMTKTotalSize() {
        return mMTKTotalSize;
    }

    @JSONField(name = "MTKSize")
    public int getMTKSize() {
        return mMTKSize;
    }

    @JSONField(name = "MTKConnsysFwSize")
    public int getMTKConnsysFwSize() {
        return mMTKConnsysFwSize;
    }

    /**
     * Stores the given object itself, null included, so later edits to that object change what
     * this model holds.
     */
    @JSONField(name = "QCOMMainInfo")
    public void setQCOMMainInfo(QCOMRegularLogInfo QCOMMainInfo) {
        this.mQCOMMainInfo = QCOMMainInfo;
    }

    @JSONField(name = "QCOMEventInfo")
    public void setQCOMEventInfo(QCOMRegularLogInfo QCOMEventInfo) {
        this.mQCOMEventInfo = QCOMEventInfo;
    }

    @JSONField(name = "QCOMKernelInfo")
    public void setQCOMKernelInfo(QCOMRegularLogInfo QCOMKernelInfo) {
        this.mQCOMKernelInfo = QCOMKernelInfo;
    }

    @JSONField(name = "QCOMRadioInfo")
    public void setQCOMRadioInfo(QCOMRegularLogInfo QCOMRadioInfo) {
        this.mQCOMRadioInfo = QCOMRadioInfo;
    }

    /**
     * Follows the same sharing rule as setQCOMMainInfo.
     */
    @JSONField(name = "QCOMTCPDumpInfo")
    public void setQCOMTCPDumpInfo(QCOMRegularLogInfo QCOMTCPDumpInfo) {
        this.mQCOMTCPDumpInfo = QCOMTCPDumpInfo;
    }

    /**
     * Each MTK flag setter changes only its own field.
     */
    @JSONField(name = "MTKAndroidLog")
    public void setMTKAndroidLog(boolean MTKAndroidLog) {
        this.mMTKAndroidLog = MTKAndroidLog;
    }

    @JSONField(name = "MTKBSPLog")
    public void setMTKBSPLog(boolean MTKBSPLog) {
        this.mMTKBSPLog = MTKBSPLog;
    }

    @JSONField(name = "MTKKernelLog")
    public void setMTKKernelLog(boolean MTKKernelLog) {
        this.mMTKKernelLog = MTKKernelLog;
    }

    @JSONField(name = "MTKMobileLog")
    public void setMTKMobileLog(boolean MTKMobileLog) {
        this.mMTKMobileLog = MTKMobileLog;
    }

    @JSONField(name = "MTKMediaLog")
    public void setMTKMediaLog(boolean MTKMediaLog) {
        this.mMTKMediaLog = MTKMediaLog;
    }

    @JSONField(name = "MTKATFLog")
    public void setMTKATFLog(boolean MTKATFLog) {
        this.mMTKATFLog = MTKATFLog;
    }

    @JSONField(name = "MTKSCPLog")
    public void setMTKSCPLog(boolean MTKSCPLog) {
        this.mMTKSCPLog = MTKSCPLog;
    }

    @JSONField(name = "MTKSSPMLog")
    public void setMTKSSPMLog(boolean MTKSSPMLog) {
        this.mMTKSSPMLog = MTKSSPMLog;
    }

    /**
     * Accepts any int, including 0 or negative values.
     */
    @JSONField(name = "MTKTotalSize")
    public void setMTKTotalSize(int MTKTotalSize) {
        this.mMTKTotalSize = MTKTotalSize;
    }

    @JSONField(name = "MTKSize")
    public void setMTKSize(int MTKSize) {
        this.mMTKSize = MTKSize;
    }

    /**
     * The last of the size setters; like the others, it stores its argument unchanged.
     */
    @JSONField(name = "MTKConnsysFwSize")
    public void setMTKConnsysFwSize(int MTKConnsysFwSize) {
        this.mMTKConnsysFwSize = MTKConnsysFwSize;
    }
}
