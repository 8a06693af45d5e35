/*
 * Holds one camera log configuration as a plain bean that fastjson2 converts to and from JSON.
 * Each key is written three times, in the JSONField on the field and again on its getter and
 * setter, so a change to one key has to be made in all three places. Values are only stored and
 * returned. No method checks a range, clamps a level or ties one switch to another, and the int,
 * String and boolean groups keep their Java defaults of 0, null and false until set.
 */
package com.oplus.logkit.dependence.logmodel;

import com.alibaba.fastjson2.annotation.JSONField;

/**
 * Camera log switches and levels. The QCOM/MTK-named keys are also reachable as public fields,
 * as the settings screens read and write them by key; the level ints read 0 when never set.
 */
public class CameraModel {

    /** The scene's detailed fault text sent along with a camera capture; null when none. */
    @JSONField(name = "detailFault")
    public String detailFault;

    /**
     * The private int levels from here to mMultiFrameLog are reached from other classes through
     * the accessor pairs below, which repeat each key.
     */
    @JSONField(name = "dumpYuv")
    private int mDumpYuv;

    /**
     * aecLog, awbLog and afLog sit side by side but are separate levels; changing one never
     * touches the others.
     */
    @JSONField(name = "aecLog")
    private int mAecLog;

    @JSONField(name = "awbLog")
    private int mAwbLog;

    @JSONField(name = "afLog")
    private int mAfLog;

    @JSONField(name = "halLog")
    private int mHalLog;

    @JSONField(name = "mciLog")
    private int mMciLog;

    @JSONField(name = "jepgLog")
    private int mJepgLog;

    @JSONField(name = "iFaceLog")
    private int mIFaceLog;

    @JSONField(name = "cppLog")
    private int mCppLog;

    @JSONField(name = "multiFrameLog")
    private int mMultiFrameLog;

    /**
     * The String values from here to mDumpSnapshot stay null until set, unlike the int levels.
     * fastjson2 leaves null values out of its output by default, so an unset string is missing
     * from the JSON rather than written as null.
     */
    @JSONField(name = "chiLog")
    private String mChiLog;

    /**
     * camxLogv, camxLogi and camxLogw are three independent strings; setting one leaves the other
     * two as they were.
     */
    @JSONField(name = "camxLogv")
    private String mCamxLogv;

    @JSONField(name = "camxLogi")
    private String mCamxLogi;

    @JSONField(name = "camxLogw")
    private String mCamxLogw;

    @JSONField(name = "apsLogw")
    private String mApsLogw;

    @JSONField(name = "apsLogi")
    private String mApsLogi;

    @JSONField(name = "apsLogv")
    private String mApsLogv;

    /**
     * The mask strings are stored exactly as given; this class never parses their contents.
     */
    @JSONField(name = "apsMaskPreview")
    private String mApsMaskPreview;

    @JSONField(name = "apsMaskSnapshot")
    private String mApsMaskSnapshot;

    /**
     * dumpSnapshot is a String, dumpYuv an int and dump a boolean, so the three dump keys default
     * to null, 0 and false respectively.
     */
    @JSONField(name = "dumpSnapshot")
    private String mDumpSnapshot;

    /**
     * Public boolean switches, false until set. A direct write to the field and a call to its
     * setter change the same value, so the two routes always agree.
     */
    @JSONField(name = "QCOMCameraMonkeyTest")
    public boolean QCOMCameraMonkeyTest;

    /**
     * QCOMAE, QCOMAWB and QCOMAF are independent switches; this class does not tie them to the
     * aecLog, awbLog and afLog levels above.
     */
    @JSONField(name = "QCOMAE")
    public boolean QCOMAE;

    @JSONField(name = "QCOMAWB")
    public boolean QCOMAWB;

    @JSONField(name = "QCOMAF")
    public boolean QCOMAF;

    @JSONField(name = "QCOMOfflineLog")
    public boolean QCOMOfflineLog;

    /**
     * Private again, unlike the QCOM switches just above, so other classes reach it through
     * getDebugexif and setDebugexif.
     */
    @JSONField(name = "debugexif")
    private boolean mDebugexif;

    @JSONField(name = "dump")
    private boolean mDump;

    /**
     * The MTK values are public ints rather than booleans like the QCOM ones; they start at 0 and
     * accept any int, including negatives.
     */
    @JSONField(name = "MTKCamHAL")
    public int MTKCamHAL;

    @JSONField(name = "MTKCamBaseLog")
    public int MTKCamBaseLog;

    @JSONField(name = "MTKCamHal3av3")
    public int MTKCamHal3av3;

    @JSONField(name = "MTKAEMgr")
    public int MTKAEMgr;

    @JSONField(name = "MTKAEAlgo")
    public int MTKAEAlgo;

    @JSONField(name = "MTKAFMgr")
    public int MTKAFMgr;

    @JSONField(name = "MTKAFAlgo")
    public int MTKAFAlgo;

    @JSONField(name = "MTKAWBMgr")
    public int MTKAWBMgr;

    @JSONField(name = "MTKAWBAlgo")
    public int MTKAWBAlgo;

    @JSONField(name = "MTKDbInfo")
    public int MTKDbInfo;

    @JSONField(name = "MTKHal3av3P2Result")
    public int MTKHal3av3P2Result;

    /**
     * The getter and setter repeat the field's key, so fastjson2 binds the accessor pair to the
     * same JSON entry as the field.
     */
    @JSONField(name = "dumpYuv")
    public int getDumpYuv() {
        return mDumpYuv;
    }

    /**
     * Stores the argument unchanged; nothing here clamps or validates it.
     */
    @JSONField(name = "dumpYuv")
    public void setDumpYuv(int value) {
        this.mDumpYuv = value;
    }

    @JSONField(name = "aecLog")
    public int getAecLog() {
        return mAecLog;
    }

    @JSONField(name = "aecLog")
    public void setAecLog(int value) {
        this.mAecLog = value;
    }

    @JSONField(name = "awbLog")
    public int getAwbLog() {
        return mAwbLog;
    }

    @JSONField(name = "awbLog")
    public void setAwbLog(int value) {
        this.mAwbLog = value;
    }

    @JSONField(name = "afLog")
    public int getAfLog() {
        return mAfLog;
    }

    @JSONField(name = "afLog")
    public void setAfLog(int value) {
        this.mAfLog = value;
    }

    @JSONField(name = "halLog")
    public int getHalLog() {
        return mHalLog;
    }

    @JSONField(name = "halLog")
    public void setHalLog(int value) {
        this.mHalLog = value;
    }

    @JSONField(name = "mciLog")
    public int getMciLog() {
        return mMciLog;
    }

    @JSONField(name = "mciLog")
    public void setMciLog(int value) {
        this.mMciLog = value;
    }

    @JSONField(name = "jepgLog")
    public int getJepgLog() {
        return mJepgLog;
    }

    @JSONField(name = "jepgLog")
    public void setJepgLog(int value) {
        this.mJepgLog = value;
    }

    @JSONField(name = "iFaceLog")
    public int getIFaceLog() {
        return mIFaceLog;
    }

    @JSONField(name = "iFaceLog")
    public void setIFaceLog(int value) {
        this.mIFaceLog = value;
    }

    @JSONField(name = "cppLog")
    public int getCppLog() {
        return mCppLog;
    }

    @JSONField(name = "cppLog")
    public void setCppLog(int value) {
        this.mCppLog = value;
    }

    @JSONField(name = "multiFrameLog")
    public int getMultiFrameLog() {
        return mMultiFrameLog;
    }

    @JSONField(name = "multiFrameLog")
    public void setMultiFrameLog(int value) {
        this.mMultiFrameLog = value;
    }

    /**
     * Returns null when chiLog was never set or when the parsed JSON had no such key.
     */
    @JSONField(name = "chiLog")
    public String getChiLog() {
        return mChiLog;
    }

    @JSONField(name = "chiLog")
    public void setChiLog(String value) {
        this.mChiLog = value;
    }

    @JSONField(name = "camxLogv")
    public String getCamxLogv() {
        return mCamxLogv;
    }

    /**
     * Accepts null, which puts this key back into its unset state.
     */
    @JSONField(name = "camxLogv")
    public void setCamxLogv(String value) {
        this.mCamxLogv = value;
    }

    @JSONField(name = "camxLogi")
    public String getCamxLogi() {
        return mCamxLogi;
    }

    @JSONField(name = "camxLogi")
    public void setCamxLogi(String value) {
        this.mCamxLogi = value;
    }

    @JSONField(name = "camxLogw")
    public String getCamxLogw() {
        return mCamxLogw;
    }

    @JSONField(name = "camxLogw")
    public void setCamxLogw(String value) {
        this.mCamxLogw = value;
    }

    /**
     * Returns the stored string as is; an empty string and null stay distinct.
     */
    @JSONField(name = "apsLogw")
    public String getApsLogw() {
        return mApsLogw;
    }

    @JSONField(name = "apsLogw")
    public void setApsLogw(String value) {
        this.mApsLogw = value;
    }

    @JSONField(name = "apsLogi")
    public String getApsLogi() {
        return mApsLogi;
    }

    @JSONField(name = "apsLogi")
    public void setApsLogi(String value) {
        this.mApsLogi = value;
    }

    @JSONField(name = "apsLogv")
    public String getApsLogv() {
        return mApsLogv;
    }

    @JSONField(name = "apsLogv")
    public void setApsLogv(String value) {
        this.mApsLogv = value;
    }

    @JSONField(name = "apsMaskPreview")
    public String getApsMaskPreview() {
        return mApsMaskPreview;
    }

    @JSONField(name = "apsMaskPreview")
    public void setApsMaskPreview(String value) {
        this.mApsMaskPreview = value;
    }

    @JSONField(name = "apsMaskSnapshot")
    public String getApsMaskSnapshot() {
        return mApsMaskSnapshot;
    }

    @JSONField(name = "apsMaskSnapshot")
    public void setApsMaskSnapshot(String value) {
        this.mApsMaskSnapshot = value;
    }

    @JSONField(name = "dumpSnapshot")
    public String getDumpSnapshot() {
        return mDumpSnapshot;
    }

    @JSONField(name = "dumpSnapshot")
    public void setDumpSnapshot(String value) {
        this.mDumpSnapshot = value;
    }

    /**
     * Uses the get prefix for a boolean where is would be usual; the annotation pins the key, so
     * the prefix does not change it.
     */
    @JSONField(name = "QCOMCameraMonkeyTest")
    public boolean getQCOMCameraMonkeyTest() {
        return QCOMCameraMonkeyTest;
    }

    /**
     * Writes the public field itself, so a later direct read of QCOMCameraMonkeyTest sees this
     * value.
     */
    @JSONField(name = "QCOMCameraMonkeyTest")
    public void setQCOMCameraMonkeyTest(boolean value) {
        this.QCOMCameraMonkeyTest = value;
    }

    @JSONField(name = "QCOMAE")
    public boolean getQCOMAE() {
        return QCOMAE;
    }

    @JSONField(name = "QCOMAE")
    public void setQCOMAE(boolean value) {
        this.QCOMAE = value;
    }

    @JSONField(name = "QCOMAWB")
    public boolean getQCOMAWB() {
        return QCOMAWB;
    }

    @JSONField(name = "QCOMAWB")
    public void setQCOMAWB(boolean value) {
        this.QCOMAWB = value;
    }

    @JSONField(name = "QCOMAF")
    public boolean getQCOMAF() {
        return QCOMAF;
    }

    @JSONField(name = "QCOMAF")
    public void setQCOMAF(boolean value) {
        this.QCOMAF = value;
    }

    @JSONField(name = "QCOMOfflineLog")
    public boolean getQCOMOfflineLog() {
        return QCOMOfflineLog;
    }

    @JSONField(name = "QCOMOfflineLog")
    public void setQCOMOfflineLog(boolean value) {
        this.QCOMOfflineLog = value;
    }

    @JSONField(name = "debugexif")
    public boolean getDebugexif() {
        return mDebugexif;
    }

    @JSONField(name = "debugexif")
    public void setDebugexif(boolean value) {
        this.mDebugexif = value;
    }

    /**
     * The key is just dump, separate from dumpYuv and dumpSnapshot; the three are stored and set
     * independently.
     */
    @JSONField(name = "dump")
    public boolean getDump() {
        return mDump;
    }

    @JSONField(name = "dump")
    public void setDump(boolean value) {
        this.mDump = value;
    }

    /**
     * Returns the public field, so this getter and a direct read of MTKCamHAL can never disagree.
     */
    @JSONField(name = "MTKCamHAL")
    public int getMTKCamHAL() {
        return MTKCamHAL;
    }

    /**
     * No range check: a level set here goes into the JSON exactly as given.
     */
    @JSONField(name = "MTKCamHAL")
    public void setMTKCamHAL(int value) {
        this.MTKCamHAL = value;
    }

    @JSONField(name = "MTKCamBaseLog")
    public int getMTKCamBaseLog() {
        return MTKCamBaseLog;
    }

    @JSONField(name = "MTKCamBaseLog")
    public void setMTKCamBaseLog(int value) {
        this.MTKCamBaseLog = value;
    }

    @JSONField(name = "MTKCamHal3av3")
    public int getMTKCamHal3av3() {
        return MTKCamHal3av3;
    }

    @JSONField(name = "MTKCamHal3av3")
    public void setMTKCamHal3av3(int value) {
        this.MTKCamHal3av3 = value;
    }

    @JSONField(name = "MTKAEMgr")
    public int getMTKAEMgr() {
        return MTKAEMgr;
    }

    @JSONField(name = "MTKAEMgr")
    public void setMTKAEMgr(int value) {
        this.MTKAEMgr = value;
    }

    @JSONField(name = "MTKAEAlgo")
    public int getMTKAEAlgo() {
        return MTKAEAlgo;
    }

    @JSONField(name = "MTKAEAlgo")
    public void setMTKAEAlgo(int value) {
        this.MTKAEAlgo = value;
    }

    @JSONField(name = "MTKAFMgr")
    public int getMTKAFMgr() {
        return MTKAFMgr;
    }

    @JSONField(name = "MTKAFMgr")
    public void setMTKAFMgr(int value) {
        this.MTKAFMgr = value;
    }

    @JSONField(name = "MTKAFAlgo")
    public int getMTKAFAlgo() {
        return MTKAFAlgo;
    }

    @JSONField(name = "MTKAFAlgo")
    public void setMTKAFAlgo(int value) {
        this.MTKAFAlgo = value;
    }

    @JSONField(name = "MTKAWBMgr")
    public int getMTKAWBMgr() {
        return MTKAWBMgr;
    }

    @JSONField(name = "MTKAWBMgr")
    public void setMTKAWBMgr(int value) {
        this.MTKAWBMgr = value;
    }

    @JSONField(name = "MTKAWBAlgo")
    public int getMTKAWBAlgo() {
        return MTKAWBAlgo;
    }

    @JSONField(name = "MTKAWBAlgo")
    public void setMTKAWBAlgo(int value) {
        this.MTKAWBAlgo = value;
    }

    @JSONField(name = "MTKDbInfo")
    public int getMTKDbInfo() {
        return MTKDbInfo;
    }

    @JSONField(name = "MTKDbInfo")
    public void setMTKDbInfo(int value) {
        this.MTKDbInfo = value;
    }

    @JSONField(name = "MTKHal3av3P2Result")
    public int getMTKHal3av3P2Result() {
        return MTKHal3av3P2Result;
    }

    /**
     * Last accessor pair of the class; a new key needs a field and two accessors, all three
     * annotated with the same name.
     */
    @JSONField(name = "MTKHal3av3P2Result")
    public void setMTKHal3av3P2Result(int value) {
        this.MTKHal3av3P2Result = value;
    }
}
