/*
 * A fastjson2 bean for touch panel log options: one int level and eleven independent boolean
 * switches, each bound to its own JSON key. The private field, the getter and the setter of every
 * option name the same key, so a parsed object and one built through the setters serialize alike.
 * The class links no options together: setting one switch never changes another, and nothing
 * checks the level's range. A key missing from parsed text leaves its field at the Java default,
 * false or 0.
 */
package com.oplus.logkit.dependence.logmodel;

import com.alibaba.fastjson2.annotation.JSONField;

/**
 * Touch panel log options: the TP log level (0 until set) and independent switches.
 */
public class TouchScreenModel {

    /**
     * Stored exactly as given; no bounds are enforced here, so negative or large values pass
     * straight through to JSON.
     */
    @JSONField(name = "tpLogLevel")
    private int mTpLogLevel;

    /**
     * The switches from here down are plain flags with no rules between them; any combination of
     * true and false can be stored and written out.
     */
    @JSONField(name = "catTpInfoByScreenshot")
    private boolean mCatTpInfoByScreenshot;

    @JSONField(name = "displayTpInfo")
    private boolean mDisplayTpInfo;

    @JSONField(name = "mainRegister")
    private boolean mMainRegister;

    @JSONField(name = "selfDelta")
    private boolean mSelfDelta;

    @JSONField(name = "delta")
    private boolean mDelta;

    @JSONField(name = "selfRaw")
    private boolean mSelfRaw;

    @JSONField(name = "baseline")
    private boolean mBaseline;

    @JSONField(name = "dataLimit")
    private boolean mDataLimit;

    @JSONField(name = "reserve")
    private boolean mReserve;

    @JSONField(name = "fingerprintPictureLog")
    private boolean mFingerprintPictureLog;

    /**
     * The key keeps the "is" prefix. Bean naming from isPointerLocation and setPointerLocation
     * would yield "pointerLocation", so the explicit name is what keeps field, getter and setter
     * on one key.
     */
    @JSONField(name = "isPointerLocation")
    private boolean mIsPointerLocation;

    @JSONField(name = "tpLogLevel")
    public int getTpLogLevel() {
        return mTpLogLevel;
    }

    @JSONField(name = "tpLogLevel")
    public void setTpLogLevel(int value) {
        this.mTpLogLevel = value;
    }

    @JSONField(name = "catTpInfoByScreenshot")
    public boolean getCatTpInfoByScreenshot() {
        return mCatTpInfoByScreenshot;
    }

    @JSONField(name = "catTpInfoByScreenshot")
    public void setCatTpInfoByScreenshot(boolean value) {
        this.mCatTpInfoByScreenshot = value;
    }

    @JSONField(name = "displayTpInfo")
    public boolean getDisplayTpInfo() {
        return mDisplayTpInfo;
    }

    @JSONField(name = "displayTpInfo")
    public void setDisplayTpInfo(boolean value) {
        this.mDisplayTpInfo = value;
    }

    @JSONField(name = "mainRegister")
    public boolean getMainRegister() {
        return mMainRegister;
    }

    @JSONField(name = "mainRegister")
    public void setMainRegister(boolean value) {
        this.mMainRegister = value;
    }

    @JSONField(name = "selfDelta")
    public boolean getSelfDelta() {
        return mSelfDelta;
    }

    @JSONField(name = "selfDelta")
    public void setSelfDelta(boolean value) {
        this.mSelfDelta = value;
    }

    @JSONField(name = "delta")
    public boolean getDelta() {
        return mDelta;
    }

    @JSONField(name = "delta")
    public void setDelta(boolean value) {
        this.mDelta = value;
    }

    @JSONField(name = "selfRaw")
    public boolean getSelfRaw() {
        return mSelfRaw;
    }

    @JSONField(name = "selfRaw")
    public void setSelfRaw(boolean value) {
        this.mSelfRaw = value;
    }

    @JSONField(name = "baseline")
    public boolean getBaseline() {
        return mBaseline;
    }

    @JSONField(name = "baseline")
    public void setBaseline(boolean value) {
        this.mBaseline = value;
    }

    @JSONField(name = "dataLimit")
    public boolean getDataLimit() {
        return mDataLimit;
    }

    @JSONField(name = "dataLimit")
    public void setDataLimit(boolean value) {
        this.mDataLimit = value;
    }

    @JSONField(name = "reserve")
    public boolean getReserve() {
        return mReserve;
    }

    @JSONField(name = "reserve")
    public void setReserve(boolean value) {
        this.mReserve = value;
    }

    @JSONField(name = "fingerprintPictureLog")
    public boolean getFingerprintPictureLog() {
        return mFingerprintPictureLog;
    }

    @JSONField(name = "fingerprintPictureLog")
    public void setFingerprintPictureLog(boolean value) {
        this.mFingerprintPictureLog = value;
    }

    /**
     * Unlike the other getters this one uses the "is" form; its annotation still ties it to the
     * "isPointerLocation" key.
     */
    @JSONField(name = "isPointerLocation")
    public boolean isPointerLocation() {
        return mIsPointerLocation;
    }

    /**
     * Paired with isPointerLocation through the shared key, not through matching method names.
     */
    @JSONField(name = "isPointerLocation")
    public void setPointerLocation(boolean value) {
        this.mIsPointerLocation = value;
    }
}
